/*
 * Part of the stand-ins for outside hosts (see Hosts): the JSON the hosts read and write, handed on to Jackson.
 */
package org.talvefen.stubs.hosts;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.Objects;

public final class Json {

    private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS,
        DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS, DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

    private Json() {
    }

    /** Maps, lists, text, numbers, booleans and null as JSON text. */
    public static String write(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * JSON text that must hold an object, as maps (members in order), lists, text, numbers (Long when whole, else
     * BigDecimal), booleans and null.
     */
    public static Map<String, Object> readObject(String text) {
        try {
            return Objects.requireNonNull(MAPPER.readValue(text, new TypeReference<Map<String, Object>>() { }), "not a JSON object: null");
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
    }
}
