/*
 * Unpaged user filter by name, phone, type, a set of user ids and the slaughterhouse the users
 * belong to.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 用户查询条件
 */
@Data
@Api(tags = "用户查询条件")
public class UserQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "name", value = "用户名称")
    private String name;

    @ApiModelProperty(name = "phone", value = "手机号码")
    private String phone;

    @ApiModelProperty(name = "type", value = "用户类型 见UserTypeEnum")
    private Integer type;

    @ApiModelProperty(name = "userIdList", value = "用户id集合")
    private List<Long> userIdList;

    /**
     * Matches UserDTO.slaughterHouseParentId, so it selects the users tied to one slaughterhouse.
     */
    @ApiModelProperty(name = "slaughterHouseParentId", value = "所属屠宰场id")
    private Long slaughterHouseParentId;
}
