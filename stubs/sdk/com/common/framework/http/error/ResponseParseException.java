// Stand-in for the outside library com.common.framework: thrown when an answer can't be read
// into the response class.
package com.common.framework.http.error;

import java.io.IOException;

public class ResponseParseException extends IOException {
	public ResponseParseException(String message) {
		super(message);
	}
}
