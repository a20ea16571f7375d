/*
 * Maps the type string "aliyun" or "apache" to a new consumer proxy. Any other string yields null,
 * and a null type makes the switch throw NullPointerException.
 */
package org.talvefen.common.notify.rocketmq.consumer;

/**
 * 代理工厂
 */
public class ConsumerProxyFactory {
	private static final String ROCKETMQ_TYPE_ALIYUN = "aliyun";
	private static final String ROCKETMQ_TYPE_APACHE = "apache";
	public static ConsumerProxy makeConsumerProxy(String mqType){
		switch (mqType) {
			case ROCKETMQ_TYPE_ALIYUN:
				return new AliyunConsumerProxy();
			case ROCKETMQ_TYPE_APACHE:
				return new ApacheConsumerProxy();
			default:
				return null;
		}
	}
}
