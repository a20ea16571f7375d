/*
 * Shared constants: session timeouts in seconds, 604800 for a week and 86400 for a day, plus the
 * cache key prefix for URL permission mappings.
 */
package org.talvefen.common.auth.permission;

/**
 * session中记录的权限常量
 */
public interface PermissionDefinition {
    /**
     * Session中存储的有效期:一周
     */
    int MAX_INACTIVE_SECONDS_ONE_WEEK = 24 * 60 * 60 * 7;

    /**
     * Session中存储的有效期:一天
     */
    int MAX_INACTIVE_SECONDS_ONE_DAY = 24 * 60 * 60 ;

    String CACHE_TYPE_URL_PERMISSION_CODE_MAPPING = "idms:url_permission_code_mapping";
}
