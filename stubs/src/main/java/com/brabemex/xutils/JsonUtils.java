// Stand-in for the maker's unpublished xutils library: only the members xjob-client calls.
package com.brabemex.xutils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Optional;

public class JsonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static ObjectMapper getMapper() {
		return MAPPER;
	}

	public static String toJSONString(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("object can't be written as JSON", e);
		}
	}

	/**
	 * @return empty when the text is not JSON of that class
	 */
	public static <T> Optional<T> readJavaObject(String json, Class<T> clazz) {
		try {
			return Optional.ofNullable(MAPPER.readValue(json, clazz));
		} catch (JsonProcessingException | IllegalArgumentException e) {
			return Optional.empty();
		}
	}

}
