/*
 * Exposes a Spring service that forwards every cache operation to an injected JedisService: plain
 * values, counters, expiry, hashes, sets, lists and sorted sets. Most methods take a type and a
 * key and pass both through unchanged. A few take only a key: getFromCacheByKey,
 * getHashFromCacheByKey, zrevrangeWithScores and getKeys. Apart from delegation, the class only
 * fixes a 180-second lifetime in the short putInCache, drops null values in putNoTimeInCache,
 * checks existence before deleting and casts lookups to the caller's type. It keeps no state
 * besides the JedisService reference.
 */
package org.talvefen.common.cache;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.talvefen.common.cache.support.JedisService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.Tuple;

@Service
public class CachesService {

    /**
     * Filled by Spring field injection, and every method dereferences it, so this class must come
     * from the container; an instance built with new would fail with NullPointerException on the
     * first call.
     */
    @Autowired
    private JedisService jedisService;

    public String getFromCacheByKey(Object key) {
        return this.jedisService.getFromCacheByKey(key);
    }

    /**
     * Shorthand for the four-argument overload with seconds fixed at 180; a caller needing another
     * lifetime must call that overload directly.
     */
    public void putInCache(final String type, final Object key, final Object value) {
        this.putInCache(type, key, value, 180);
    }

    public void putNoTimeInCache(final String type, final Object key, final Object value) {
        // A null value makes no call to JedisService, so the method returns normally and any entry
        // already under the key is left as it is. A non-null value goes through with seconds set
        // to -1.
        if (value != null) {
            this.putInCache(type, key, value, -1);
        }
    }

    public void putInCache(final String type, final Object key, final Object value, final int seconds) {
        this.jedisService.putInCache(type, key, value, seconds);
    }

    public Boolean putInCacheIfAbsent(String type, Object key, Object value, int seconds) {
        return this.jedisService.putInCacheIfAbsent(type, key, value, seconds);
    }

    public Long putFieldInCache(final String type, final String field, final String key, final String value) {
        return this.jedisService.putFieldInCache(type, field, key, value);
    }

    public void deleteCache(final String type, final Object key) {
        // The delete is sent only when exists reports the key. For an absent key nothing further
        // is sent and no error is raised.
        if (this.jedisService.exists(type, key)) {
            this.jedisService.deleteCache(type, key);
        }
    }

    /**
     * Same lookup as getFromCache; the element type T is inferred from the caller's assignment and
     * is not checked here.
     */
    public <T> List<T> getListFromCache(final String type, final Object key) {
        return this.getFromCache(type, key);
    }

    /**
     * The cast to T is unchecked because of erasure. A stored value of another type is not
     * rejected here and fails with ClassCastException only where the caller uses it as T.
     */
    @SuppressWarnings("unchecked")
    public <T> T getFromCache(final String type, final Object key) {
        return (T) this.jedisService.getFromCache(type, key);
    }

    public boolean hasKey(String type, Object key) {
        return this.jedisService.exists(type, key);
    }

    public long incrCounter(String type, String key, long value) {
        return this.jedisService.incrCounterCache(type, key, value);
    }

    public Long getCounter(String type, String key) {
        return this.jedisService.getCounter(type, key);
    }

    public void setExpired(String type, Object key, int ttl) {
        this.jedisService.expire(type, key, ttl);
    }

    /**
     * Unlike setExpired, which passes a ttl to expire, this passes expiredTime unchanged to
     * expireAt.
     */
    public void setExpiredTime(String type, Object key, long expiredTime) {
        this.jedisService.expireAt(type, key, expiredTime);
    }

    public long getExpired(String type, Object key) {
        return this.jedisService.getExpire(type, key);
    }

    public long putCounterCache(String type, String key, long value, int seconds) {
        return this.jedisService.putCounterCache(type, key, value, seconds);
    }

    public String getStringFromCache(final String type, final Object key) {
        return this.jedisService.getStringFromCache(type, key);
    }

    public Set<String> getByKeys(String type, String key) {
        return this.jedisService.getByKeys(type, key);
    }

    public Map<String, String> getHashByCache(final String type, final String key) {
        return this.jedisService.getHashFromCache(type, key);
    }

    public Map<String, String> getHashFromCacheByKey(final String key) {
        return this.jedisService.getHashFromCacheByKey(key);
    }

    public List<String> getHashAllValues(final String type, final String key) {
        return this.jedisService.getHashAllValues(type, key);
    }

    /**
     * liveTime is a boxed Integer, so null is accepted at this level and is passed on as is.
     */
    public String hmSet(final String type, String key, Map<String, String> hash, Integer liveTime) {
        return this.jedisService.hmSet(type, key, hash, liveTime);
    }

    public List<String> hmGet(String type, String key, String... fields) {
        return this.jedisService.hmGet(type, key, fields);
    }

    public Long hDel(String type, String key, String... fields) {
        return this.jedisService.hDel(type, key, fields);
    }

    public Set<String> listSetMembers(String type, String key) {
        return this.jedisService.listSetMembers(type, key);
    }

    public Long addSetMembers(String type, String key, String... members) {
        return this.jedisService.addSetMembers(type, key, members);
    }

    public Long delSetMembers(String type, String key, String... members) {
        return this.jedisService.delSetMembers(type, key, members);
    }

    public String lPop(String type, String key) {
        return this.jedisService.lPop(type, key);
    }

    public String rPop(String type, String key) {
        return this.jedisService.rPop(type, key);
    }

    public Long lPush(String type, String key, String... strings) {
        return this.jedisService.lPush(type, key, strings);
    }

    public Long rPush(String type, String key, String... strings) {
        return this.jedisService.rPush(type, key, strings);
    }

    public Long zadd(String type, String key, double score) {
        return this.jedisService.zadd(type, key, score);
    }

    public Double zincrby(String type, String key, double score) {
        return this.jedisService.zincrby(type, key, score);
    }

    public Long zrevrank(String type, String key) {
        return this.jedisService.zrevrank(type, key);
    }

    public Long zrank(String type, String key) {
        return this.jedisService.zrank(type, key);
    }

    public Double zscore(String type, String key) {
        return this.jedisService.zscore(type, key);
    }

    /**
     * Unlike the neighbouring sorted-set methods this takes no type, and start and end reach
     * JedisService unchanged.
     */
    public Set<Tuple> zrevrangeWithScores(String key, long start, long end) {
        return this.jedisService.zrevrangeWithScores(key, start, end);
    }

    public Set<String> getKeys(String key) {
        return this.jedisService.getKeys(key);
    }

}
