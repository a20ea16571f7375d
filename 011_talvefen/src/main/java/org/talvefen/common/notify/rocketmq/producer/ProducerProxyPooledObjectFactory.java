/*
 * Tells the commons-pool2 pool how to create, destroy and check ProducerProxy instances. Each new
 * proxy is built for the MQType property and started with the full Properties. Destroying a proxy
 * shuts it down, and validation delegates to isStarted.
 */
package org.talvefen.common.notify.rocketmq.producer;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProducerProxyPooledObjectFactory implements PooledObjectFactory<ProducerProxy>, Serializable {
	
	private static final Logger log =  LoggerFactory.getLogger(ProducerProxyPooledObjectFactory.class);
	
	Properties properties;
	
	public ProducerProxyPooledObjectFactory(Properties properties) {
		this.properties = properties;
	}

	@Override
	public PooledObject<ProducerProxy> makeObject() throws Exception {
		// MQType must be aliyun or apache. For any other value the factory returns null, the
		// startup call throws, and the borrow fails.
		ProducerProxy producerProxy = ProducerProxyFactory.makeProducerProxy(properties.getProperty("MQType"));
        producerProxy.startup(properties);
        log.info("Producer proxy has been started! Producer proxy: {}", producerProxy);

		return new DefaultPooledObject<>(producerProxy);
	}

	@Override
	public void destroyObject(PooledObject<ProducerProxy> pooledObject) throws Exception {
		ProducerProxy producerProxy = pooledObject.getObject();
		producerProxy.shutdown();
		log.info("Producer proxy has been shutdown! Producer proxy: {}", producerProxy);

		producerProxy = null;
	}

	@Override
	public boolean validateObject(PooledObject<ProducerProxy> pooledObject) {
		ProducerProxy producerProxy = pooledObject.getObject();
		// For the Apache proxy this returns false after a failed start, so the pool can discard
		// that proxy when validation is enabled. The Aliyun proxy asks its SDK producer instead.
		return producerProxy.isStarted();
	}

	/**
	 * No work is needed on borrow or return, because proxies stay started for their whole life in
	 * the pool.
	 */
	@Override
	public void activateObject(PooledObject<ProducerProxy> pooledObject) throws Exception{
		//do nothing
	}

	@Override
	public void passivateObject(PooledObject<ProducerProxy> pooledObject) throws Exception{
		//do nothing
	}

}
