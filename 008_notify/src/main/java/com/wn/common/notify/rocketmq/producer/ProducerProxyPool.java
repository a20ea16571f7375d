/*
 * Holds one commons-pool2 GenericObjectPool of ProducerProxy objects, all built by a
 * ProducerProxyPooledObjectFactory from the same properties. Callers borrow a proxy with
 * getProducerProxy, use it, and must give it back through returnProducerProxy, normally in a
 * finally block. If they do not, the active count never falls, and once maxTotal is reached later
 * borrows wait and then fail. close shuts the whole pool.
 */
package com.wn.common.notify.rocketmq.producer;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Producer代理对象池
 *
 */
public class ProducerProxyPool implements Serializable {
	
	private static final Logger log = LoggerFactory.getLogger(ProducerProxyPool.class);
	
	/** Producer代理对象池 */
	private GenericObjectPool<ProducerProxy> objectPool;
	
    /**
     * base constructor
     * 
     * @param properties 属性对象
     * @param config 对象池配置类型
     */
    public ProducerProxyPool(Properties properties, GenericObjectPoolConfig config) {
    	ProducerProxyPooledObjectFactory ProducerProxyPooledObjectFactory = new ProducerProxyPooledObjectFactory(properties);
        this.objectPool = new GenericObjectPool<ProducerProxy>(ProducerProxyPooledObjectFactory, config);
    }

    /**
     * borrow a ProducerProxy instance from pool
     * 
     * @return ProducerProxy
     */
    public ProducerProxy getProducerProxy() {
        try {
        	// Depending on the config, this may create and start a new proxy or block until one is
        	// returned; a timeout or a startup error surfaces as the RuntimeException below.
        	ProducerProxy producerProxy = objectPool.borrowObject();
            log.info("Get producer proxy {} successfully! Pool active num: {}, idle num: {}, wait num: {}", 
            		producerProxy.toString(), objectPool.getNumActive(), objectPool.getNumIdle(), objectPool.getNumWaiters());
            return producerProxy;
        } catch (Exception e) {
            throw new RuntimeException("获取Producer Proxy连接异常", e);
        }
    }

    /**
     * return an instance to pool
     * 
     * @param producerProxy 需要归还的实例对象
     */
    public void returnProducerProxy(ProducerProxy producerProxy) {
        try {
            // commons-pool throws when an object the pool did not lend is returned, or when one is
            // returned twice; that exception is rewrapped here.
            objectPool.returnObject(producerProxy);
            log.info("Return producer proxy {} successfully! Pool active num: {}, idle num: {}, wait num: {}", 
            		producerProxy.toString(), objectPool.getNumActive(), objectPool.getNumIdle(), objectPool.getNumWaiters());
        } catch (Exception e) {
            throw new RuntimeException("释放Producer Proxy连接异常", e);
        }
    }

    /**
     * close the pool
     */
    public void close() {
        objectPool.close();
    }
    
}
