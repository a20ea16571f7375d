/*
 * Holds the shared prefix for Redis keys, ending in a colon.
 */
package org.talvefen.modules.app.constant;

/**
 * redis 常量类
 */
public interface RedisConst {

	String REDIS_PRE = "newssp:";
}
