/*
 * Binds a mobile client id to a user id and keeps the binding's modified time current.
 * addAppUserId looks up an existing row through IAppUserIdService using the user id and client id
 * together. When nothing is found it inserts a new row stamped with the current time. Otherwise it
 * reloads that row and refreshes only its modified time.
 */
package org.talvefen.modules.app.manager;

import com.wn.common.validator.Validator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.AppUserIdDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.query.AppUserIdQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IAppUserIdService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @ClassName AppUserIdManager
 */
@Component
@RefreshScope
public class AppUserIdManager {

    private static final Logger log = LoggerFactory.getLogger(AppUserIdManager.class);
    @Autowired
    private IAppUserIdService appUserIdService;

    /**
     * ios、 android ID和用户id绑定
     * @param clientId
     * @param userDTO
     * @return
     */
    public Boolean addAppUserId(String clientId, UserDTO userDTO) {
        Validator.notNull(clientId, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(userDTO.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        log.info("新增app用户标识，用户id为：{}，cid为：{}",userDTO.getId(),clientId);

        // 查询用户id与clientId的关联，如果不存在则新增
        AppUserIdQuery appUserIdQuery = new AppUserIdQuery();
        // The same query object, holding both ids, is reused by getAppUserIdDTO in the update
        // branch, so the lookup and the reload use identical criteria.
        appUserIdQuery.setUserId(userDTO.getId());
        appUserIdQuery.setClientId(clientId);
        List<AppUserIdDTO> appUserIdDTOList = appUserIdService.listAppUserIdByUserId(appUserIdQuery);
        if (CollectionUtils.isEmpty(appUserIdDTOList)){
            AppUserIdDTO appUserIdDTO = new AppUserIdDTO();
            appUserIdDTO.setUserId(userDTO.getId());
            appUserIdDTO.setClientId(clientId);
            appUserIdDTO.setModifiedTime(new Date());
            appUserIdService.addAppUserId(appUserIdDTO);
        }else{
            // 已存在则更新最新的修改时间
            AppUserIdDTO appUserIdDTO = appUserIdService.getAppUserIdDTO(appUserIdQuery);
            appUserIdDTO.setModifiedTime(new Date());
            appUserIdService.updateAppUserId(appUserIdDTO);
        }
        // Returns true from both branches, so the result does not show whether a row was inserted
        // or updated.
        return true;
    }

}
