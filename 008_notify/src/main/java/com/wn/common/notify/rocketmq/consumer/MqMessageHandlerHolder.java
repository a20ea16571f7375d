/*
 * Copy of a handler's routing and retry settings, read once at startup and kept together with the
 * handler.
 */
package com.wn.common.notify.rocketmq.consumer;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MqMessageHandlerHolder {
    private String consumerId;
    private String topic;
    private String tag;
    private boolean isBroadcast;
    private int maxRetryTimes;
    private MqMessageHandler mqMessageHandler;
}
