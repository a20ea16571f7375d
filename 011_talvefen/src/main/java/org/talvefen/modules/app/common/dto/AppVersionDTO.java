/*
 * Carries one app release record between layers and into the Swagger API docs: its version number
 * and name, release notes, package URL and size, whether the update is forced, its creation time
 * and its channel. Lombok generates the accessors, toString, equals and hashCode.
 */
package org.talvefen.modules.app.common.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "AppVersionDTO", description = "app版本信息")
public class AppVersionDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "versionNumber", value = "版本号")
    private Long versionNumber;

    @ApiModelProperty(name = "versionName", value = "版本名称")
    private String versionName;

    @ApiModelProperty(name = "upgradeContext", value = "更新内容")
    private String upgradeContext;

    @ApiModelProperty(name = "installationPackageUrl", value = "安装包url")
    private String installationPackageUrl;

    @ApiModelProperty(name = "fileSize", value = "文件大小")
    private Long fileSize;

    /**
     * Stored as an integer flag: 1 forces the update, and 0 leaves it optional, which the
     * documentation gives as the default.
     */
    @ApiModelProperty(name = "ifForcedUpdate", value = "是否强制更新 1：是 0：否（默认否）")
    private Integer ifForcedUpdate;

    @ApiModelProperty(name = "createdTime", value = "创建时间")
    private Date createdTime;

    /**
     * 0 marks the general channel; 1 marks the one vendor channel that the annotation names.
     */
    @ApiModelProperty(name = "channelType", value = "渠道类型 0：通用渠道 1：华为渠道")
    private Integer channelType;

}
