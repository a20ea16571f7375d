package com.welnera.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description:合同查询条件类
 */
@Api(tags = "合同查询条件")
@Data
public class ContractQuery implements Serializable {

    /**
     * 合同名称
     */
    @ApiModelProperty(name = "contractName", value = "合同名称")
    private String contractName;

    /**
     * 养殖场用户Id
     */
    @ApiModelProperty(name = "salerId", value = "养殖场id")
    private Long salerId;

    /**
     * 屠宰场用户id
     */
    @ApiModelProperty(name = "buyerId", value = "屠宰场id")
    private Long buyerId;

    /**
     * 合同状态 0-待审核 1-生效 -1-驳回
     */
    @ApiModelProperty(name = "state", value = "状态 0-待审核 1-生效 -1-驳回")
    private Integer state;

}
