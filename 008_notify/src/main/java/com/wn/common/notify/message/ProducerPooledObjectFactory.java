/*
 * Commons Pool 2 factory that creates, checks and disposes of Aliyun ONS producers, all built from
 * one shared Properties object. makeObject builds and starts a producer, validateObject treats a
 * producer as usable only while it reports itself started, and destroyObject shuts it down.
 * Activation and passivation do nothing, so the pool hands out borrowed producers unchanged.
 */
package com.wn.common.notify.message;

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
 * 功能：生产者周期管理工厂
 *
 */
public class ProducerPooledObjectFactory implements PooledObjectFactory<Producer>, Serializable {
    private static final Logger log = LoggerFactory.getLogger(ProducerPooledObjectFactory.class);

    public ProducerPooledObjectFactory(Properties properties) {
        this.properties = properties;
    }

    /**
     * Every producer the pool makes uses these same properties. GROUP_ID, or ProducerId when
     * GROUP_ID is absent, is read from them only for the log lines.
     */
    Properties properties;

    @Override
    public PooledObject<Producer> makeObject() throws Exception {
        Producer producer = ONSFactory.createProducer(properties);
        Object producerId = properties.get("GROUP_ID");
        if (producerId == null) {
            producerId = properties.get("ProducerId");
        }
        log.info("ALi Producer {} for the producer ID {} started!", producer.toString(), producerId);
        // The producer is started before it is wrapped, so a newly pooled producer already passes
        // validateObject.
        producer.start();
        return new DefaultPooledObject<Producer>(producer);
    }

    @Override
    public void destroyObject(PooledObject<Producer> pooledObject) throws Exception {
        Producer producer = pooledObject.getObject();
        producer.shutdown();
        Object producerId = properties.get("GROUP_ID");
        if (producerId == null) {
            producerId = properties.get("ProducerId");
        }
        log.info("ALi Producer {} for the producer ID {} has been shutdown!", producer.toString(), producerId);
        producer = null;
    }

    @Override
    public boolean validateObject(PooledObject<Producer> pooledObject) {
        Producer producer = pooledObject.getObject();
        return producer.isStarted();
    }

    @Override
    public void activateObject(PooledObject<Producer> pooledObject) throws Exception {

    }

    @Override
    public void passivateObject(PooledObject<Producer> pooledObject) throws Exception {

    }
}
