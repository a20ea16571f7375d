/*
 * Hooks called around each attempt in HttpClient.requestWithRetries. NoOpLogger does nothing and
 * returns the response unchanged, and serves as the fallback when no logger is set.
 */
package org.talvefen.common.upyzt.net;

public abstract class Logger {

	protected abstract void beforeRequest(UpyztRequest request);

	protected abstract UpyztResponse afterResponse(UpyztRequest request, UpyztResponse response, long elapsedTime);

	protected static class NoOpLogger extends Logger {

		public void beforeRequest(UpyztRequest request) {

		}

		public UpyztResponse afterResponse(UpyztRequest request, UpyztResponse response, long elapsedTime) {
			return response;
		}

	}

}
