package com.wn.common.notify.rocketmq.producer;

import java.util.Properties;

/**
 * Rocket MQ Producer 代理接口定义
 *
 */
public interface ProducerProxy {
	
	/**
	 * 生产者代理启动
	 * 
	 */
	public void startup(Properties properties);
	
	/**
	 * 生产者代理关闭
	 * 
	 */
	public void shutdown();
	
	/**
	 * 生产者状态是否已经启动
	 * 
	 * @return 是否启动
	 */
	public boolean isStarted();
	
	/**
	 * 发送消息
	 * 
	 * @param producerId             
	 * @param topic                    Topic
	 * @param tag                      标签
	 * @param messageBody              消息体
	 * @param userProperties           用户设置属性
	 * @param startDeliverTime         消息投递时间
	 * @return 发送结果
	 */
	public SendMqMessageResult sendMessage(String producerId, String topic, String tag, String messageBody, Properties userProperties, Long startDeliverTime);
	
	/**
	 * 发送消息(异步)
	 * 
	 * @param producerId               
	 * @param topic                    Topic
	 * @param tag                      标签
	 * @param messageBody              消息体
	 * @param userProperties           用户设置属性
	 * @return 发送结果
	 */
	public SendMqMessageResult sendAsyncMessage(String producerId, String topic, String tag, String messageBody, Properties userProperties);
	
}
