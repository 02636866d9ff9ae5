package com.syvotix.sdk.util;
import java.io.IOException;
public class GzipUtil {
	public static byte[] compress(byte[] data) throws IOException { return data; }
	public static byte[] decompress(byte[] data) throws IOException { return data; }
}
