package org.talvefen.common.notify.rocketmq.consumer;

import java.io.Serializable;

import lombok.Data;

/**
 * A broker-neutral copy of one received message; originMessage holds the full broker message as
 * fastjson JSON.
 */
@Data
public class MqMessage implements Serializable {
	/**
	 * 消费者 ID
	 */
	private String consumerId;
	/**
	 * 主题
	 */
	private String topic;
	/**
	 * 标签
	 */
	private String tag;
	/**
	 * 消息 ID
	 */
	private String messageId;
	/**
	 * 消息体
	 */
	private String messageBody;
	/**
	 * 原始消息对象
	 */
	private String originMessage;
}
