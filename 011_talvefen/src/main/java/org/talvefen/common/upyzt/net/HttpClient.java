/*
 * Sends a request through the subclass's request method and repeats it on failure, using the retry
 * limit carried in the request's options. requestWithRetries times each attempt and wraps it in
 * the logger's before and after hooks. It then asks shouldRetry whether to go again and sleeps for
 * sleepTime between attempts. The retry count it finishes on is stored on the returned response.
 * The two static builders give a fixed user agent line and a JSON map of OS and JVM system
 * properties.
 */
package org.talvefen.common.upyzt.net;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.talvefen.common.upyzt.Upyzt;
import org.talvefen.common.upyzt.exception.APIConnectionException;
import org.talvefen.common.upyzt.exception.UpyztException;

public abstract class HttpClient {

	/**
	 * 设置重试的最大和最小延迟
	 */
	public static final long maxNetworkRetriesDelay = 5000;
	public static final long minNetworkRetriesDelay = 500;

	/**
	 * When false, sleepTime returns 0, so retries run back to back.
	 */
	boolean networkRetriesSleep = true;
	/**
	 * Read once when the client is built, falling back to the no-op logger when Upyzt has no
	 * logger at that moment.
	 */
	Logger logger = Upyzt.getLogger() == null ? new Logger.NoOpLogger() : Upyzt.getLogger();

	/**
	 * 发起 http 请求
	 */
	public abstract UpyztResponse request(UpyztRequest request) throws UpyztException;

	/**
	 * 客户端重试发起 http 请求
	 */
	public UpyztResponse requestWithRetries(UpyztRequest request) throws UpyztException {
		int retry = 0;
		UpyztResponse response = null;

		while (true) {
			// Reset on each pass so the decision below sees only this attempt's failure or
			// response.
			APIConnectionException requestException = null;
			response = null;
			try {
				this.logger.beforeRequest(request);

				long startAt = System.currentTimeMillis();
				response = this.request(request);
				long endAt = System.currentTimeMillis();

				this.logger.afterResponse(request, response, endAt - startAt);
			} catch (APIConnectionException e) {
				requestException = e;
			}

			// retry counts retries already done, so a maximum of 2 allows up to three attempts in
			// all.
			if (!this.shouldRetry(retry, requestException, request, response)) {
				if (requestException != null) {
					throw requestException;
				} else {
					// Reached only when request returned normally, so response is not null here.
					response.setNumRetries(retry);
					return response;
				}
			}

			retry += 1;
			try {
				// The first sleep is computed with retry 1, which gives the base delay.
				Thread.sleep(this.sleepTime(retry));
			} catch (InterruptedException e) {
				// Restores the thread's interrupt status and goes on to the next attempt without
				// waiting further.
				Thread.currentThread().interrupt();
			}
		}
	}

	protected static String buildUserAgentString() {
		return String.format("Upyzt/v1 JavaBindings/%s", "1.3.6");
	}

	protected static String buildXUpyztClientUserAgentString() {
		String[] propertyNames = new String[]{"os.name", "os.version", "os.arch", "java.version", "java.vendor", "java.vm.version", "java.vm.vendor"};

		Map<String, String> propertyMap = new HashMap<>();
		for (String propertyName : propertyNames) {
			propertyMap.put(propertyName, System.getProperty(propertyName));
		}

		propertyMap.put("bindings.version", "1.3.6");
		propertyMap.put("lang", "Java");
		propertyMap.put("publisher", "Upyzt");

		return APIResource.GSON.toJson(propertyMap);
	}

	/**
	 * 仅在连接异常或 5xx 响应时进行重试请求
	 */
	private boolean shouldRetry(int numRetries, UpyztException exception, UpyztRequest request,
								UpyztResponse response) {
		// A maximum of 0 means the first attempt is the only one.
		if (numRetries >= request.options.getMaxNetworkRetries()) {
			return false;
		}

		// 连接异常，重试
		if (exception != null && exception.getCause() != null && exception.getCause() instanceof ConnectException) {
			return true;
		}

		// 5xx 异常，重试
		if (response != null && response.getResponseCode() >= 500) {
			return true;
		}

		return false;
	}

	/**
	 * 设置重试间隔，避免无意义的尝试，时间随着重试次数增加而倍增
	 */
	private long sleepTime(int numRetries) {
		if (!this.networkRetriesSleep) {
			return 0;
		}

		// Apply exponential backoff with minNetworkRetriesDelay on the nth retry
		long delay = (long) (HttpClient.minNetworkRetriesDelay * Math.pow(2, numRetries - 1));

		// Limit the delay to maxNetworkRetriesDelay
		delay = delay > HttpClient.maxNetworkRetriesDelay ? HttpClient.maxNetworkRetriesDelay : delay;

		// Sleep an amount between 0.75 * delay and 1 * delay
		double jitter = ThreadLocalRandom.current().nextDouble(0.75, 1.0);
		// For example, 2000 becomes a value from 1500 to 2000, and the capped 5000 a value from
		// 3750 to 5000.
		delay = (long) (delay * jitter);

		// But never sleep less than minNetworkRetriesDelay
		return delay < HttpClient.minNetworkRetriesDelay ? HttpClient.minNetworkRetriesDelay : delay;
	}

}
