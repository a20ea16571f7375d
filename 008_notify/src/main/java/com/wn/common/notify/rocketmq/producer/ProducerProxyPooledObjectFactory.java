/*
 * Supplies the pool with ProducerProxy objects. makeObject picks the Aliyun or Apache
 * implementation from the "MQType" property and starts it with the whole property set,
 * destroyObject shuts a proxy down, and validateObject reports whether it is still started. Every
 * proxy this factory makes shares the same properties object. The producer ID used in log lines is
 * read from GROUP_ID, or from ProducerId when GROUP_ID is absent, matching the two key sets
 * RocketMqProducer writes.
 */
package com.wn.common.notify.rocketmq.producer;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Producer代理对象池 ProducerProxy对象工厂类
 *
 */
public class ProducerProxyPooledObjectFactory implements PooledObjectFactory<ProducerProxy>, Serializable {

	private static final Logger log = LoggerFactory.getLogger(ProducerProxyPooledObjectFactory.class);
	
	/** 属性 */
    Properties properties;

    /**
     * base constructor
     * 
     * @param properties 属性
     */
    public ProducerProxyPooledObjectFactory(Properties properties) {
        this.properties = properties;
    }

    /**
     * 创建初始化 PooledObject 实例
     * 
     * @return PooledObject
     */
	public PooledObject<ProducerProxy> makeObject() throws Exception {
        // An MQType other than "aliyun" or "apache" makes the factory return null; the next line
        // then throws NullPointerException, and the pool's borrow fails.
        ProducerProxy procucerProxy = ProducerProxyFactory.makeProducerProxy((String) properties.getProperty("MQType"));
        procucerProxy.startup(this.properties);
        
        String producerId = (String) properties.getProperty("GROUP_ID");
        if (producerId == null) {
        	producerId = (String) properties.getProperty("ProducerId");
        }
        log.info("Producer proxy {} for the producer ID {} started!", procucerProxy.toString(), producerId);
        return new DefaultPooledObject<ProducerProxy>(procucerProxy);
    }

    /**
     * 销毁实例（释放资源）
     * 
     * @param p PooledObject
     */
	public void destroyObject(PooledObject<ProducerProxy> p) throws Exception {
        ProducerProxy o = p.getObject();
        o.shutdown();
        
        String producerId = (String) properties.getProperty("GROUP_ID");
        if (producerId == null) {
        	producerId = (String) properties.getProperty("ProducerId");
        }
        log.info("Producer proxy {} for the producer ID {} has been shutdown!", o.toString(), producerId);
        o = null;
    }

    /**
     * 验证实例一致性(完整性校验)（可选）
     * 
     * @param p PooledObject
     */
    public boolean validateObject(PooledObject<ProducerProxy> p) {
        // With testWhileIdle on, the pool's evictor calls this for idle proxies and destroys any
        // whose producer is no longer started, such as an Apache proxy whose start failed.
        return p.getObject().isStarted();
    }

    /**
     * 获取实例（在返回实例前如果需要执行一些操作，可以在此处操作）（可选）
     * 
     * @param p PooledObject
     */
    public void activateObject(PooledObject<ProducerProxy> p) throws Exception {

    }

    /**
     * 返回实例（在返回实例前如果需要执行一些操作，可以在此处操作）（可选）
     * 
     * @param p PooledObject
     */
    public void passivateObject(PooledObject<ProducerProxy> p) throws Exception {

    }

}
