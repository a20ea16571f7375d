/*
 * Jackson serializer that writes Long values as JSON strings, so 9007199254740993 keeps every
 * digit, beyond the 2^53 range that JavaScript numbers hold exactly.
 */
package com.wn.common.datamodel;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class Long2StringSerializer extends JsonSerializer<Long> {
    @Override
    public void serialize(Long value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        try {
            String valueStr;
            // A null value is written as an empty string, not as JSON null.
            valueStr = value == null ? "" : String.valueOf(value);
            jsonGenerator.writeString(valueStr);
        } catch (Exception e) {
            // Any failure while writing falls back to an empty string.
            jsonGenerator.writeString(String.valueOf(""));
        }
    }

}
