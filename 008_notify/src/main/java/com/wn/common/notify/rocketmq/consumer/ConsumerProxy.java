/*
 * Common contract for consumers that each run one handler holder's subscription.
 */
package com.wn.common.notify.rocketmq.consumer;

import java.util.Properties;

public interface ConsumerProxy {

    void startup(Properties properties, MqMessageHandlerHolder mqMessageHandlerHolder);

    void shutdown();

    boolean isStarted();
}
