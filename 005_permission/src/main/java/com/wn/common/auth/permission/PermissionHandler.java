/*
 * Resolves the permission code that guards a URL and HTTP method from a cache whose entries map
 * HTTP method names to codes.
 */
package com.wn.common.auth.permission;

import com.wn.common.cache.CachesService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p/>
 * 功能描述：在需要检查权限操作码的control方法上，获取操作码的service
 *
 */
@Component
public class PermissionHandler {

    private static final Logger log = LoggerFactory.getLogger(PermissionHandler.class);

    @Autowired
    private CachesService cachesService;

    /**
     * 按请求方法查找URL对应的权限操作码，找不到时使用ALL对应的操作码
     *
     * @param requestUrl    处理后的请求地址
     * @param requestMethod 请求方法
     * @return 权限操作码，未配置时为null
     */
    @SuppressWarnings("unchecked")
    public String getPermissionCode(String requestUrl, String requestMethod) {
        Map<String, String> map = (Map<String, String>) cachesService
                .getFromCache(PermissionDefinition.CACHE_TYPE_URL_PERMISSION_CODE_MAPPING, requestUrl);
        // No entry, or an empty map, means the URL has no permission rule, and
        // PermissionInterceptor then lets the request through.
        if (map == null || map.isEmpty()) {
            return null;
        }
        String permissionCode = map.get(requestMethod);
        // Falls back to the ALL entry: for a map of GET to c1 and ALL to c2, a GET yields c1 and a
        // POST yields c2; with neither key present the result is null.
        if (permissionCode == null) {
            permissionCode = map.get(RequestMethodTypeEnum.ALL.getText());
        }
        return permissionCode;
    }
}
