/*
 * Carries the admin user-list filters: phone, name, user type, state and a registration time
 * window.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * The filters of AdminUserQuery without its paging, handed to the mapper as "query".
 */
@Data
@Api(tags = "用户管理查询条件")
public class AdminUserBaseQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "phone", value = "手机号码")
    private String phone;

    @ApiModelProperty(name = "userName", value = "用户名称")
    private String userName;

    @ApiModelProperty(name = "type", value = "用户类型 见UserTypeEnum")
    private Integer type;

    @ApiModelProperty(name = "state", value = "用户状态 见UserStateEnum")
    private Integer state;

    @ApiModelProperty(name = "startTime", value = "注册开始时间")
    private Date startTime;

    @ApiModelProperty(name = "endTime", value = "注册结束时间")
    private Date endTime;
}
