// Stand-in for the outside library com.common.framework: the bytes that a server answered.
package com.common.framework.http;

public class ByteResponse {
	byte[] data;

	public byte[] getData() {
		return data;
	}
}
