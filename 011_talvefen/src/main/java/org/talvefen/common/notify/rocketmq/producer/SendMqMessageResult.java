/*
 * Serializable result of one send: message id and raw result text.
 */
package org.talvefen.common.notify.rocketmq.producer;

import java.io.Serializable;

import lombok.Data;

@Data
public class SendMqMessageResult implements Serializable {
    private String messageId;
    private String originResult;

}
