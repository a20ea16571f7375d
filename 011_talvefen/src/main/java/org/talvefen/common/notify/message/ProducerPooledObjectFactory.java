/*
 * Supplies commons-pool2 with ONS message producers that are all built from one shared Properties
 * object. The pool calls makeObject to create and start a producer, validateObject to check that
 * it is still started, and destroyObject to shut it down. Activation and passivation do nothing,
 * so a borrowed producer is handed out exactly as it was returned.
 */
package org.talvefen.common.notify.message;

import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.Producer;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 自定义 生产者 PooledObjectFactory 实现
 */
public class ProducerPooledObjectFactory implements PooledObjectFactory<Producer>, Serializable {

	private static final Logger log = LoggerFactory.getLogger(ProducerPooledObjectFactory.class);

	Properties properties;

	public ProducerPooledObjectFactory(final Properties properties) {
		this.properties = properties;
	}

	@Override
	public PooledObject<Producer> makeObject() throws Exception {
		final Producer producer = ONSFactory.createProducer(this.properties);
		// The GROUP_ID key is preferred, and ProducerId is read only when it is absent; the value
		// is used only in the log line and is null if neither key is set.
		Object producerId = this.properties.get("GROUP_ID");
		if (producerId == null) {
			producerId = this.properties.get("ProducerId");
		}
		log.info("ALi Producer {} for the producer ID {} started!",
			producer.toString(), producerId);
		// The producer is started before it is wrapped, so a newly made producer already passes
		// validateObject.
		producer.start();
		return new DefaultPooledObject(producer);
	}

	@Override
	public void destroyObject(final PooledObject<Producer> pooledObject) throws Exception {
		Producer producer = pooledObject.getObject();
		producer.shutdown();
		Object producerId = this.properties.get("GROUP_ID");
		if (producerId == null) {
			producerId = this.properties.get("ProducerId");
		}
		log.info("ALi Producer {} for the producer ID {} has been shutdown!",
			producer.toString(), producerId);
		producer = null;
	}

	@Override
	public boolean validateObject(final PooledObject<Producer> pooledObject) {

		final Producer producer = pooledObject.getObject();
		return producer.isStarted();
	}

	@Override
	public void activateObject(final PooledObject<Producer> pooledObject) throws Exception {

	}

	@Override
	public void passivateObject(final PooledObject<Producer> pooledObject) throws Exception {

	}
}
