/*
 * Turns a resource call into one HTTP exchange and a typed result. request and uploadFile build a
 * JSON or multipart request and send it through UpyztHttpClient.requestWithRetries. answer then
 * maps a 2xx body onto the response class with GSON, or passes the failure to error, which picks
 * the exception type by status. The URL helpers build resource paths from a class name for
 * subclasses to use.
 */
package org.talvefen.common.upyzt.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

import org.talvefen.common.upyzt.Upyzt;
import org.talvefen.common.upyzt.exception.APIException;
import org.talvefen.common.upyzt.exception.AuthenticationException;
import org.talvefen.common.upyzt.exception.InvalidRequestException;
import org.talvefen.common.upyzt.exception.PermissionException;
import org.talvefen.common.upyzt.exception.RateLimitException;
import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.resp.UpyztResp;

/**
 * Base of the API resources (model/*). Resource URLs are Upyzt.getApiBase() + "/v1/" + the
 * snake_case class name, plural for classURL/instanceURL (CombinedGuaranteeDeposit gives
 * /v1/combined_guarantee_deposits). Requests and answers are JSON with snake_case names; an answer
 * other than 2xx becomes an UpyztException built from its code, message, field, issue and
 * request_id.
 */
public abstract class APIResource {

	public static final Charset CHARSET = StandardCharsets.UTF_8;

