/*
 * Publishes operation-log messages to RocketMQ through the shared RocketMqProducer, using a topic
 * and tag read from configuration. The bean is created only when cas.support.flag is "true", so
 * callers must cope with it being absent otherwise.
 */
package org.talvefen.common.auth.producer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.notify.rocketmq.producer.RocketMqProducer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "cas.support.flag", havingValue = "true", matchIfMissing = false)
public class OperationLogProducer {

    private static final Logger log = LoggerFactory.getLogger(OperationLogProducer.class);

    /**
     * Topic for operation-log messages; the placeholder has no default, so the bean cannot be
     * created when the property is missing.
     */
    @Value("${ali.mq.topic.add.operation.log}")
    private String statusChangeTopic;

    @Value("${ali.mq.tag.add.operation.log}")
    private String operationLogTag;

    @Autowired
    private RocketMqProducer rocketMqProducer;

    public void sendOperationLogMessage(String message) {
        log.info("发送消息通知idms服务新增操作日志，明细messsage：{}", message);
        // The message string is logged in full and then passed unchanged as the message body.
        rocketMqProducer.sendAsyncMessage(statusChangeTopic,operationLogTag,message,null);
    }
}
