package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 浙牧通调运主体: the ZMT account found for a user name and credit code; its values are what
 * UserDO keeps as zmtId, zmtUserId, zmtUserName, zmtName and zmtType.
 */
@Data
@ApiModel(value = "OutApiSyncUserResultVO", description = "浙牧通对外接口--用户响应VO")
public class OutApiSyncUserResultVO {

    @ApiModelProperty(name = "id", value = "主体id")
    private Long id;

    @ApiModelProperty(name = "userId", value = "用户id")
    private Long userId;

    @ApiModelProperty(name = "userName", value = "用户名")
    private String userName;

    @ApiModelProperty(name = "name", value = "主体名称")
    private String name;

    @ApiModelProperty(name = "type", value = "主体类型 0-养殖户 1-经纪人 2-加工厂 3-运输车")
    private Integer type;
}
