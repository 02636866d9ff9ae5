package com.common.framework.http;
public class ByteResponse {
	private byte[] data;
	public byte[] getData() { return data; }
}
