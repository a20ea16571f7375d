/*
 * Holds the optional filters for a contract search, extending BaseQuery, with parties given by id
 * or by name, a creation-time window and a review state. Lombok's @Data generates the accessors,
 * equals, hashCode and toString. Every field is a wrapper type or a String, so a filter that is
 * not supplied stays null. The Swagger annotations only describe the fields in the API docs.
 */
package org.talvefen.modules.app.common.query;

import com.wn.common.datamodel.BaseQuery;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * @Description:合同查询条件类
 */
@Api(tags = "合同查询条件")
@Data
public class ContractQuery extends BaseQuery {

    /**
     * 合同id
     */
    @ApiModelProperty(name = "contractId", value = "合同id")
    private Long contractId;

    /**
     * 屠宰场名称
     */
    @ApiModelProperty(name = "buyerName", value = "屠宰场名称")
    private String buyerName;

    /**
     * 养殖场名称
     */
    @ApiModelProperty(name = "salerName", value = "养殖场名称")
    private String salerName;

    /**
     * 创建时间起止，yyyy-MM-dd HH:mm:ss
     */
    @ApiModelProperty(name = "startTime", value = "开始时间")
    private String startTime;

    /**
     * Upper bound of the creation-time window that starts at startTime, kept as an unparsed String
     * in the same format.
     */
    @ApiModelProperty(name = "endTime", value = "结束时间")
    private String endTime;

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
