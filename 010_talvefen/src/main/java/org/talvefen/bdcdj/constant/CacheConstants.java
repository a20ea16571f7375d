/*
 * Shared string constants for caching. They name the two supported cache types and give the
 * separator and first-level key words used to build cache keys.
 */
package org.talvefen.bdcdj.constant;

/**
 * 缓存的key 常量
 */
public class CacheConstants {

    /**
     * 缓存类型 redis
     */
    public static final String CACHE_TYPE_REDIS = "redis";
    /**
     * 缓存类型 ehcache
     */
    public static final String CACHE_TYPE_EHCACHE = "ehcache";

    /**
     * 键分隔符
     */
    public static final String SEPEATE = ":";

    /**
     * 令牌缓存key1
     */
    public static final String KEY_E_LOGIN = "login";

    /**
     * 字典缓存key1
     */
    public static final String KEY_E_DICS = "dics";

    /**
     * 其它缓存key1
     */
    public static final String KEY_E_OTHERS = "others";
    
    
    /**
     * First-level key word for main-page cache entries, in the same role as the other KEY_E_
     * constants.
     */
    public static final String KEY_E_MAINPAGE = "mainpage";

   

}
