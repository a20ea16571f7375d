/*
 * Performs one HTTP exchange for an UpyztRequest: it opens the connection, copies the request's
 * headers, lets the request write its own body, and wraps the status, body text and headers in an
 * UpyztResponse. An IOException from any step becomes an APIConnectionException, and the
 * connection is disconnected in every case.
 */
package org.talvefen.common.upyzt.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.talvefen.common.upyzt.exception.APIConnectionException;
import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.util.StreamUtils;

/**
 * Sends one request over HttpURLConnection with the timeouts of its options.
 */
public class UpyztHttpClient extends HttpClient {

	@Override
	public UpyztResponse request(UpyztRequest request) throws UpyztException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) request.getUrl().openConnection();
			conn.setConnectTimeout(request.getOptions().getConnectTimeout());
			conn.setReadTimeout(request.getOptions().getReadTimeout());
			conn.setUseCaches(false);
			conn.setRequestMethod(request.getMethod().name());
			for (Map.Entry<String, List<String>> header : request.getHeaders().map().entrySet()) {
				for (String value : header.getValue()) {
					conn.addRequestProperty(header.getKey(), value);
				}
			}
			// Set after the request's headers, so these values replace any User-Agent the request
			// carried.
			conn.setRequestProperty("User-Agent", buildUserAgentString());
			conn.setRequestProperty("X-Upyzt-Client-User-Agent", buildXUpyztClientUserAgentString());
			if (request.getContent() != null) {
				conn.setDoOutput(true);
				// Content-Type comes from the content and replaces any header of that name copied
				// above.
				conn.setRequestProperty("Content-Type", request.getContent().getContentType());
				// The stream is closed before getResponseCode, so the body is complete before the
				// status is read.
				try (OutputStream out = conn.getOutputStream()) {
					request.writeOutputStream(out);
				}
			}
			int responseCode = conn.getResponseCode();
			// For status 400 and above the body is on the error stream, which can be null; the
			// body then reads as empty text.
			InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : StreamUtils.readToEnd(in, APIResource.CHARSET);
			return new UpyztResponse(responseCode, body, HttpHeaders.of(conn.getHeaderFields()));
		} catch (IOException e) {
			throw new APIConnectionException(String.format("请求 %s 出错: %s", request.getUrl(), e.getMessage()), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
