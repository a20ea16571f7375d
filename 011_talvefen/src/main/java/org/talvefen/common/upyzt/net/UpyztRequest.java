/*
 * Base for an outgoing request; subclasses supply writeOutputStream, and the protected fields hold
 * the method, URL, headers, body, authorization and options read by the getters and by HttpClient.
 * buildAuthorization checks the credentials and builds a signing string from the method, the path
 * and query, a timestamp, a random nonce and the body. It signs that string with the private key
 * and formats the header value, which buildHeaders then places beside fixed Accept headers.
 */
package org.talvefen.common.upyzt.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvefen.common.upyzt.exception.AuthenticationException;
import org.talvefen.common.upyzt.util.StringUtils;
import org.talvefen.common.upyzt.util.UpyztSignature;

public abstract class UpyztRequest {

	protected APIResource.RequestMethod method;
	protected URL url;
	protected HttpHeaders headers;
	protected HttpContent content;
	protected String authorization;
	protected RequestOptions options;

	/**
	 * Drops scheme, host, port and fragment: path /v1/pay with query a=1&b=2 gives
	 * /v1/pay?a=1&b=2, and a URL with no query gives the bare path.
	 */
	protected static String getRequestURIFromURL(URL url) {
		String path = url.getPath();
		String query = url.getQuery();
		return query == null ? path : path + "?" + query;
	}

	public abstract void writeOutputStream(OutputStream out) throws IOException;

	/**
	 * Each header carries a single value; Accept-Charset is the name of APIResource.CHARSET and
	 * Authorization is the string from buildAuthorization.
	 */
	protected static HttpHeaders buildHeaders(String authorization, RequestOptions options) {
		// build request headers
		Map<String, List<String>> headerMap = new HashMap<>();
		headerMap.put("Accept", Collections.singletonList("application/json"));
		headerMap.put("Accept-Charset", Collections.singletonList(APIResource.CHARSET.name()));
		headerMap.put("Accept-Language", Collections.singletonList(options.getAcceptLanguage()));
		headerMap.put("Authorization", Collections.singletonList(authorization));
		return HttpHeaders.of(headerMap);
	}

	/**
	 * 构建 Authorization request header
	 */
	protected static String buildAuthorization(APIResource.RequestMethod method, URL url, HttpContent content, RequestOptions options)
			throws AuthenticationException {

		// Runs first so that a missing id or key fails with a specific message before anything is
		// signed.
		checkRootMchIdAndSignPrivateKey(options);

		String rootMchId = options.getRootMchId();
		String signPrivateKey = options.getSignPrivateKey();
		String currentTimeStr = StringUtils.currentTimeStamp();
		// The same timestamp and nonce variables go into both the signed string and the final
		// header value, so they must not be regenerated between the two.
		String nonceStr = StringUtils.randomAlphanumeric(32);

		// 签名规则：方法（大写）+ 换行 + URL + 换行 + 当前时间戳 + 换行 + 随机字符串 + 换行 + 请求体（无请求体时不包含）
		StringBuilder signData = new StringBuilder(method.name() + "\n" + getRequestURIFromURL(url) + "\n" + currentTimeStr + "\n" + nonceStr + "\n");

		// 有请求体时添加请求体
		if (content != null) {
			// The signed body is HttpContent's content string, the same one getContentBytes
			// encodes for sending.
			signData.append(content.getContent());
		}

		String sign = UpyztSignature.sign(signData.toString(), signPrivateKey, APIResource.CHARSET.name());
		// A null result from UpyztSignature.sign is treated as an unusable private key and
		// reported as a credential error.
		if (sign == null) {
			throw new AuthenticationException("未设置正确的 Upyzt.signPrivateKey，无法生成签名");
		}

		return "UNIONPAY1-SHA256-RSA root_mch_id=" + rootMchId + ",nonce_str=" + nonceStr + ",timestamp=" + currentTimeStr + ",signature=" + sign;
	}

	protected static void checkRootMchIdAndSignPrivateKey(RequestOptions options) throws AuthenticationException {
		String rootMchId = options.getRootMchId();
		if (rootMchId == null || rootMchId.isEmpty()) {
			throw new AuthenticationException("未设置 Upyzt.rootMchId，请从管理后台 -> 开发管理 -> 开发信息管理 -> 平台编号获取后填写");
		} else if (StringUtils.containsWhitespace(rootMchId)) {
			throw new AuthenticationException("未设置正确的 Upyzt.rootMchId，不能包含空格");
		}

		String signPrivateKey = options.getSignPrivateKey();
		if (signPrivateKey == null || signPrivateKey.isEmpty()) {
			throw new AuthenticationException("未设置 Upyzt.signPrivateKey");
		}
	}

	public APIResource.RequestMethod getMethod() {
		return this.method;
	}

	public URL getUrl() {
		return this.url;
	}

	public HttpHeaders getHeaders() {
		return this.headers;
	}

	public HttpContent getContent() {
		return this.content;
	}

	public String getAuthorization() {
		return this.authorization;
	}

	public RequestOptions getOptions() {
		return this.options;
	}

}
