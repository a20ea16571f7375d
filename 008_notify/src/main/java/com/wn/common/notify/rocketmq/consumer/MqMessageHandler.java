/*
 * Base class that message handler beans extend. Subclasses supply the consumer ID, topic, tag and
 * batch handling, and return true from handle when the batch succeeded. Broadcast defaults to off
 * and the retry limit defaults to three.
 */
package com.wn.common.notify.rocketmq.consumer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MqMessageHandler {
    private static final Logger log = LoggerFactory.getLogger(MqMessageHandler.class);
    private static final int MAX_RETRY_TIMES = 3;

    public abstract boolean handle(List<MqMessage> messages);

    public abstract String getConsumerId();

    public abstract String getTopic();

    public abstract String getTag();

    public boolean isBroadcast() {
        return false;
    }

    public int getMaxRetryTimes() {
        return MAX_RETRY_TIMES;
    }
}
