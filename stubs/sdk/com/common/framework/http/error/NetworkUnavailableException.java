// Stand-in for the outside library com.common.framework: thrown when the device has no network.
package com.common.framework.http.error;

import java.io.IOException;

public class NetworkUnavailableException extends IOException {
	public NetworkUnavailableException(String message) {
		super(message);
	}
}
