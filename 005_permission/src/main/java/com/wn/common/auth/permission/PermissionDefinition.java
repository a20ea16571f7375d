package com.wn.common.auth.permission;

/**
 * 权限校验模块需要的缓存定义
 *
 */
public interface PermissionDefinition {

    /**
     * 缓存的具体类型，存放URL与权限操作码映射的缓存类型
     */
    String CACHE_TYPE_URL_PERMISSION_CODE_MAPPING = "idms:url_permission_code_mapping";

    /**
     * 用户最大一周的不活跃时间
     */
    int MAX_INACTIVE_SECONDS_ONE_WEEK = 7 * 24 * 60 * 60;

    /**
     * 用户最大一天的不活跃时间
     */
    int MAX_INACTIVE_SECONDS_ONE_DAY = 24 * 60 * 60;

}
