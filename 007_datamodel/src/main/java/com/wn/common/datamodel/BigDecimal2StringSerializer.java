/*
 * Jackson serializer that writes BigDecimal values as JSON strings instead of numbers, so a value
 * of 1.50 is written as "1.50".
 */
package com.wn.common.datamodel;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimal2StringSerializer extends JsonSerializer<BigDecimal> {
    @Override
    public void serialize(BigDecimal bigDecimal, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        try {
            String value;
            // String.valueOf uses toString, which keeps the scale and may use exponent form, e.g.
            // new BigDecimal("1E+3") is written as "1E+3"; null becomes "".
            value = bigDecimal == null ? "" : String.valueOf(bigDecimal);
            jsonGenerator.writeString(value);
        } catch (Exception e) {
            // Any failure while writing falls back to an empty string.
            jsonGenerator.writeString(String.valueOf(""));
        }
    }
}
