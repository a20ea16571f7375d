/*
 * Contract for a producer wrapper held in the pool. startup must run before any send, isStarted
 * reports whether the wrapper is usable, and shutdown releases it. sendMessage waits for a result,
 * while sendAsyncMessage returns before delivery completes.
 */
package org.talvefen.common.notify.rocketmq.producer;

import java.util.Properties;

public interface ProducerProxy {
	/**
	 * 启动消息生产者
	 * 
	 * @param properties
	 */
	public void startup(Properties properties);

	/**
	 * 关闭消息生产者
	 */
	public void shutdown();

	/**
	 * 判断当前是否已经启动
	 * 
	 * @return
	 */
	public boolean isStarted();

	public SendMqMessageResult sendMessage(String topic, String tag, String messageBody, Properties userProperties, Long startDeliverTime);

	public SendMqMessageResult sendAsyncMessage(String topic, String tag, String messageBody, Properties userProperties);


}
