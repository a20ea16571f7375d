/*
 * Rewrites a tenant query-parameter map in place, turning its status_equal value into an integer.
 */
package org.talvefen.modules.system.wrapper;

import java.util.Map;

import org.talvefen.core.tool.utils.Func;

public class TenantWrapper {

	public static TenantWrapper build() {
		return new TenantWrapper();
	}

	public void entityQuery(Map<String,Object> entity) {
		String statusKey="status_equal";
		if (Func.isNotEmpty(entity.get(statusKey))) {
			// Overwrites the same key, so the caller's own map holds the converted value
			// afterwards.
			entity.put(statusKey, Func.toInt(entity.get(statusKey)));
		}
	}

}
