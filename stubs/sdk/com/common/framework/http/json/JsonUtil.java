// Stand-in for the outside library com.common.framework: JSON mapping by @JsonKey names, handed on
// to Gson.
package com.common.framework.http.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class JsonUtil {
	private static final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
		@Override
		public String translateName(Field f) {
			JsonKey key = f.getAnnotation(JsonKey.class);
			return key != null ? key.name() : f.getName();
		}
	}).create();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static class Types {
		public static Class<?> getRawType(Type type) {
			return TypeToken.get(type).getRawType();
		}
	}
}
