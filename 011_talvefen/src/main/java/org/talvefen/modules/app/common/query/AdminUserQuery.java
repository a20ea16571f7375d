/*
 * Admin user-list request that combines BaseQuery paging with filters on phone, name, type, state
 * and registration time.
 */
package org.talvefen.modules.app.common.query;

import com.wn.common.datamodel.BaseQuery;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 用户管理查询条件(管理端)
 */
@Data
@Api(tags = "用户管理查询条件")
public class AdminUserQuery extends BaseQuery {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "phone", value = "手机号码")
    private String phone;

    @ApiModelProperty(name = "userName", value = "用户名称")
    private String userName;

    @ApiModelProperty(name = "type", value = "用户类型 见UserTypeEnum")
    private Integer type;

    @ApiModelProperty(name = "state", value = "用户状态 见UserStateEnum")
    private Integer state;

    /**
     * Bounds on created_time; an empty parameter binds to null.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss", fallbackPatterns = "yyyy-MM-dd")
    @ApiModelProperty(name = "startTime", value = "注册开始时间")
    private Date startTime;

    /**
     * Uses the same patterns as startTime: a value with a time part parses with the first pattern,
     * while a bare date matches the fallback and becomes midnight at the start of that day, so an
     * end bound given as a bare date does not reach into that day's later hours.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss", fallbackPatterns = "yyyy-MM-dd")
    @ApiModelProperty(name = "endTime", value = "注册结束时间")
    private Date endTime;
}
