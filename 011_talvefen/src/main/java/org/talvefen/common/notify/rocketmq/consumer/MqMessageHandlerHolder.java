/*
 * Bundles one handler with the subscription settings used to start a consumer proxy; Lombok's
 * @Data generates the accessors the proxies read, such as getMaxRetryTimes and isBroadcast.
 */
package org.talvefen.common.notify.rocketmq.consumer;

import lombok.Data;

@Data
public class MqMessageHandlerHolder {
	private String consumerId;

	private String topic;

	private String tag;

	private boolean isBroadcast;

	private int maxRetryTimes;

	private MqMessageHandler mqMessageHandler;

	public MqMessageHandlerHolder(String consumerId, String topic, String tag, boolean isBroadcast, int maxRetryTimes, MqMessageHandler mqMessageHandler) {
		this.consumerId = consumerId;
		this.topic = topic;
		this.tag = tag;
		this.isBroadcast = isBroadcast;
		this.maxRetryTimes = maxRetryTimes;
		this.mqMessageHandler = mqMessageHandler;
	}
}
