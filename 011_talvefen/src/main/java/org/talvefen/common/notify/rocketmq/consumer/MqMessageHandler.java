package org.talvefen.common.notify.rocketmq.consumer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * MQ消息的处理接口
 */
public abstract class MqMessageHandler {
	private static final Logger log = LoggerFactory.getLogger(MqMessageHandler.class);
	/**
	 * The default retry limit. Both proxies commit a failing message once its reconsume count
	 * reaches this value.
	 */
	private static final int MAX_RETRY_TIMES = 3;

	/**
	 * 消息处理方法
	 *
	 * @param messages 原始消息对象
	 * @return 该条消息处理结果。true:成功，false:失败
	 */
	public abstract boolean handle(List<MqMessage> messages);

	/**
	 * Consumer ID
	 *
	 * @return 属性 Consumer ID
	 */
	public abstract String getConsumerId();

	/**
	 * Topic
	 *
	 * @return 属性 Topic
	 */
	public abstract String getTopic();

	/**
	 * 标签
	 *
	 * @return 属性 标签
	 */
	public abstract String getTag();

	/**
	 * 消息的消费模式 true：广播模式 false:集群模式
	 *
	 * @return 是否广播模式
	 */
	public boolean isBroadcast() {
		// Clustering mode unless a subclass overrides this.
		return false;
	}

	/**
	 * 消息的最大重试次数
	 *
	 * @return 最大重试次数
	 */
	public int getMaxRetryTimes() {
		return MAX_RETRY_TIMES;
	}
}
