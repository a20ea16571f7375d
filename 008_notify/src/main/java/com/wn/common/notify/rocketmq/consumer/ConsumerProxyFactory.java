/*
 * Maps the configured MQ type to a consumer proxy: "aliyun" gives the ONS-based proxy, "apache"
 * gives the RocketMQ push proxy, and any other value gives null.
 */
package com.wn.common.notify.rocketmq.consumer;

public class ConsumerProxyFactory {

    private static final String ROCKETMQ_TYPE_ALIYUN = "aliyun";
    private static final String ROCKETMQ_TYPE_APACHE = "apache";


    public static ConsumerProxy makeConsumerProxy(String mqType) {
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
