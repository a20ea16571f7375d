package org.talvefen.common.config.adapter;

/**
 * Registered by KanqBladeXConfigurer beside the framework's BladeRedis; nothing in this program calls
 * a member of it.
 */
public class BladeRedisAdapter {
}
