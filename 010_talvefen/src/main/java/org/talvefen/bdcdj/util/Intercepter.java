/*
 * Callback contract run after a comparison, with the context map's before and after values stored
 * under these two keys.
 */
package org.talvefen.bdcdj.util;

import java.util.Map;

/*
 *
 * 拦截器
 * 
 */
public interface Intercepter {

	String KEY_BEFORE_VALUE = "_BEFORE_VALUE_";

	String KEY_AFTER_VALUE = "_AFTER_VALUE_";

	void afterCompared(Map<String, Object> context);

}
