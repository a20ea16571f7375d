/*
 * Compares an old and a new field map and finds the keys whose values changed. It passes the
 * result to a list of interceptors, by default the database change logger, and returns a map from
 * each changed key to its new value. An instance is made with of(). Interceptors and additional
 * data must be set before compare() runs, because compare passes the additionalData map into each
 * interceptor's context. A null old map counts as an insert and a null new map counts as a delete;
 * both reach the interceptors without a field-by-field comparison.
 */
package org.talvefen.bdcdj.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p/>
 * 对象比较（对新旧2个对象之间，修改字段记录）
 *
 */
@SuppressWarnings("all")
public final class PropertyChangedDealer {

	public static final String KEY_OLD_VALUE = "old_value";

	public static final String KEY_NEW_VALUE = "new_value";

	public static final String KEY_OPERATE_TYPE = "type";

	private static Logger logger = LogManager.getLogger(PropertyChangedDealer.class);

	private final Map<String, Object> oldObj;

	private final Map<String, Object> newObj;

	private final Map<String, Object> additionalData;

	private final List<Intercepter> intercepters;

	/**
	 * Each instance gets its own new list with the database logger, so removeAllIntercepter
	 * affects only that instance.
	 */
	private static List<Intercepter> creatInterCepters() {
		List<Intercepter> newIntercepters = new ArrayList<>();
		newIntercepters.add(InsertLogToDbIntercepter.INSTANCE);
		return newIntercepters;
	}

	private PropertyChangedDealer(Map<String, Object> oldObj, Map<String, Object> newObj, Map<String, Object> additionalData) {
		super();
		this.intercepters = creatInterCepters();
		this.oldObj = oldObj;
		this.newObj = newObj;
		this.additionalData = additionalData;
	}


	public void addIntercepter(Intercepter intercepter) {
		this.intercepters.add(intercepter);
	}


	public void removeAllIntercepter() {
		this.intercepters.clear();
	}


	public void addAdditionalData(String key, Object val) {
		// Writes into the caller's map, which is the same object later placed in the interceptor
		// context.
		additionalData.put(key, val);
	}


	public static PropertyChangedDealer of(Map<String, Object> oldObj, Map<String, Object> newObj, Map<String, Object> additionalData) {
		// These checks run only with assertions enabled; otherwise a null additionalData fails
		// later in the logging interceptor.
		assert (null != additionalData);
		assert (null != oldObj || null != newObj);
		return new PropertyChangedDealer(oldObj, newObj, additionalData);
	}


	public final Map<String, Object> compare() {

		logger.debug("begin compare;");

		Map<String, Object> returnMap = new HashMap<>(10);

		// 如果 旧数据为null ,则表示是新增
		if (null == oldObj) {
			// Insert: the new map serves as diffData and after value with a null before value, and
			// the result is a copy of every new field.
			invokeIntercepterList_afterCompare(newObj, oldObj, newObj);
			Utils.copy(newObj, returnMap);
			return returnMap;
		}

		// 如果 新数据为null， 则表示是删除
		if (null == newObj) {
			// Delete: interceptors get the old map, and the result is empty.
			invokeIntercepterList_afterCompare(oldObj, oldObj, newObj);
			return new HashMap<>();
		}

		// This and the empty-map cases below return without calling any interceptor, so no log row
		// is written for them.
		if (oldObj == newObj) {
			logger.debug("oldObj and newObj is same object.");
			return new HashMap<>();
		}

		if (oldObj.isEmpty() && newObj.isEmpty()) {
			logger.debug("oldObj and newObj is all empty.");
			return new HashMap<>();
		}

		if (oldObj.isEmpty()) {
			logger.debug("oldObj is all empty.");
			Utils.copy(newObj, returnMap);
			return returnMap;
		}

		if (newObj.isEmpty()) {
			logger.debug("newObj is all empty.");
			Utils.copy(oldObj, returnMap);
			return returnMap;
		}

		logger.debug("compare all key . the standard is New Collection ");

		List<Map<String, Object>> lst = new ArrayList<>(10);

		// Only keys of newObj are checked, so a key present only in oldObj is never reported.
		for (String key : newObj.keySet()) {

			boolean changed = isChange(key);

			if (!changed) {
				continue;
			}

			Object oldVal = oldObj.get(key);
			Object newVal = newObj.get(key);

			logger.debug("the val changed. the new value is [ {} ], the old value is [ {} ]", newVal, oldVal);

			Map<String, Object> m = new HashMap<>();

			m.put("key", key);

			m.put(KEY_NEW_VALUE, newVal);

			m.put(KEY_OLD_VALUE, oldVal);

			lst.add(m);

		}

		if (lst.isEmpty()) {
			logger.debug("there is no changed");
			return new HashMap<String, Object>();
		}

		// Interceptors run only when at least one key changed.
		invokeIntercepterList_afterCompare(lst, oldObj, newObj);

		for (Map<String, Object> m : lst) {
			// Example: old {a:"1", b:"x"} and new {a:"2", b:"X", c:"5"}. a changed; b matches
			// ignoring case; c is absent from old, so the result is {a:"2"}.
			returnMap.put(m.get("key").toString(), m.get(KEY_NEW_VALUE));
		}

		return returnMap;

	}

	private void invokeIntercepterList_afterCompare(Object diffData, Map<String, Object> oldVal, Map<String, Object> newVal) {

		Map<String, Object> contextOfIntercepter = new HashMap<>();

		contextOfIntercepter.put("diffData", diffData);

		contextOfIntercepter.put(Intercepter.KEY_BEFORE_VALUE, oldVal);

		contextOfIntercepter.put(Intercepter.KEY_AFTER_VALUE, newVal);

		contextOfIntercepter.put("additionalData", this.additionalData);

		for (Intercepter intercepter : this.intercepters) {
			intercepter.afterCompared(contextOfIntercepter);
		}

	}

	private boolean isChange(final String key) {

		logger.debug("the key which current compare is {}", key);

		// 只有新数据有值，旧数据未出现，不算修改
		if (newObj.containsKey(key) && !oldObj.containsKey(key)) {
			logger.debug("the key [ {} ] which current compare contained in newObj, but not in oldVal. judge it is not change.", key);
			return false;
		}

		// MapUtils.getString converts with toString, and missing or null values become "", so 1
		// and "1" compare equal.
		String oldVal = MapUtils.getString(oldObj, key, "");
		String newVal = MapUtils.getString(newObj, key, "");

		logger.debug("current compare : the oldVal is [ {} ]; and the newVal is [ {} ]", oldVal, newVal);

		// An empty or null new value is never a change, so clearing a field is not recorded.
		if (Utils.isEmpty(newVal)) {
			logger.debug("the key [ {} ] which current compare has no value in newObj.judge it is not change.", key);
			return false;
		}

		// Reference equality is only a shortcut; the real test below ignores case.
		if (oldVal == newVal) {
			return false;
		}

		String oldValStr = oldVal.toString();

		String newValStr = newVal.toString();

		return !(oldValStr.equalsIgnoreCase(newValStr));

	}

}
