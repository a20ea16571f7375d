/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;

/**
 * A fluent HTTP client over the JDK's HttpClient: {@code HttpRequest.post(url).bodyString(json).execute()}.
 */
public class HttpRequest {

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	private final String method;
	private final String url;
	private String body = "";

	private HttpRequest(String method, String url) {
		this.method = method;
		this.url = url;
	}

	public static HttpRequest post(String url) {
		return new HttpRequest("POST", url);
	}

	/**
	 * The request body, sent as JSON text in UTF-8.
	 */
	public HttpRequest bodyString(String body) {
		this.body = body;
		return this;
	}

	/**
	 * Sends the request and waits for the answer. A connection failure, or an answer with a status outside 2xx,
	 * makes the exchange failed.
	 */
	public Exchange execute() {
		java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(URI.create(url))
			.header("Content-Type", "application/json;charset=UTF-8")
			.method(method, java.net.http.HttpRequest.BodyPublishers.ofString(body))
			.build();
		try {
			HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
			if (response.statusCode() / 100 != 2) {
				return new Exchange(this, null, new IOException("HTTP " + response.statusCode() + " from " + url));
			}
			return new Exchange(this, new ResponseSpec(response.body()), null);
		} catch (IOException e) {
			return new Exchange(this, null, e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new Exchange(this, null, new InterruptedIOException(e.getMessage()));
		}
	}
}
