/*
 * Carries one received message's UTF-8 body plus the whole original message serialised as JSON.
 */
package com.wn.common.notify.rocketmq.consumer;

import java.io.Serializable;

import lombok.Data;

@Data
public class MqMessage implements Serializable {
    private String messageBody;
    private String originMessage;
}
