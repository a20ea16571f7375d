package com.wn.common.notify.rocketmq.producer;

/**
 * Rocket MQ Producer 代理工厂类
 *
 */
public class ProducerProxyFactory {
	
	/** 阿里云版Rocket MQ */
	private static final String ROCKETMQ_TYPE_ALIYUN = "aliyun";
	/** Apache版Rocket MQ */
	private static final String ROCKETMQ_TYPE_APACHE = "apache";

	/**
	 * 生成Producer代理工厂方法
	 * 
	 * @param mqType MQ类型（阿里云、Apache）
	 * @return ProducerProxy对象
	 */
	public static ProducerProxy makeProducerProxy(String mqType) {
		// mqType is matched case-sensitively; a null mqType throws NullPointerException and any
		// other unknown value yields null.
		switch (mqType) {
			case ROCKETMQ_TYPE_ALIYUN:
				return new AliyunProducerProxy();
			case ROCKETMQ_TYPE_APACHE:
				return new ApacheProducerProxy();
			default:
				return null;
		}
	}
	
}
