/*
 * System user row of table blade_user, a plain MyBatis-Plus entity used through UserMapper and
 * UserServiceImpl with their generic CRUD only; MyBatis-Plus assigns the id on insert when it is
 * unset.
 */
package org.talvefen.modules.system.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 系统用户 (the back-office account a platform user signs in with)
 */
@Data
@TableName("blade_user")
@ApiModel(value = "User对象", description = "系统用户")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "租户ID")
    private String tenantId;

    @ApiModelProperty(value = "用户平台")
    private Integer userType;

    @ApiModelProperty(value = "账号")
    private String account;

    /**
     * Held as the column stores it; none of the shown code hashes or checks it.
     */
    @ApiModelProperty(value = "密码")
    private String password;

    @ApiModelProperty(value = "昵称")
    private String name;

    @ApiModelProperty(value = "真名")
    private String realName;

    @ApiModelProperty(value = "手机")
    private String phone;
}
