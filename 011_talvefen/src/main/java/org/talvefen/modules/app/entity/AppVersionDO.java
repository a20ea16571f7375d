/*
 * Holds one row of the tb_app_version table for MyBatis-Plus, with a plain getter and setter for
 * each column field. Lombok builds toString and an equals/hashCode that also compares the fields
 * inherited from LogicDeleteBaseDO, since callSuper is true.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <p>
 * APP版本表
 * </p>
 *
 */

@TableName("tb_app_version")
@ToString
@EqualsAndHashCode(callSuper = true)
public class AppVersionDO extends LogicDeleteBaseDO {

    /**
     * Fixed at 1 so the serialized form keeps the same identifier after recompiling; it is not
     * derived from the fields, so adding or removing a field does not change it.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 版本号
     */
    private Long versionNumber;

    /**
     * 版本名称
     */
    private String versionName;

    /**
     * 升级内容
     */
    private String upgradeContext;

    /**
     * 安装包地址
     */
    private String installationPackageUrl;

    /**
     * 文件大小
     */
    private Long fileSize;

    /**
     * 是否强制升级
     */
    private Integer ifForcedUpdate;

    /**
     * 渠道类型
     */
    private Integer channelType;

    public Long getVersionNumber() {
        return this.versionNumber;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getUpgradeContext() {
        return this.upgradeContext;
    }

    public String getInstallationPackageUrl() {
        return this.installationPackageUrl;
    }

    public Long getFileSize() {
        return this.fileSize;
    }

    /**
     * Returned boxed, so an unset value comes back as null rather than 0; callers that unbox it
     * must check for null first, and the numeric codes it may hold are not defined in this class.
     */
    public Integer getIfForcedUpdate() {
        return this.ifForcedUpdate;
    }

    public Integer getChannelType() {
        return this.channelType;
    }

    public void setVersionNumber(final Long versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    public void setUpgradeContext(final String upgradeContext) {
        this.upgradeContext = upgradeContext;
    }

    public void setInstallationPackageUrl(final String installationPackageUrl) {
        this.installationPackageUrl = installationPackageUrl;
    }

    public void setFileSize(final Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setIfForcedUpdate(final Integer ifForcedUpdate) {
        this.ifForcedUpdate = ifForcedUpdate;
    }

    public void setChannelType(final Integer channelType) {
        this.channelType = channelType;
    }


}
