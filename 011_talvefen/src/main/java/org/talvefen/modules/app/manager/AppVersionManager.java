/*
 * Serves Android and iOS app version records: paging, lookup by id, add, update and fetching the
 * latest version, each delegated to IAppVersionService. Add and update both pass the DTO through
 * validatorAppVersion first, so both writes demand the same fields. Paging and lookup check only
 * their single argument, and latestVersion forwards its query untouched.
 */
package org.talvefen.modules.app.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.validator.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.AppVersionDTO;
import org.talvefen.modules.app.common.query.AppVersionQuery;
import org.talvefen.modules.app.common.query.LatestAppVersionQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IAppVersionService;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName AppVersionManager
 */
@Component
public class AppVersionManager {

    private static final Logger log = LoggerFactory.getLogger(AppVersionManager.class);

    @Autowired
    private IAppVersionService appVersionService;

    /**
     * 安卓 ios 版本管理 分页查询
     *
     * @return Page<AppVersionDTO>
     */
    public Page<AppVersionDTO> pageAppVersion(AppVersionQuery appVersionQuery) {
        Validator.notNull(appVersionQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        return appVersionService.pageAppVersion(appVersionQuery);
    }

    /**
     * 安卓 ios 版本管理 根据ID查询
     *
     * @param id
     * @return AppVersionDTO
     */
    public AppVersionDTO getAppVersion(Long id) {
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        return appVersionService.getAppVersion(id);
    }

    /**
     * 安卓 ios 版本管理 新增保存
     *
     * @param appVersionDTO
     * @return
     */
    public Long addAppVersion(AppVersionDTO appVersionDTO) {
        this.validatorAppVersion(appVersionDTO);
        return appVersionService.addAppVersion(appVersionDTO);
    }

    /**
     * Shared by addAppVersion and updateAppVersion. The DTO is logged before Validator.notNull is
     * applied to it, so a null input still appears in the log as null. Six fields are then checked
     * in a fixed order: version name, version number, installation package URL, upgrade content,
     * file size and channel type. Each check carries its own ErrorMsg text naming the field.
     */
    private void validatorAppVersion(AppVersionDTO appVersionDTO) {
        log.info("appVersionDTO入参值为：{}",appVersionDTO);
        Validator.notNull(appVersionDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(appVersionDTO.getVersionName(), ErrorMsg.NEW("版本名称为空"));
        Validator.notNull(appVersionDTO.getVersionNumber(), ErrorMsg.NEW("版本号为空"));
        Validator.notNull(appVersionDTO.getInstallationPackageUrl(), ErrorMsg.NEW("安装包url为空"));
        Validator.notNull(appVersionDTO.getUpgradeContext(), ErrorMsg.NEW("更新内容为空"));
        Validator.notNull(appVersionDTO.getFileSize(), ErrorMsg.NEW("文件大小为空"));
        Validator.notNull(appVersionDTO.getChannelType(), ErrorMsg.NEW("渠道类型为空"));
    }

    /**
     * 安卓 ios 版本管理 修改保存
     *
     * @param appVersionDTO
     * @return
     */
    public Boolean updateAppVersion(AppVersionDTO appVersionDTO) {
        this.validatorAppVersion(appVersionDTO);
        // Uses the same required-field checks as add. The record id is not among those checks, so
        // choosing which record to update is left to the service.
        return appVersionService.updateAppVersion(appVersionDTO);
    }

    /**
     * 获取最新app版本信息
     *
     * @param latestAppVersionQuery
     * @return
     */
    public AppVersionDTO latestVersion(LatestAppVersionQuery latestAppVersionQuery) {
        // Has no validation step: the query, including a null one, goes straight to
        // latestAppVersion.
        return appVersionService.latestAppVersion(latestAppVersionQuery);
    }


}
