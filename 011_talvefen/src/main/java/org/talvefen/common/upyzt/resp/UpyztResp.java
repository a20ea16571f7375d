/*
 * Base class for response objects. It holds the request id and a non-serialized link to the raw
 * response, and prints itself as pretty JSON. Lombok's chained accessors make setters return this,
 * and setLastResponse is written out so it can return UpyztResp for the interface.
 */
package org.talvefen.common.upyzt.resp;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import lombok.Data;
import lombok.experimental.Accessors;
import org.talvefen.common.upyzt.net.UpyztResponse;

@Data
@Accessors(chain = true)
public abstract class UpyztResp implements UpyztRespInterface, Serializable
{

	private String requestId;

	/**
	 * Built once and shared, since a Gson instance is thread-safe. It writes nulls, turns field
	 * names to underscores (requestId becomes request_id) and prints java.time values as ISO
	 * strings.
	 */
	public static final Gson PRETTY_PRINT_GSON = new GsonBuilder()
			.setPrettyPrinting()
			.serializeNulls()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.disableHtmlEscaping()
			.registerTypeAdapter(LocalDate.class,
					(JsonSerializer<LocalDate>) (src, typeOfSrc, context) -> new JsonPrimitive(src.format(DateTimeFormatter.ISO_DATE))
					)
			.registerTypeAdapter(LocalDateTime.class,
					(JsonSerializer<LocalDateTime>) (src, typeOfSrc, context) -> new JsonPrimitive(src.format(DateTimeFormatter.ISO_DATE_TIME))
					)
			.registerTypeAdapter(OffsetDateTime.class,
					(JsonSerializer<OffsetDateTime>) (src, typeOfSrc, context) -> new JsonPrimitive(src.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
					)
			.create();

	public static Gson getPrettyPrintGson()
	{
		return PRETTY_PRINT_GSON;
	}

	@Override
	public String toString()
	{
		// Gson serializes by the runtime class, so all of a subclass's fields are printed.
		return getPrettyPrintGson().toJson(this);
	}

	/**
	 * Because this field is transient, Gson skips it in toString, Java serialization drops it, and
	 * Lombok's equals and hashCode ignore it.
	 */
	private transient UpyztResponse lastResponse;

	/**
	 * Gets last response of object.
	 *
	 * @return the last response
	 */
	@Override
	public UpyztResponse getLastResponse()
	{
		return this.lastResponse;
	}

	/**
	 * Sets last response of object.
	 *
	 * @param lastResponse
	 * 		the last response
	 * @return this object
	 */
	@Override
	public UpyztResp setLastResponse(final UpyztResponse lastResponse)
	{
		this.lastResponse = lastResponse;
		return this;
	}
}
