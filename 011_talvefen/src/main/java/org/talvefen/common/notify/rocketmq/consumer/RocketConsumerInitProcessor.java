/*
 * Once the Spring context refreshes, this class collects every bean that has the message-handler
 * annotation and also implements MqMessageHandler, groups those beans by consumer ID in
 * handlerHolderMap, and starts consumers for each group. onApplicationEvent builds the map and
 * then calls start. start reads the injected connection settings and the map, builds one
 * Properties set per consumer ID, and passes it with each handler holder to a consumer proxy
 * chosen by mqType. The class is registered only when ali.mq.consumer.support.flag is true.
 */
package org.talvefen.common.notify.rocketmq.consumer;

import com.aliyun.openservices.shade.com.alibaba.rocketmq.common.protocol.heartbeat.MessageModel;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.notify.constant.NotifyErrorConstants;
import org.talvefen.common.notify.message.MessageHandlerAnnotation;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.util.CollectionUtils;

/**
 * Rocket消费者容器
 */
@Configuration
@ConditionalOnProperty(name = "ali.mq.consumer.support.flag", havingValue = "true", matchIfMissing = false)
public class RocketConsumerInitProcessor implements ApplicationListener<ContextRefreshedEvent>
{
    private static final Logger log =  LoggerFactory.getLogger(RocketConsumerInitProcessor.class);
    //是否启用新版服务（缺省false）
    @Value("${ali.mq.new.version:false}")
    private Boolean newVersion;

    //MQ名称服务器地址（新版本使用）
    @Value("${ali.mq.namesrv.addr:http://onsaddr.mq-internet-access.mq-internet.aliyuncs.com:80}")
    private String nameServer;

    //MQ服务类型（aliyun/apache）
    @Value("${ali.mq.type:aliyun}")
    private String mqType;

    //访问账号
    @Value("${ali.mq.access.key}")
    private String accessKey;

    //访问密钥
    @Value("${ali.mq.secret.key}")
    private String secretKey;

    //消费者线程池大小
    @Value("${ali.mq.consume.thread.nums:20}")
    private Integer consumeThreadNums;


    //注册的Handler列表holder，按consumerId分组
    private Map<String, List<MqMessageHandlerHolder>> handlerHolderMap;
    
    /**
     * The handler map is rebuilt from scratch on each refresh event, so a second refresh replaces
     * the grouping and calls start again. Beans that carry the annotation but do not implement
     * MqMessageHandler are counted in the first log line but then skipped.
     */
    @SuppressWarnings("unchecked")
	@Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent)
    {   
        //获取带有消息处理注解的所有Bean
        Map<String, Object> beans = contextRefreshedEvent.getApplicationContext().getBeansWithAnnotation(MessageHandlerAnnotation.class);
        log.info("There are {} message handlers were found!", beans.size());

        handlerHolderMap = new ConcurrentHashMap<>();
        for (Object bean:beans.values()){
            if(bean instanceof MqMessageHandler){
                log.info("The message handler class name is: {}", bean.getClass().getName());
                String consumerId = ((MqMessageHandler) bean).getConsumerId();
                String topic = ((MqMessageHandler) bean).getTopic();
                String tag = ((MqMessageHandler) bean).getTag();
                boolean isBroadcast = ((MqMessageHandler) bean).isBroadcast();
                int maxRetryTimes = ((MqMessageHandler) bean).getMaxRetryTimes();
                
                MqMessageHandlerHolder mqMessageHandlerHolder = new MqMessageHandlerHolder(consumerId, topic, tag, isBroadcast, maxRetryTimes, (MqMessageHandler) bean);
                
                // Handlers that share a consumer ID go into one list in bean iteration order. For
                // example, two handlers with ID G1 and one with ID G2 give {G1:[h1,h2], G2:[h3]}.
                List<MqMessageHandlerHolder> handlerHolderList = handlerHolderMap.get(consumerId);
                if (handlerHolderList == null){
                    handlerHolderList = new ArrayList<>();
                    handlerHolderMap.put(consumerId, handlerHolderList);
                }

                handlerHolderList.add(mqMessageHandlerHolder);
            }
        }

        // With no handlers, start is never reached, so its non-empty check cannot fail from this
        // path.
        if(handlerHolderMap.isEmpty()){
            log.info("There is no any message handler found, just ignore the event!");
            return;
        }
        //消费者启动初始化
        start();
    }
    
    /**
     * Requires a non-empty handlerHolderMap, which is checked through Validator with the
     * parameter-error code. All fields are read here, so they must be set by injection or by the
     * setters before this call.
     */
    public void start()
    {
        Validator.isTrueParameter(!CollectionUtils.isEmpty(handlerHolderMap),NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);

        for (String consumerId : handlerHolderMap.keySet()){
            List<MqMessageHandlerHolder> handlerHolderList = handlerHolderMap.get(consumerId);
            // An empty list can only come from a map passed to setHandlerHolderMap, because lists
            // built on refresh always get a holder added right after they are created.
            if (CollectionUtils.isEmpty(handlerHolderList)){
                log.warn("There is no any message handler for consumer ID {}, just ignore it!", consumerId);
                continue;
            }

            Properties properties = new Properties();

            //参数配置
            properties.put("AccessKey", accessKey);
            properties.put("SecretKey", secretKey);

            // The value is stored as the enum here but is replaced by a plain string below for
            // broadcast groups, so consumer proxies can see either type under this key.
            properties.put("MessageModel", MessageModel.CLUSTERING);
            // One random lowercase hex instance name is made per consumer ID and is shared by
            // every proxy started for that ID.
            String uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            properties.put("InstanceName", uuid);
            properties.put("ConsumeThreadNums", consumeThreadNums);
            properties.put("MQType", mqType);
            if (newVersion) {
                properties.put("GROUP_ID", consumerId);
                properties.put("NAMESRV_ADDR", nameServer);
            } else {
                properties.put("ConsumerId", consumerId);
                properties.put("ONSAddr", "http://onsaddr-internet.aliyun.com/rocketmq/nsaddr4client-internet");
            }
            //同一consumerId下以第一个handler决定是否广播
            if(handlerHolderList.get(0).isBroadcast()) {
                properties.put("MessageModel", "BROADCASTING");
            }

            // Each handler in the group gets its own proxy from ConsumerProxyFactory, and every
            // one of those proxies receives the same Properties object.
            for (MqMessageHandlerHolder mqMessageHandlerHolder : handlerHolderList){
                ConsumerProxy consumerProxy = ConsumerProxyFactory.makeConsumerProxy(mqType);
                consumerProxy.startup(properties, mqMessageHandlerHolder);
            }
        }
    }


	/**
	 * Setters overwrite the injected values. They take effect only for a later call to start.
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


	public void setHandlerHolderMap(
			final Map<String, List<MqMessageHandlerHolder>> handlerHolderMap) {
		this.handlerHolderMap = handlerHolderMap;
	}
    
}
