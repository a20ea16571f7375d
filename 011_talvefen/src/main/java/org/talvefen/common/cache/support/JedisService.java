package org.talvefen.common.cache.support;

import cn.hutool.core.util.NumberUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.SetParams;

/**
 * Wraps a sharded Redis pool. Every method borrows a connection, releases it in finally, and logs
 * and swallows exceptions, returning a fallback value instead of throwing.
 */
@Service
public class JedisService {

  /** The logger. */
  private static final Logger logger = LoggerFactory.getLogger(JedisService.class);

  /** The service prefix. */
  @Value("${service.cache.prefix:}")
  private String servicePrefix;

  /** The jedis pool. */
  @Resource
  private ShardedJedisPool jedisPool;

  /** The hessian codec factory. */
  private static HessianCodecFactory hessianCodecFactory = new HessianCodecFactory();

  /** The default expiry in seconds. */
  public static final int REF_SECONDS = 180;

  /**
   * Return sharded jedis.
   *
   * @param jedis the jedis
   */
  public void returnResource(ShardedJedis jedis) {
    // The null check covers getResource having thrown before the variable was assigned. close()
    // hands the connection back to the pool.
    if (jedis != null) {
      jedis.close();
    }
  }

  /**
   * Gets (String) the cache name.
   *
   * @param type the type
   * @param key the key
   * @return the cache name
   */
  private String getCacheNameString(String type, Object key) {
    // Builds "prefix:type:key", leaving out each empty part. With prefix "svc", type "user" and
    // key 42 the result is "svc:user:42". With no prefix and a null or empty key it is just
    // "user".
    StringBuilder cacheName = new StringBuilder();
    if (!StringUtils.isEmpty(servicePrefix)) {
      cacheName.append(servicePrefix).append(":");
    }
    cacheName.append(type);
    if (key != null && key.toString().length() > 0) {
      cacheName.append(":").append(key);
    }
    return cacheName.toString();
  }

  /**
   * Gets the cache name.
   *
   * @param type the type
   * @param key the key
   * @return the cache name
   */
  private byte[] getCacheName(String type, Object key) {
    // Uses the platform default charset. Methods that pass the name as a String let Jedis encode
    // it, so both forms reach one key only while the two encodings agree on the characters used.
    return getCacheNameString(type, key).getBytes();
  }

  /**
   * Gets the serializable.
   *
   * @param value the value
   * @return the serializable
   */
  private byte[] getSerializable(Object value) {
    return hessianCodecFactory.serialize(value);
  }

  /**
   * Gets the deserialization.
   *
   * @param value the value
   * @return the deserialization
   */
  private Object getDeserialization(byte[] value) {
    // A null input means the key was absent. A decode failure is logged and also returns null, so
    // callers cannot tell a corrupt entry from a missing one.
    if (value == null) {
      return null;
    }
    try {
      return hessianCodecFactory.deserialize(value);
    } catch (Exception e) {
      logger.error("Deserialize throw exception: ", e);
      return null;
    }
  }

  /**
   * Put in cache.
   *
   * @param type the type
   * @param key the key
   * @param value the value
   */
  public void putInCache(String type, Object key, Object value) {
    // Stores the value with the default expiry of REF_SECONDS, 180 seconds.
    putInCache(type, key, value, REF_SECONDS);
  }

  /**
   * Put in cache by no time.
   *
   * @param type the type
   * @param key the key
   * @param value the value
   */
  public void putNoTimeInCache(String type, Object key, Object value) {
    if (value != null) {
      // The value -1 stores the entry without any expiry.
      putInCache(type, key, value, -1);
    }
  }

