/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.http;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The outcome of {@link HttpRequest#execute()}: either an answer or the failure.
 */
public class Exchange {

	private final HttpRequest request;
	private final ResponseSpec response;
	private final IOException failure;

	Exchange(HttpRequest request, ResponseSpec response, IOException failure) {
		this.request = request;
		this.response = response;
		this.failure = failure;
	}

	/**
	 * Calls the consumer with the request and the failure when the exchange failed.
	 */
	public Exchange onFailed(BiConsumer<HttpRequest, IOException> consumer) {
		if (failure != null) {
			consumer.accept(request, failure);
		}
		return this;
	}

	/**
	 * The function's result on the answer, or null when the exchange failed.
	 */
	public <R> R onSuccess(Function<ResponseSpec, R> function) {
		return failure == null ? function.apply(response) : null;
	}
}
