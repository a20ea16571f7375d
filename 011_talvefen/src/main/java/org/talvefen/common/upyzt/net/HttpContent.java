/*
 * Holds a request body as a string together with its content type. The body is built either as
 * JSON from a parameter map or, for a file upload, as JSON metadata of the file's name and SHA-256
 * digest with a time-based multipart boundary. The content string is both what UpyztRequest signs
 * and what getContentBytes encodes for sending.
 */
package org.talvefen.common.upyzt.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.talvefen.common.upyzt.exception.InvalidRequestException;
import org.talvefen.common.upyzt.util.MessageDigestUtils;

public class HttpContent {

	/**
	 * 最大上传文件大小
	 */
	public static final int MAX_UPLOAD_FILE_LENGTH = 5 * 1024 * 1024;

	private final String content;

	private final String contentType;

	/**
	 * Set only by the three-argument constructor, so it stays null for JSON content.
	 */
	private String boundary;

	private HttpContent(String content, String contentType) {
		this.content = content;
		this.contentType = contentType;
	}

	private HttpContent(String content, String contentType, String boundary) {
		this.content = content;
		this.contentType = contentType;
		this.boundary = boundary;
	}

	public byte[] getContentBytes() {
		return this.content.getBytes(APIResource.CHARSET);
	}

	public static HttpContent buildJSONContent(Map<String, Object> params) {
		Objects.requireNonNull(params);
		return new HttpContent(
				createJSONString(params),
				String.format("application/json; charset=%s", APIResource.CHARSET)
		);
	}

	public static HttpContent buildFileContent(File file) throws InvalidRequestException, IOException {
		Objects.requireNonNull(file);

		// File.length also returns 0 for a file that does not exist, so a missing path is reported
		// as empty.
		if (file.length() == 0) {
			throw new InvalidRequestException("上传文件为空，请更换后重试");
		} else if (file.length() > MAX_UPLOAD_FILE_LENGTH) {
			throw new InvalidRequestException("上传文件大小不能超过 5M，请更换或压缩后重试");
		}

		Map<String, Object> meta = new HashMap<>();
		meta.put("filename", file.getName());
		meta.put("sha256", MessageDigestUtils.sha256(file));

		// The current time in milliseconds as lowercase hex, so two uploads built in the same
		// millisecond get the same boundary.
		String boundary = Long.toHexString(System.currentTimeMillis());
		return new HttpContent(
				createJSONString(meta),
				String.format("multipart/form-data; boundary=\"%s\"", boundary),
				boundary
		);
	}

	protected static String createJSONString(Map<String, Object> params) {
		// A new Gson is created on each call; complex key serialization writes map keys that
		// aren't strings as JSON arrays rather than through toString.
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		return gson.toJson(params);
	}

	public String getContent() {
		return this.content;
	}

	public String getContentType() {
		return this.contentType;
	}

	public String getBoundary() {
		return this.boundary;
	}

}
