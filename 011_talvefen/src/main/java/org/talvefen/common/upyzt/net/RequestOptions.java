/*
 * Per-request settings that cannot change after construction: root merchant id, signing private
 * key, verification public key, timeouts, retry limit and Accept-Language. getDefault copies the
 * global Upyzt values at the moment it is called, so later changes to those globals don't reach
 * options already built. UpyztRequest reads the id and key to sign and the language for headers,
 * and HttpClient reads the retry limit. equals and hashCode cover all seven fields, and toString
 * masks the private key.
 */
package org.talvefen.common.upyzt.net;

import org.talvefen.common.upyzt.Upyzt;

public class RequestOptions {

	private final String rootMchId;
	private final String signPrivateKey;
	private final String verifyPublicKey;
	private final int connectTimeout;
	private final int readTimeout;
	/**
	 * Number of retries allowed after the first attempt; HttpClient.shouldRetry stops once this
	 * many have been done.
	 */
	private final int maxNetworkRetries;
	private final String acceptLanguage;

	public static RequestOptions getDefault() {
		return new RequestOptions(Upyzt.getRootMchId(), Upyzt.getSignPrivateKey(),
				Upyzt.getVerifyPublicKey(), Upyzt.getConnectTimeout(), Upyzt.getReadTimeout(),
				Upyzt.getMaxNetworkRetries(), Upyzt.getAcceptLanguage());
	}

	/**
	 * Takes explicit credentials, while the timeouts, retry limit and language come from the Upyzt
	 * globals at construction time.
	 */
	public RequestOptions(String rootMchId, String signPrivateKey, String verifyPublicKey) {
		this.rootMchId = rootMchId;
		this.signPrivateKey = signPrivateKey;
		this.verifyPublicKey = verifyPublicKey;
		this.connectTimeout = Upyzt.getConnectTimeout();
		this.readTimeout = Upyzt.getReadTimeout();
		this.maxNetworkRetries = Upyzt.getMaxNetworkRetries();
		this.acceptLanguage = Upyzt.getAcceptLanguage();
	}

	public RequestOptions(String rootMchId, String signPrivateKey, String verifyPublicKey, int connectTimeout,
						  int readTimeout, int maxNetworkRetries, String acceptLanguage) {
		this.rootMchId = rootMchId;
		this.signPrivateKey = signPrivateKey;
		this.verifyPublicKey = verifyPublicKey;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.maxNetworkRetries = maxNetworkRetries;
		this.acceptLanguage = acceptLanguage;
	}

	public String getRootMchId() {
		return rootMchId;
	}

	public String getSignPrivateKey() {
		return signPrivateKey;
	}

	public String getVerifyPublicKey() {
		return verifyPublicKey;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public int getMaxNetworkRetries() {
		return maxNetworkRetries;
	}

	public String getAcceptLanguage() {
		return acceptLanguage;
	}

	/**
	 * Primitives are compared first, then the nullable strings, where two nulls count as equal;
	 * canEqual keeps the check symmetric should a subclass override it.
	 */
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof RequestOptions)) return false;
		final RequestOptions other = (RequestOptions) o;
		if (!other.canEqual(this)) return false;
		if (this.getConnectTimeout() != other.getConnectTimeout()) return false;
		if (this.getReadTimeout() != other.getReadTimeout()) return false;
		if (this.getMaxNetworkRetries() != other.getMaxNetworkRetries()) return false;
		final Object this$rootMchId = this.getRootMchId();
		final Object other$rootMchId = other.getRootMchId();
		if (this$rootMchId == null ? other$rootMchId != null : !this$rootMchId.equals(other$rootMchId)) return false;
		final Object this$signPrivateKey = this.getSignPrivateKey();
		final Object other$signPrivateKey = other.getSignPrivateKey();
		if (this$signPrivateKey == null ? other$signPrivateKey != null : !this$signPrivateKey.equals(other$signPrivateKey))
			return false;
		final Object this$verifyPublicKey = this.getVerifyPublicKey();
		final Object other$verifyPublicKey = other.getVerifyPublicKey();
		if (this$verifyPublicKey == null ? other$verifyPublicKey != null : !this$verifyPublicKey.equals(other$verifyPublicKey))
			return false;
		final Object this$acceptLanguage = this.getAcceptLanguage();
		final Object other$acceptLanguage = other.getAcceptLanguage();
		if (this$acceptLanguage == null ? other$acceptLanguage != null : !this$acceptLanguage.equals(other$acceptLanguage))
			return false;
		return true;
	}

	/**
	 * A subclass that overrides this to require its own type makes its instances unequal to plain
	 * RequestOptions in both directions.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof RequestOptions;
	}

	public int hashCode() {
		// Each field is folded in as result × 59 + value, with 43 for null, over the same fields
		// equals compares, so equal options hash alike.
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getConnectTimeout();
		result = result * PRIME + this.getReadTimeout();
		result = result * PRIME + this.getMaxNetworkRetries();
		final Object $rootMchId = this.getRootMchId();
		result = result * PRIME + ($rootMchId == null ? 43 : $rootMchId.hashCode());
		final Object $signPrivateKey = this.getSignPrivateKey();
		result = result * PRIME + ($signPrivateKey == null ? 43 : $signPrivateKey.hashCode());
		final Object $verifyPublicKey = this.getVerifyPublicKey();
		result = result * PRIME + ($verifyPublicKey == null ? 43 : $verifyPublicKey.hashCode());
		final Object $acceptLanguage = this.getAcceptLanguage();
		result = result * PRIME + ($acceptLanguage == null ? 43 : $acceptLanguage.hashCode());
		return result;
	}

	public String toString() {
		// The private key appears as **** or null, never as its value, while the public key and
		// all other fields are printed as they are.
		return "RequestOptions(rootMchId=" + this.getRootMchId() + ", signPrivateKey=" + (this.getSignPrivateKey() == null ? null : "****") + ", verifyPublicKey=" + this.getVerifyPublicKey() + ", connectTimeout=" + this.getConnectTimeout() + ", readTimeout=" + this.getReadTimeout() + ", maxNetworkRetries=" + this.getMaxNetworkRetries() + ", acceptLanguage=" + this.getAcceptLanguage() + ")";
	}
}
