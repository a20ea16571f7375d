/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.http;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * The body of a successful answer.
 */
public class ResponseSpec {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final String body;

	ResponseSpec(String body) {
		this.body = body;
	}

	/**
	 * The JSON object of the body as a map whose values are read as {@code valueType}.
	 */
	public <V> Map<String, V> asMap(Class<V> valueType) {
		try {
			return MAPPER.readValue(body, MAPPER.getTypeFactory().constructMapType(Map.class, String.class, valueType));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
