package org.talvefen.common.notify.rocketmq.consumer;

import java.util.Properties;

/**
 * 代理接口
 */
public interface ConsumerProxy {
	/**
	 * 启动
	 * @param properties 配置信息
	 * @param mqMessageHandlerHolder 消息处理者包装类
	 */
	void startup(Properties properties, MqMessageHandlerHolder mqMessageHandlerHolder);

	/**
	 * 关闭
	 */
	void shutdown();

	/**
	 * 是否启动
	 * @return 是否已启动
	 */
	boolean isStarted();
}
