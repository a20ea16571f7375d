package com.wn.common.notify.rocketmq.producer;

import java.io.Serializable;

import lombok.Data;

/**
 * Rocket MQ Producer 消息发送结果 Holder对象
 *
 */
@Data
public class SendMqMessageResult implements Serializable {
	
	/** Message Id */
	private String messageId;
	
	/** Original result obj (message Id and so on) */
	private String originResult;

}
