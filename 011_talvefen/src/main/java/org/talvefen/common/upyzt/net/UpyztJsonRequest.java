/*
 * Prepares the whole request in the constructor: it picks body or query by method, parses the
 * final URL, and then builds authorization and headers from that URL and content, in that order,
 * because both are inputs to authorization.
 */
package org.talvefen.common.upyzt.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.talvefen.common.upyzt.exception.InvalidRequestException;
import org.talvefen.common.upyzt.exception.UpyztException;

/**
 * An API request: POST and PUT send the params as a JSON body, GET and DELETE send them in the
 * query string.
 */
public class UpyztJsonRequest extends UpyztRequest {

	public UpyztJsonRequest(APIResource.RequestMethod method, String url, Map<String, Object> params,
			RequestOptions options) throws UpyztException {
		this.method = method;
		this.options = options;
		boolean hasBody = method == APIResource.RequestMethod.POST || method == APIResource.RequestMethod.PUT;
		this.url = buildURL(hasBody ? url : url + buildQuery(params));
		// A null params map on POST or PUT sends an empty JSON object; GET and DELETE have no
		// content, so UpyztHttpClient writes no body for them.
		this.content = hasBody ? HttpContent.buildJSONContent(params == null ? new HashMap<>() : params) : null;
		this.authorization = buildAuthorization(method, this.url, this.content, options);
		this.headers = buildHeaders(this.authorization, options);
	}

	@Override
	public void writeOutputStream(OutputStream out) throws IOException {
		if (this.content != null) {
			out.write(this.content.getContentBytes());
		}
	}

	static URL buildURL(String url) throws InvalidRequestException {
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			// A malformed URL, e.g. one without a protocol, is raised as InvalidRequestException.
			throw new InvalidRequestException("请求地址不正确: " + url, e);
		}
	}

	private static String buildQuery(Map<String, Object> params) {
		// Null or empty params add nothing, so the URL stays unchanged.
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Null values are skipped, so {a=1, b=null} gives ?a=1; the first kept pair takes ?
			// and later ones &, in the map's iteration order.
			if (param.getValue() == null) {
				continue;
			}
			query.append(query.length() == 0 ? '?' : '&')
					.append(APIResource.urlEncode(param.getKey()))
					.append('=')
					.append(APIResource.urlEncode(String.valueOf(param.getValue())));
		}
		return query.toString();
	}
}
