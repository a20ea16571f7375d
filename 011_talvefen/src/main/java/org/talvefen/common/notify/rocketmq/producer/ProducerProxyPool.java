/*
 * Keeps started ProducerProxy instances in a commons-pool2 GenericObjectPool, whose factory
 * creates them from one shared Properties set. Callers borrow a proxy with getProducerProxy, send
 * through it, and must return the same instance with returnProducerProxy. close shuts the pool
 * down.
 */
package org.talvefen.common.notify.rocketmq.producer;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProducerProxyPool implements Serializable {

    private static final Logger log =  LoggerFactory.getLogger(ProducerProxyPool.class);
    
    private GenericObjectPool<ProducerProxy> objectPool;
    
    public ProducerProxyPool(Properties properties, GenericObjectPoolConfig config) {
		ProducerProxyPooledObjectFactory producerProxyPooledObjectFactory = new ProducerProxyPooledObjectFactory(properties);

        // config sets the pool limits and whether idle or borrowed objects are checked through the
        // factory's isStarted-based validation.
        objectPool = new GenericObjectPool(producerProxyPooledObjectFactory, config);
	}
    
    public ProducerProxy getProducerProxy() {
        try {
        	// Waits or fails, as config decides, when the pool is exhausted. Any failure,
        	// including a proxy that cannot be created, is rethrown as an unchecked exception.
        	ProducerProxy producerProxy = objectPool.borrowObject();
            log.info("Get producer proxy successfully! Producer Proxy: {}, Pool active num: {}, idle num: {}, wait num: {}", 
            		producerProxy.toString(), objectPool.getNumActive(), objectPool.getNumIdle(), objectPool.getNumWaiters());
            return producerProxy;
        } catch (Exception e) {
            log.error("获取Producer Proxy连接异常: ", e);

            throw new RuntimeException("获取Producer Proxy连接异常: ",e);
        }
    }

    public void returnProducerProxy(ProducerProxy producerProxy) {
        try {
			// Errors here are only logged, so returning a proxy that came from another pool, or
			// returning one twice, never reaches the caller as an exception.
			objectPool.returnObject(producerProxy);
            log.info("Return producer proxy successfully! Producer Proxy: {}, Pool active num: {}, idle num: {}, wait num: {}",
            		producerProxy.toString(), objectPool.getNumActive(), objectPool.getNumIdle(), objectPool.getNumWaiters());
        } catch (Exception e) {
        	log.error("释放Producer Proxy连接异常: ", e);
        }
    }
    
    public void close() {
    	objectPool.close();
    }
}
