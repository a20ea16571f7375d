/*
 * Exposes cache operations as a Spring service and hands every cache call straight to the injected
 * JedisService, returning its result unchanged. Most methods pass a type and a key through as
 * given. The only logic of its own is the 180-second default in the three-argument putInCache, the
 * null check before the no-expiry put, and the existence check before deletion.
 */
package com.wn.common.cache;

import com.wn.common.cache.support.JedisService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import redis.clients.jedis.Tuple;

@Service
public class CachesService {

    @Resource
    private JedisService jedisService;

    /**
     * Takes no type argument, unlike most methods here, so only the key reaches JedisService.
     */
    public String getFromCacheByKey(Object key) {
        return jedisService.getFromCacheByKey(key);
    }

    public void putInCache(String type, Object key, Object value) {
        // Fixed default of 180 seconds: for example, putInCache("user", 7, u) behaves as
        // putInCache("user", 7, u, 180).
        putInCache(type, key, value, 180);
    }

    public void putNoTimeInCache(String type, Object key, Object value) {
        // A null value is skipped here without notice, while putInCache forwards null on to
        // JedisService.
        if (value != null) {
            // Passes -1 as the seconds argument in place of the 180 default.
            putInCache(type, key, value, -1);
        }
    }

    public void putInCache(String type, Object key, Object value, int seconds) {
        jedisService.putInCache(type, key, value, seconds);
    }

    public Boolean putInCacheIfAbsent(String type, Object key, Object value, int seconds) {
        return jedisService.putInCacheIfAbsent(type, key, value, seconds);
    }

    public Long putFieldInCache(String type, String field, String key, String value) {
        return jedisService.putFieldInCache(type, field, key, value);
    }

    public void deleteCache(String type, Object key) {
        // Deletion is only requested when exists reports the key; the check and the delete are two
        // separate calls.
        if (jedisService.exists(type, key)) {
            jedisService.deleteCache(type, key);
        }
    }

    public <T> List<T> getListFromCache(String type, Object key) {
        // Casts the result of getFromCache with no check on element type; because of erasure, a
        // mismatch shows up as ClassCastException only where an element is used.
        return (List<T>) getFromCache(type, key);
    }

    public <T> T getFromCache(String type, Object key) {
        // Unchecked cast to T, which is inferred at the call site, so a wrong type fails where the
        // caller assigns or uses the result rather than here.
        return (T) jedisService.getFromCache(type, key);
    }

    public boolean hasKey(String type, Object key) {
        return jedisService.exists(type, key);
    }

    public long incrCounter(String type, String key, long value) {
        return jedisService.incrCounterCache(type, key, value);
    }

    public Long getCounter(String type, String key) {
        return jedisService.getCounter(type, key);
    }

    /**
     * @param type type
     * @param key key
     * @param seconds 过期时间
     */
    public void setExpired(String type, Object key, int seconds) {
        // Takes a count of seconds passed to expire, unlike setExpiredTime, which forwards a long
        // to expireAt.
        jedisService.expire(type, key, seconds);
    }

    public void setExpiredTime(String type, Object key, long expiredTime) {
        jedisService.expireAt(type, key, expiredTime);
    }

    public long getExpired(String type, Object key) {
        return jedisService.getExpire(type, key);
    }

    public long putCounterCache(String type, String key, long value, int seconds) {
        return jedisService.putCounterCache(type, key, value, seconds);
    }

    public String getStringFromCache(String type, Object key) {
        return jedisService.getStringFromCache(type, key);
    }

    public Set<String> getByKeys(String type, String key) {
        return jedisService.getByKeys(type, key);
    }

    public Map<String, String> getHashByCache(String type, String key) {
        return jedisService.getHashFromCache(type, key);
    }

    public Map<String, String> getHashFromCacheByKey(String key) {
        return jedisService.getHashFromCacheByKey(key);
    }

    public List<String> getHashAllValues(String type, String key) {
        return jedisService.getHashAllValues(type, key);
    }

    /**
     * @param type type
     * @param key key
     * @param fields fields
     * @param seconds expired second
     * @return returnString
     */
    public String hmSet(String type, String key, Map<String, String> fields, Integer seconds) {
        return jedisService.hmSet(type, key, fields, seconds);
    }

    public List<String> hmGet(String type, String key, String... fields) {
        return jedisService.hmGet(type, key, fields);
    }

    public Long hDel(String type, String key, String... fields) {
        return jedisService.hDel(type, key, fields);
    }

    public Set<String> listSetMembers(String type, String key) {
        return jedisService.listSetMembers(type, key);
    }

    public Long addSetMembers(String type, String key, String... members) {
        return jedisService.addSetMembers(type, key, members);
    }

    public Long delSetMembers(String type, String key, String... members) {

        return jedisService.delSetMembers(type, key, members);
    }

    public String lPop(String type, String key) {
        return jedisService.lPop(type, key);
    }

    public String rPop(String type, String key) {
        return jedisService.rPop(type, key);
    }

    public Long lPush(String type, String key, String... values) {
        return jedisService.lPush(type, key, values);
    }

    public Long rPush(String type, String key, String... values) {
        return jedisService.rPush(type, key, values);
    }

    public Long zadd(String type, String key, double score) {
        return jedisService.zadd(type, key, score);
    }

    /**
     * 查询指定key是否已存在于有序集合中，如果不存在则设置值。否则，将key的score值增加score。
     * @param type type
     * @param key key
     * @param score score
     */
    public Double zincrby(String type, String key, double score) {
        return jedisService.zincrby(type, key, score);
    }

    /**
     * 返回有序集key中，指定key的score逆序排名，排名按score值递减(从大到小)。
     * @param type type
     * @param key key
     */
    public Long zrevrank(String type, String key) {
        return jedisService.zrevrank(type, key);
    }

    public Long zrank(String type, String key) {
        return jedisService.zrank(type, key);
    }

    /**
     * Return the score of the specified element of the sorted set.
     *
     * @param type type
     * @param key key
     * @return the score
     */
    public Double zscore(String type, String key) {
        return jedisService.zscore(type, key);
    }

    /**
     * Like getKeys and getFromCacheByKey, takes the key with no type; start and end are passed on
     * unchanged.
     */
    public Set<Tuple> zrevrangeWithScores(String key, long start, long end) {
        return jedisService.zrevrangeWithScores(key, start, end);
    }

    public Set<String> getKeys(String pattern) {
        return jedisService.getKeys(pattern);
    }

    /**
     * Replaces the injected JedisService for all later calls on this singleton bean.
     */
    public void setJedisService(final JedisService jedisService) {
        this.jedisService = jedisService;
    }
}