	private static final DateTimeFormatter PLAIN_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/**
	 * Writes LocalDateTime in ISO form with a T between date and time, but reads three forms
	 * through parseDateTime; field names map camelCase to snake_case, so requestId reads
	 * request_id.
	 */
	public static final Gson GSON = new GsonBuilder()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.disableHtmlEscaping()
			.registerTypeAdapter(LocalDateTime.class,
					(JsonSerializer<LocalDateTime>) (src, typeOfSrc, context) -> new JsonPrimitive(src.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)))
			.registerTypeAdapter(LocalDateTime.class,
					(JsonDeserializer<LocalDateTime>) (json, typeOfT, context) -> parseDateTime(json.getAsString()))
			.create();

	public enum RequestMethod {
		GET, POST, PUT, DELETE
	}

	/**
	 * 发起请求，请求参数为 JSON 请求体（POST、PUT）或查询参数（GET、DELETE）
	 */
	public static <T extends UpyztResp> T request(RequestMethod method, String url, Map<String, Object> params,
			Class<T> clazz, RequestOptions options) throws UpyztException {
		// A null options argument falls back to the defaults, so callers may pass null.
		RequestOptions requestOptions = options == null ? RequestOptions.getDefault() : options;
		UpyztRequest request = new UpyztJsonRequest(method, url, params, requestOptions);
		return answer(new UpyztHttpClient().requestWithRetries(request), clazz);
	}

	/**
	 * 上传文件（multipart/form-data）
	 */
	public static <T extends UpyztResp> T uploadFile(RequestMethod method, String url, File file, Class<T> clazz,
			RequestOptions options) throws UpyztException {
		RequestOptions requestOptions = options == null ? RequestOptions.getDefault() : options;
		UpyztRequest request;
		try {
			request = new UpyztFileRequest(method, url, file, requestOptions);
		} catch (IOException e) {
			// An IOException while building the upload request becomes an InvalidRequestException,
			// so callers only handle UpyztException and nothing is sent.
			throw new InvalidRequestException("上传文件读取失败", e);
		}
		return answer(new UpyztHttpClient().requestWithRetries(request), clazz);
	}

	protected static String singleClassURL(Class<?> clazz) {
		return Upyzt.getApiBase() + "/v1/" + className(clazz);
	}

	protected static String singleClassURL(Class<?> clazz, String suffix) {
		return singleClassURL(clazz) + suffix;
	}

	protected static String classURLWithOutS(Class<?> clazz, String suffix) {
		return singleClassURL(clazz) + suffix;
	}

	protected static String classURL(Class<?> clazz) {
		// The plural only appends "s", e.g. BalanceAcct gives /v1/balance_accts.
		return singleClassURL(clazz) + "s";
	}

	protected static String classURL(Class<?> clazz, String suffix) {
		return classURL(clazz) + suffix;
	}

	protected static String instanceURL(Class<?> clazz, String id) {
		// The id is encoded, so a slash or space in it stays inside one path segment.
		return classURL(clazz) + "/" + urlEncode(id);
	}

	protected static String instanceURL(Class<?> clazz, String suffix, String id) {
		return classURL(clazz, suffix) + "/" + urlEncode(id);
	}

	static String urlEncode(String value) {
		// URLEncoder uses form encoding, which writes a space as +; replacing that with %20 keeps
		// the value correct in paths, e.g. "a b" gives a%20b, while a literal + is already %2B and
		// is not touched.
		return URLEncoder.encode(value, CHARSET).replace("+", "%20");
	}

	/**
	 * BalanceAcct gives balance_acct.
	 */
	private static String className(Class<?> clazz) {
		// An underscore goes only between a lowercase letter or digit and the capital after it,
		// e.g. CombinedGuaranteeDeposit gives combined_guarantee_deposit; a run of capitals is not
		// split inside.
		return clazz.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	private static LocalDateTime parseDateTime(String text) {
		// Tries the space-separated pattern first, then ISO local with T, then ISO with an offset,
		// which is dropped and the local clock time kept; only when all three fail is a
		// JsonParseException thrown, which answer turns into an APIException.
		try {
			return LocalDateTime.parse(text, PLAIN_DATE_TIME);
		} catch (DateTimeParseException plain) {
			try {
				return LocalDateTime.parse(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
			} catch (DateTimeParseException local) {
				try {
					return OffsetDateTime.parse(text).toLocalDateTime();
				} catch (DateTimeParseException e) {
					throw new JsonParseException("Unparseable date time: " + text, e);
				}
			}
		}
	}

	private static <T extends UpyztResp> T answer(UpyztResponse response, Class<T> clazz) throws UpyztException {
		int code = response.getResponseCode();
		String body = response.getResponseBody();
		// Every status outside 200 to 299 becomes an exception before the body is parsed, e.g. 204
		// passes while 302 and 404 do not.
		if (code < 200 || code >= 300) {
			throw error(response);
		}
		T resp;
		try {
			// An empty or blank 2xx body is parsed as {}, so the result is an instance with unset
			// fields rather than null.
			resp = GSON.fromJson(body == null || body.trim().isEmpty() ? "{}" : body, clazz);
		} catch (JsonParseException e) {
			throw new APIException("响应数据格式错误: " + body, null, code, e);
		}
		// The raw answer is attached so callers can reach what the response class does not
		// declare.
		resp.setLastResponse(response);
		return resp;
	}

	private static UpyztException error(UpyztResponse response) {
		int status = response.getResponseCode();
		ErrorBody error = null;
		try {
			// A body that is empty gives null and one that is not a JSON object throws; in both
			// cases a blank ErrorBody is used and the raw body becomes the message.
			error = GSON.fromJson(response.getResponseBody(), ErrorBody.class);
		} catch (JsonParseException e) {
			// not a JSON error body: the raw body is the message
		}
		if (error == null) {
			error = new ErrorBody();
		}
		String message = error.message != null ? error.message : response.getResponseBody();
		// 400 and 404 both count as bad requests and are the only ones that keep field and issue;
		// 401, 403 and 429 get their own types, and any other status, e.g. 500, becomes an
		// APIException.
		switch (status) {
			case 400:
			case 404:
				return new InvalidRequestException(message, error.code, error.field, error.issue, status, error.requestId);
			case 401:
				return new AuthenticationException(message, error.code, status, error.requestId);
			case 403:
				return new PermissionException(message, error.code, status, error.requestId);
			case 429:
				return new RateLimitException(message, error.code, status, error.requestId);
			default:
				return new APIException(message, error.code, status, error.requestId);
		}
	}

	/**
	 * Body of an answer that is not 2xx.
	 */
	private static class ErrorBody {
		private String code;
		private String message;
		private String field;
		private String issue;
		/**
		 * Filled from request_id through GSON's snake_case naming.
		 */
		private String requestId;
	}
}
