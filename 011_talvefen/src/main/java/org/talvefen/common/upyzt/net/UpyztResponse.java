/*
 * Carries the status code, body and optional headers of a finished request, plus the number of
 * retries HttpClient.requestWithRetries made, written through setNumRetries.
 * HttpClient.shouldRetry reads the status code and retries on 500 or above. The code and body can
 * be replaced after construction, but the headers cannot. equals, hashCode and toString all cover
 * the same four fields.
 */
package org.talvefen.common.upyzt.net;

public class UpyztResponse {

	private int responseCode;

	private String responseBody;

	private final HttpHeaders responseHeaders;

	/**
	 * Stays 0 unless set, so a response built outside requestWithRetries reports no retries.
	 */
	private int numRetries;

	/**
	 * Leaves the headers null.
	 */
	public UpyztResponse(int responseCode, String responseBody) {
		this.responseCode = responseCode;
		this.responseBody = responseBody;
		this.responseHeaders = null;
	}

	public UpyztResponse(int responseCode, String responseBody, HttpHeaders responseHeaders) {
		this.responseCode = responseCode;
		this.responseBody = responseBody;
		this.responseHeaders = responseHeaders;
	}

	public int getResponseCode() {
		return this.responseCode;
	}

	public String getResponseBody() {
		return this.responseBody;
	}

	public HttpHeaders getResponseHeaders() {
		return this.responseHeaders;
	}

	public int getNumRetries() {
		return this.numRetries;
	}

	public void setResponseCode(final int responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseBody(final String responseBody) {
		this.responseBody = responseBody;
	}

	public void setNumRetries(final int numRetries) {
		this.numRetries = numRetries;
	}

	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof UpyztResponse)) return false;
		final UpyztResponse other = (UpyztResponse) o;
		if (!other.canEqual(this)) return false;
		// Two responses with the same code, body and headers but different retry counts are not
		// equal.
		if (this.getResponseCode() != other.getResponseCode()) return false;
		if (this.getNumRetries() != other.getNumRetries()) return false;
		final Object this$responseBody = this.getResponseBody();
		final Object other$responseBody = other.getResponseBody();
		if (this$responseBody == null ? other$responseBody != null : !this$responseBody.equals(other$responseBody))
			return false;
		final Object this$responseHeaders = this.getResponseHeaders();
		final Object other$responseHeaders = other.getResponseHeaders();
		if (this$responseHeaders == null ? other$responseHeaders != null : !this$responseHeaders.equals(other$responseHeaders))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof UpyztResponse;
	}

	/**
	 * Uses the same fields as equals, folded as result × 59 + value, with 43 for a null body or
	 * null headers, so equal responses hash alike.
	 */
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getResponseCode();
		result = result * PRIME + this.getNumRetries();
		final Object $responseBody = this.getResponseBody();
		result = result * PRIME + ($responseBody == null ? 43 : $responseBody.hashCode());
		final Object $responseHeaders = this.getResponseHeaders();
		result = result * PRIME + ($responseHeaders == null ? 43 : $responseHeaders.hashCode());
		return result;
	}

	public String toString() {
		// The whole body is included, so a large response gives a long string.
		return "UpyztResponse(responseCode=" + this.getResponseCode() + ", responseBody=" + this.getResponseBody() + ", responseHeaders=" + this.getResponseHeaders() + ", numRetries=" + this.getNumRetries() + ")";
	}
}
