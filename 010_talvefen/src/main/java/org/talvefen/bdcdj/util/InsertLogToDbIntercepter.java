/*
 * Interceptor that writes a change-log row through coreDao once a comparison finishes. A null
 * before value is logged as an insert (type 0, new value as JSON) and a null after value as a
 * delete (type 2, old value as JSON). Otherwise the diffData list is logged as an edit (type 1).
 * Each row's parameters also contain every entry of the context's additionalData map.
 */
package org.talvefen.bdcdj.util;

import com.kanq.qd.use.dao.ICoreDao;
import com.kanq.qd.use.util.SpringBeanFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 将节点日志，插入数据库
 *
 */
@SuppressWarnings("unchecked")
public final class InsertLogToDbIntercepter implements Intercepter {

	/**
	 * Created when the class loads, and the constructor looks up the coreDao bean, so the Spring
	 * context must already be available by then.
	 */
	public static final Intercepter INSTANCE = new InsertLogToDbIntercepter();

	private ICoreDao coreDao;

	private InsertLogToDbIntercepter() {
		super();
		coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
	}

	@Override
	public void afterCompared(Map<String, Object> context) {

		Map<String, Object> oldVal = (Map<String, Object>) context.get(KEY_BEFORE_VALUE);

		Map<String, Object> newVal = (Map<String, Object>) context.get(KEY_AFTER_VALUE);

		Map<String, Object> additionalData = (Map<String, Object>) context.get("additionalData");

		Map<String, Object> m = new HashMap<>();

		if (null == oldVal) {
			// 表示是新增
			m.put(PropertyChangedDealer.KEY_OPERATE_TYPE, 0);
			m.put(PropertyChangedDealer.KEY_NEW_VALUE, Utils.toJSONString(newVal));
			// Put after the fixed keys, so an additionalData entry named "type" or "new_value"
			// replaces them. A null additionalData throws here.
			m.putAll(additionalData);
			coreDao.insert("qlrYwrGxrMapper.insert_record_changed_log_for_add_or_delete", m);
			return;
		}

		if (null == newVal) {
			// 表示是删除
			m.put(PropertyChangedDealer.KEY_OPERATE_TYPE, 2);
			m.put(PropertyChangedDealer.KEY_OLD_VALUE, Utils.toJSONString(oldVal));
			m.putAll(additionalData);
			coreDao.insert("qlrYwrGxrMapper.insert_record_changed_log_for_add_or_delete", m);
			return;
		}

		// 返回的是差异化数据
		m.put(PropertyChangedDealer.KEY_OPERATE_TYPE, 1);

		// Here diffData is the list of key/new_value/old_value maps that
		// PropertyChangedDealer.compare builds for an edit.
		List<Map<String, Object>> lst = (List<Map<String, Object>>) context.get("diffData");

		m.put("list", lst);

		m.putAll(additionalData);

		coreDao.insert("qlrYwrGxrMapper.insert_record_changed_log_for_edit", m);

	}

}
