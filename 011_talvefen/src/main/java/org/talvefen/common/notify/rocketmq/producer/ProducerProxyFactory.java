/*
 * Picks the producer implementation from the MQ type string, aliyun or apache, and returns null
 * for any other value.
 */
package org.talvefen.common.notify.rocketmq.producer;

public class ProducerProxyFactory
{
	private static final String ROCKETMQ_TYPE_ALIYUN = "aliyun";
	private static final String ROCKETMQ_TYPE_APACHE = "apache";
	
    public static ProducerProxy makeProducerProxy(String mqType){
    	// A null mqType makes this switch throw NullPointerException.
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
