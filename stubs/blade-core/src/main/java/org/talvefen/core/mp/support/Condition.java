/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.mp.support;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

import org.springframework.util.ObjectUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Builds the MyBatis-Plus page and query wrappers that Blade-style controllers hand to their services.
 */
public final class Condition {

	private static final String EQUAL_SUFFIX = "_equal";

	private Condition() {
	}

	/**
	 * The page the query asks for; an absent current page or size keeps the page's default (page 1 of 10).
	 */
	public static <T> IPage<T> getPage(Query query) {
		Page<T> page = new Page<>();
		if (query.getCurrent() != null) {
			page.setCurrent(query.getCurrent());
		}
		if (query.getSize() != null) {
			page.setSize(query.getSize());
		}
		return page;
	}

	/**
	 * A wrapper that matches each non-null field of the entity for equality.
	 */
	public static <T> QueryWrapper<T> getQueryWrapper(T entity) {
		return new QueryWrapper<>(entity);
	}

	/**
	 * A wrapper from request parameters: each non-empty parameter named after a field of {@code clazz} matches its
	 * column with LIKE, or for equality when the name ends in {@code _equal} (e.g. {@code status_equal=1}).
	 * Other parameters, such as the paging ones, are left out.
	 */
	public static <T> QueryWrapper<T> getQueryWrapper(Map<String, Object> query, Class<T> clazz) {
		QueryWrapper<T> wrapper = new QueryWrapper<>();
		query.forEach((name, value) -> {
			boolean equal = name.endsWith(EQUAL_SUFFIX);
			String field = equal ? name.substring(0, name.length() - EQUAL_SUFFIX.length()) : name;
			if (ObjectUtils.isEmpty(value) || ReflectionUtils.findField(clazz, field) == null) {
				return;
			}
			String column = StringUtils.camelToUnderline(field);
			if (equal) {
				wrapper.eq(column, value);
			} else {
				wrapper.like(column, value);
			}
		});
		return wrapper;
	}
}