  /**
   * Put in cache.
   *
   * @param type the type
   * @param key the key
   * @param value the value
   * @param seconds the seconds
   */
  public void putInCache(String type, Object key, Object value, int seconds) {
    // Null values are never written, so a read returning null always means absent or failed.
    if (value == null) {
      return;
    }
    byte[] cacheName = getCacheName(type, key);
    byte[] v = getSerializable(value);
    if (v == null) {
      return;
    }
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // A non-positive expiry stores the value without a time to live. A plain SET also drops any
      // expiry the key already had.
      if (seconds < 1) {
        jedis.set(cacheName, v);
      } else {
        jedis.setex(cacheName, seconds, v);
      }
    } catch (Exception e) {
      logger.error("Put cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
  }

  /**
   * Put in cache if absent.
   *
   * @param type the type
   * @param key the key
   * @param value the value
   * @param seconds the seconds
   * @return true, if successful
   */
  public boolean putInCacheIfAbsent(String type, Object key, Object value, int seconds) {
    if (value == null) {
      return false;
    }
    byte[] cacheName = getCacheName(type, key);
    byte[] v = getSerializable(value);
    if (v == null) {
      return false;
    }
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      SetParams setParams = new SetParams();
      String result;
      // a non-positive expiry falls back to the largest allowed one
      if (seconds < 1) {
        result = jedis.set(cacheName, v, setParams.nx().ex(Integer.MAX_VALUE));
      } else {
        result = jedis.set(cacheName, v, setParams.nx().ex(seconds));
      }
      // SET with NX replies OK only when this call created the key. When the key already exists
      // the reply is null, which gives false.
      return "OK".equalsIgnoreCase(result);
    } catch (Exception e) {
      logger.error("Put cache if absent for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return false;
  }

  /**
   * Delete cache.
   *
   * @param type the type
   * @param key the key
   */
  public void deleteCache(String type, Object key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      jedis.del(getCacheName(type, key));
    } catch (Exception e) {
      logger.error("Delete cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
  }

  /**
   * The cast is unchecked. A type mismatch surfaces as a ClassCastException where the caller uses
   * the value, not here.
   */
  public <T> T getFromCache(Class<T> clazz, String type, Object key) {
    return (T) getFromCache(type, key);
  }

  public <T> List<T> getListFromCache(Class<T> clazz, String type, Object key) {
    return (List<T>) getFromCache(type, key);
  }

  /**
   * Gets the from cache.
   *
   * @param type the type
   * @param key the key
   * @return the from cache
   */
  public Object getFromCache(String type, Object key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      byte[] v = jedis.get(getCacheName(type, key));
      return getDeserialization(v);
    } catch (Exception e) {
      logger.error("Get cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * Put counter cache.
   *
   * @param type the type
   * @param key the key
   * @param value the value
   * @param ttl the ttl
   * @return the long
   */
  public long putCounterCache(String type, Object key, long value, int ttl) {
    long ret = 0;
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // Stored as a decimal string so that incrCounterCache can later apply INCRBY or DECRBY to
      // the same name. The result is 1 when the key was created, and 0 when it already existed or
      // the call failed.
      ret = jedis.setnx(getCacheNameString(type, key), String.valueOf(value));
      // Runs as a separate command after SETNX, so the two steps are not atomic. It runs even when
      // the key already existed, which resets that counter's time to live.
      jedis.expire(getCacheNameString(type, key), ttl);
    } catch (Exception e) {
      logger.error("Put counter cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return ret;
  }

  /**
   * Expire.
   *
   * @param type the type
   * @param key the key
   * @param ttl the ttl
   */
  public void expire(String type, Object key, int ttl) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      jedis.expire(getCacheNameString(type, key), ttl);
    } catch (Exception e) {
      logger.error("Expire cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
  }

  /**
   * Expire at.
   *
   * @param type the type
   * @param key the key
   * @param expiredDate the expired date
   */
  public void expireAt(String type, Object key, long expiredDate) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // EXPIREAT takes an absolute Unix time in seconds, not milliseconds.
      jedis.expireAt(getCacheNameString(type, key), expiredDate);
    } catch (Exception e) {
      logger.error("Expire cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
  }

  /**
   * Gets the expire.
   *
   * @param type the type
   * @param key the key
   * @return the expire
   */
  public long getExpire(String type, Object key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // Redis replies -2 for a missing key and -1 for a key without expiry. The fallback of 0 on
      // failure looks like a key that is about to expire.
      return jedis.ttl(getCacheNameString(type, key));
    } catch (Exception e) {
      logger.error("Get cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return 0;
  }

  /**
   * Incr counter cache.
   *
   * @param type the type
   * @param key the key
   * @param value the value
   * @return the long
   */
  public long incrCounterCache(String type, Object key, long value) {
    long ret = 0;
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // Zero and positive deltas go to INCRBY and negative ones to DECRBY. A missing key starts
      // from 0. The fallback of 0 on failure looks the same as a real count of 0.
      if (value >= 0) {
        ret = jedis.incrBy(getCacheName(type, key), Math.abs(value));
      } else {
        ret = jedis.decrBy(getCacheName(type, key), Math.abs(value));
      }
    } catch (Exception e) {
      logger.error("Incr counter cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return ret;
  }

  /**
   * Gets the counter.
   *
   * @param type the type
   * @param key the key
   * @return the counter
   */
  public Long getCounter(String type, Object key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      byte[] v = jedis.get(getCacheName(type, key));
      // An absent key gives null rather than 0, so callers can tell "never set" from a zero count.
      if (v == null) {
        return null;
      }
      return NumberUtil.parseLong(new String(v));
    } catch (Exception e) {
      logger.error("Get Counter for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * Exists.
   *
   * @param type the type
   * @param key the key
   * @return true, if successful
   */
  public boolean exists(String type, Object key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      return jedis.exists(getCacheName(type, key));
    } catch (Exception e) {
      logger.error("Check key for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return false;
  }

  /**
   * Gets the jedis pool.
   *
   * @return the jedis pool
   */
  public ShardedJedisPool getJedisPool() {
    return jedisPool;
  }

  /**
   * Gets (String) the from cache.
   *
   * @param type the type
   * @param key the key
   * @return the from cache
   */
  public String getStringFromCache(String type, Object key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      return jedis.get(getCacheNameString(type, key));
    } catch (Exception e) {
      logger.error("Get cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * Gets (String) the from cache by key.
   *
   * @param key the key
   * @return the from cache
   */
  public String getFromCacheByKey(Object key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // The key is used as given, without service prefix or type.
      return jedis.get(String.valueOf(key));
    } catch (Exception e) {
      logger.error("Get cache for " + key + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * Put a hash field in cache if absent.
   *
   * @param type the type
   * @param field the field
   * @param key the key
   * @param value the value
   * @return the long
   */
  public Long putFieldInCache(String type, String field, String key, String value) {
    Long result = 0L;
    if (value == null) {
      return result;
    }
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // HSETNX returns 1 when the field was added and 0 when it already existed. A null value
      // returns 0 without contacting Redis.
      result = jedis.hsetnx(getCacheNameString(type, key), field, value);
      return result;
    } catch (Exception e) {
      logger.error("Put cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return result;
  }

  public List<String> getHashAllValues(String type, String key) {
    List<String> getValues = new ArrayList<String>(12);
    // A null key yields an empty list here, while most other methods would read the bare "type"
    // name instead.
    if (key == null) {
      return getValues;
    }
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      getValues = jedis.hvals(getCacheNameString(type, key));
      return getValues;
    } catch (Exception e) {
      logger.error("Get cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return getValues;
  }

  /**
   * Gets the from cache.
   *
   * @param type the type
   * @param key the key
   * @return the from cache
   */
  public Map<String, String> getHashFromCache(String type, String key) {
    Map<String, String> result = new HashMap<String, String>();
    String cacheName = getCacheNameString(type, key);
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      result = jedis.hgetAll(cacheName);
      return result;
    } catch (Exception e) {
      logger.error("Get cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return result;
  }

  /**
   * Gets the from cache by key.
   *
   * @param key the key
   * @return the from cache
   */
  public Map<String, String> getHashFromCacheByKey(String key) {
    Map<String, String> result = new HashMap<String, String>();
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // The key is used as given, without service prefix or type.
      result = jedis.hgetAll(key);
      return result;
    } catch (Exception e) {
      logger.error("Get cache for " + key + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return result;
  }

  public Set<String> getByKeys(String type, String keys) {
    ShardedJedis jedis = null;
    Set<String> result = new HashSet<String>();
    try {
      jedis = jedisPool.getResource();
      result = jedis.hkeys(getCacheNameString(type, keys));
      return result;
    } catch (Exception e) {
      logger.error("Get cache for " + getCacheNameString(type, keys) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return result;
  }

  /**
   * hmset ,向hash表中写入字段
   *
   * @param type
   * @param fiels
   * @return
   */
  public String hmSet(String type, String key, Map<String, String> fiels, Integer second) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      String result = jedis.hmset(cacheName, fiels);
      // An expiry is set only for a positive second. Otherwise any existing time to live on the
      // hash is left as it was. HMSET and EXPIRE are separate, non-atomic commands.
      if (second != null && second > 0) {
        jedis.expire(cacheName, second);
      }
      return result;
    } catch (Exception e) {
      logger.error("Hash set cache for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * hmget ,从hash表中取出字段
   *
   * @param type
   * @param fiels
   * @return
   */
  public List<String> hmGet(String type, String key, String... fiels) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      return jedis.hmget(cacheName, fiels);
    } catch (Exception e) {
      logger.error("Hash get cache for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * hdel ,删除hash表中字段
   *
   * @param type
   * @param fiels
   * @return
   */
  public Long hDel(String type, String key, String... fiels) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      // Returns the number of fields removed, and 0 on failure.
      return jedis.hdel(cacheName, fiels);
    } catch (Exception e) {
      logger.error("Hash delete for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return 0L;
  }

  /**
   * smembers ,取集合全部元素
   *
   * @param type
   * @param key
   * @return
   */
  public Set<String> listSetMembers(String type, String key) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      return jedis.smembers(cacheName);
    } catch (Exception e) {
      logger.error("List set members for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * sadd ,向集合中添加元素
   *
   * @param type
   * @param members
   * @return
   */
  public Long addSetMembers(String type, String key, String... members) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      // SADD returns how many members were newly added. Members already present count 0, and the
      // result is null on failure.
      return jedis.sadd(cacheName, members);
    } catch (Exception e) {
      logger.error("Add set members for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * srem ,从集合中删除元素
   *
   * @param type
   * @param members
   * @return
   */
  public Long delSetMembers(String type, String key, String... members) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      // SREM returns how many members were actually removed, and null on failure.
      return jedis.srem(cacheName, members);
    } catch (Exception e) {
      logger.error("Del set members for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public String lPop(String type, String key) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      // LPOP returns null when the list is empty or missing, the same as on failure.
      return jedis.lpop(cacheName);
    } catch (Exception e) {
      logger.error("Lpop cache for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public String rPop(String type, String key) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      return jedis.rpop(cacheName);
    } catch (Exception e) {
      logger.error("Rpop cache for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public Long lPush(String type, String key, String... strings) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      return jedis.lpush(cacheName, strings);
    } catch (Exception e) {
      logger.error("LPush cache for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return 0L;
  }

  public Long rPush(String type, String key, String... strings) {
    ShardedJedis jedis = null;
    String cacheName = getCacheNameString(type, key);
    try {
      jedis = jedisPool.getResource();
      return jedis.rpush(cacheName, strings);
    } catch (Exception e) {
      logger.error("R push cache for " + cacheName + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return 0L;
  }

  /**
   * The sorted-set methods use type as the Redis key itself, with no service prefix, and key as
   * the member. Only the log message goes through getCacheNameString.
   */
  public Long zadd(String type, String key, double score) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      return jedis.zadd(type, score, key);
    } catch (Exception e) {
      logger.error("Zadd cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public Double zincrby(String type, String key, double score) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      return jedis.zincrby(type, score, key);
    } catch (Exception e) {
      logger.error("Z increase cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public Long zrevrank(String type, String key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // The rank is 0-based with the highest score first. The result is null when the member is
      // missing or the call fails.
      return jedis.zrevrank(type, key);
    } catch (Exception e) {
      logger.error("Z rev rank cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public Long zrank(String type, String key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // The rank is 0-based with the lowest score first. The result is null when the member is
      // missing or the call fails.
      return jedis.zrank(type, key);
    } catch (Exception e) {
      logger.error("Z rank cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public Double zscore(String type, String key) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      return jedis.zscore(type, key);
    } catch (Exception e) {
      logger.error("Z score cache for " + getCacheNameString(type, key) + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  public Set<Tuple> zrevrangeWithScores(String key, long start, long end) {
    ShardedJedis jedis = null;
    try {
      jedis = jedisPool.getResource();
      // The key is used as given, without service prefix. Ranks are 0-based from the highest
      // score, and negative indexes count from the end.
      return jedis.zrevrangeWithScores(key, start, end);
    } catch (Exception e) {
      logger.error("Get cache for " + key + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return null;
  }

  /**
   * 根据key的匹配模式获取所有分片中的key集合
   *
   * @param pattern
   * @return
   */
  public Set<String> getKeys(String pattern) {
    // Runs KEYS on every shard and merges the results, so duplicate names appear once. The pattern
    // is matched as given, without the service prefix. If a shard fails, whatever was collected
    // from the earlier shards is returned.
    ShardedJedis jedis = null;
    Set<String> result = new HashSet<String>();
    try {
      jedis = jedisPool.getResource();
      // KEYS walks a shard's whole keyspace and blocks that shard while it runs.
      Collection<Jedis> c = jedis.getAllShards();
      for (Jedis shard : c) {
        result.addAll(shard.keys(pattern));
      }
      return result;
    } catch (Exception e) {
      logger.error("Get key for pattern" + pattern + " throw exception: ", e);
    } finally {
      returnResource(jedis);
    }
    return result;
  }

  /**
   * Sets the jedis pool.
   *
   * @param jedisPool the new jedis pool
   */
  public void setJedisPool(final ShardedJedisPool jedisPool) {
    // Lets the pool be set without Spring injection.
    this.jedisPool = jedisPool;
  }

}
