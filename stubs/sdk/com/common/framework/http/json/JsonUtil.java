package com.common.framework.http.json;
import java.lang.reflect.Type;
public class JsonUtil {
	public static String toJson(Object object) { return null; }
	public static <T> T fromJson(String json, Type type) { return null; }
	public static class Types {
		public static Class<?> getRawType(Type type) { return null; }
	}
}
