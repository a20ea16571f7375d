/*
 * Fetches a string from the permission service's inner-login endpoint through the injected
 * RestTemplate and hands back the data field of the returned ResultDTO; failures surface as
 * unchecked exceptions.
 */
package com.wn.common.auth.permission;

import com.wn.common.datamodel.ResultDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * <p/>
 * 功能描述：内部服务登陆工具类
 */
@Component
public class BackendInnerLoginUtil {

    private static final Logger logger = LoggerFactory.getLogger(BackendInnerLoginUtil.class);

    private static final String PERMISSION_SERVICE = "http://permission-service";

    @Autowired
    private RestTemplate restTemplate;

    /**
     * 执行内部系统登陆
     *
     * @return 权限服务返回的数据
     */
    public String innerLogin() {
        try {
            ResponseEntity<ResultDTO> resp = restTemplate.getForEntity(
                    PERMISSION_SERVICE + "/sys/user/innerLogin", ResultDTO.class, "any", "any");
            ResultDTO<String> resultDTO = resp.getBody();
            // A missing body fails here and, like any HTTP or mapping error, is logged and
            // rethrown as a RuntimeException; a body whose data field is null yields null.
            return resultDTO.getData();
        } catch (Exception e) {
            logger.error("BackendInnerLoginUtil.innerLogin error.", e);
            throw new RuntimeException(e);
        }
    }

}
