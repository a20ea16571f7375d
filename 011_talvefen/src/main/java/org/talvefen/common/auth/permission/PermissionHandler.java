/*
 * Finds the permission code for a normalized URL and HTTP method. It reads a cached map from
 * method name to code, either through CachesService or directly from Redis. When the exact method
 * has no entry, both overloads fall back to the entry stored under RequestMethodTypeEnum.ALL's
 * text, and they return null when the URL has no mapping.
 */
package org.talvefen.common.auth.permission;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.cache.CachesService;
import org.talvefen.core.redis.cache.BladeRedis;
import org.springframework.stereotype.Component;

/**
 * 权限值处理器
 */
@Component
public class PermissionHandler {
    private static final Logger log = LoggerFactory.getLogger(PermissionHandler.class);

    private CachesService cachesService = new CachesService();

    /**
     * 根据请求URL和请求方法，获取对应的权限信息
     *
     * @param requestUrl 请求地址
     * @param requestMethod 请求方法
     * @return  权限CODE
     */
    public String getPermissionCode(String requestUrl , String requestMethod){
        //key:处理后的URL   value: map, map的key:METHOD   value:权限CODE
        Map<String , String> map = (Map<String, String>)cachesService.getFromCache(PermissionDefinition.CACHE_TYPE_URL_PERMISSION_CODE_MAPPING , requestUrl);
        if(map == null || map.isEmpty()){
            return null;
        }
        String permissionCode = map.get(requestMethod);
        if(permissionCode == null){
            // With {GET=a, ALL=b}, GET yields a and POST yields b; without an ALL entry, POST
            // yields null.
            permissionCode = map.get(RequestMethodTypeEnum.ALL.getText());
        }
        return permissionCode;
    }


    /**
     * 根据请求URL和请求方法，获取对应的权限信息
     *
     * @param requestUrl 请求地址
     * @param requestMethod 请求方法
     * @return  权限CODE
     */
    public String getPermissionCode(String requestUrl , String requestMethod , BladeRedis bladeRedis){
        //key:处理后的URL   value: map, map的key:METHOD   value:权限CODE
        Map<String , String> map = (Map<String, String>)bladeRedis.get(PermissionDefinition.CACHE_TYPE_URL_PERMISSION_CODE_MAPPING+":"+requestUrl);
        // The map was read from the single Redis key made of prefix, colon and URL, such as
        // idms:url_permission_code_mapping:/svc/user/list, whereas the cache-service overload
        // passes prefix and URL separately.
        if(map == null || map.isEmpty()){
            return null;
        }
        String permissionCode = map.get(requestMethod);
        if(permissionCode == null){
            permissionCode = map.get(RequestMethodTypeEnum.ALL.getText());
        }
        return permissionCode;
    }
}
