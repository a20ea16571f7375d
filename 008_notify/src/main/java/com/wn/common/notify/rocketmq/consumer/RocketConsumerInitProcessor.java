/*
 * On each context refresh, collects the annotated beans that extend MqMessageHandler, groups them
 * by consumer ID and starts one consumer proxy per handler. start builds one Properties object per
 * consumer ID from the injected settings and passes it to every proxy in that group, so the group
 * shares credentials, instance name and message model. The setters let the fields be filled
 * without Spring injection, and start can then be called directly, provided handlerHolderMap is
 * non-empty.
 */
package com.wn.common.notify.rocketmq.consumer;

import com.aliyun.openservices.shade.com.alibaba.rocketmq.common.protocol.heartbeat.MessageModel;
import com.wn.common.notify.constant.NotifyErrorConstants;
import com.wn.common.notify.message.MessageHandlerAnnotation;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.util.CollectionUtils;

@Configuration
@ConditionalOnProperty(name = "ali.mq.consumer.support.flag", havingValue = "true", matchIfMissing = false)
public class RocketConsumerInitProcessor implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger log = LoggerFactory.getLogger(RocketConsumerInitProcessor.class);

    @Value("${ali.mq.new.version:false}")
    private Boolean newVersion;

    @Value("${ali.mq.namesrv.addr:http://onsaddr.mq-internet-access.mq-internet.aliyuncs.com:80}")
    private String nameServer;

    @Value("${ali.mq.type:aliyun}")
    private String mqType;

    @Value("${ali.mq.access.key}")
    private String accessKey;

    @Value("${ali.mq.secret.key}")
    private String secretKey;

    @Value("${ali.mq.consume.thread.nums:20}")
    private Integer consumeThreadNums;

    /**
     * Maps each consumer ID to its handler holders. It is rebuilt on every refresh event and read
     * by start.
     */
    private Map<String, List<MqMessageHandlerHolder>> handlerHolderMap;


    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        // Annotated beans that do not extend MqMessageHandler are counted in this log line but
        // skipped below.
        Map<String, Object> beans = contextRefreshedEvent.getApplicationContext().getBeansWithAnnotation(MessageHandlerAnnotation.class);
        log.info("There are {} message handlers were found!", beans.size());
        handlerHolderMap = new ConcurrentHashMap<>();
        for (Object bean : beans.values()) {
            if (bean instanceof MqMessageHandler){
                log.info("The message handler class name is: {}", bean.getClass().getName());
                String consumerId = ((MqMessageHandler) bean).getConsumerId();
                String topic = ((MqMessageHandler) bean).getTopic();
                String tag = ((MqMessageHandler) bean).getTag();
                boolean isBroadcast = ((MqMessageHandler) bean).isBroadcast();
                int maxRetryTimes = ((MqMessageHandler) bean).getMaxRetryTimes();

                MqMessageHandlerHolder mqMessageHandlerHolder = new MqMessageHandlerHolder(consumerId, topic, tag, isBroadcast, maxRetryTimes, (MqMessageHandler) bean);
                // Handlers that share a consumer ID go into one list. For example, two handlers
                // with the same ID on different topics give one entry holding two holders.
                List<MqMessageHandlerHolder> handlerHolderList = handlerHolderMap.get(consumerId);
                if (handlerHolderList == null) {
                    handlerHolderList = new ArrayList<>();
                    handlerHolderMap.put(consumerId, handlerHolderList);
                }
                handlerHolderList.add(mqMessageHandlerHolder);
            }
        }

        // Returning here keeps start from failing its non-empty check when no handler exists.
        if (handlerHolderMap.isEmpty()) {
            log.info("There is no any message handler found, just ignore the event!");
            return;
        }

        start();
    }

    public void start() {
        // If the map is null or empty, the validator throws with the parameter error code.
        Validator.isTrueParameter(!CollectionUtils.isEmpty(handlerHolderMap), NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
        for (String consumerId : handlerHolderMap.keySet()) {
            List<MqMessageHandlerHolder> handlerHolderList = handlerHolderMap.get(consumerId);
            if (CollectionUtils.isEmpty(handlerHolderList)) {
                log.warn("There is no any message handler for consumer ID {}, just ignore it!", consumerId);
                continue;
            }

            Properties properties = new Properties();
            properties.put("AccessKey", accessKey);
            properties.put("SecretKey", secretKey);
            properties.put("MessageModel", MessageModel.CLUSTERING);
            // A 32-character lower-case UUID without dashes, generated anew for each consumer ID
            // on every call to start.
            String uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            properties.put("InstanceName", uuid);
            properties.put("ConsumeThreadNums", consumeThreadNums);
            properties.put("MQType", mqType);
            // The flag chooses the key names: the new style uses GROUP_ID and the configured name
            // server, while the old style uses ConsumerId and a fixed ONS address.
            if (newVersion) {
                properties.put("GROUP_ID", consumerId);
                properties.put("NAMESRV_ADDR", nameServer);
            } else {
                properties.put("ConsumerId", consumerId);
                properties.put("ONSAddr", "http://onsaddr-internet.aliyun.com/rocketmq/nsaddr4client-internet");
            }

            // Only the first holder decides broadcast for the whole group, and this string value
            // replaces the clustering enum set above.
            if (handlerHolderList.get(0).isBroadcast()) {
                properties.put("MessageModel", "BROADCASTING");
            }

            // Each holder gets its own proxy but the same Properties object. An Aliyun proxy
            // writes its holder's maxReconsumeTimes into that object just before creating its
            // consumer, so each consumer is built with its own holder's limit.
            for (MqMessageHandlerHolder mqMessageHandlerHolder : handlerHolderList) {
                ConsumerProxy consumerProxy = ConsumerProxyFactory.makeConsumerProxy(mqType);
                consumerProxy.startup(properties, mqMessageHandlerHolder);
            }
        }
    }

    /**
     * These setters replace the injected values; start uses whatever values are present when it
     * runs.
     */
    public void setNewVersion(final Boolean newVersion) {
        this.newVersion = newVersion;
    }

    public void setNameServer(final String nameServer) {
        this.nameServer = nameServer;
    }

    public void setMqType(final String mqType) {
        this.mqType = mqType;
    }

    public void setAccessKey(final String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecretKey(final String secretKey) {
        this.secretKey = secretKey;
    }

    public void setConsumeThreadNums(final Integer consumeThreadNums) {
        this.consumeThreadNums = consumeThreadNums;
    }

    /**
     * Supplying the map here lets start be called without a refresh event, but a later refresh
     * event rebuilds the map and replaces it.
     */
    public void setHandlerHolderMap(final Map<String, List<MqMessageHandlerHolder>> handlerHolderMap) {
        this.handlerHolderMap = handlerHolderMap;
    }
}
