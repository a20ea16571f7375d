/*
 * Holds one contract between a farm as seller and a slaughterhouse as buyer: code, name, status
 * and dates, each party's id, name, address and credit code, document URLs, and the caller's
 * token. Lombok generates accessors and toString, and its equals and hashCode ignore BaseDTO's
 * fields since callSuper is not set.
 */
package org.talvefen.modules.app.common.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.util.Date;

/**
 * @program: welnera
 * @description: 合同信息
 */
@Data
@ToString
@ApiModel(value = "ContractDTO", description = "合同信息")
public class ContractDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "contractCode", value = "合同编码")
    private String contractCode;

    @ApiModelProperty(name = "contractName", value = "合同名称")
    private String contractName;

    /**
     * Rejection is -1 here but 2 in ApplicationInfoDTO, so the two state codes cannot be compared
     * as they are; null means unset.
     */
    @ApiModelProperty(name = "state", value = "状态 0-待确认 1-已生效 -1-已驳回 -2-已失效")
    private Integer state;

    @ApiModelProperty(name = "createdTime", value = "创建时间")
    private Date createdTime;

    /**
     * Only the two party ids are written through Long2StringSerializer rather than as plain JSON
     * numbers; the field itself stays a Long in Java.
     */
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "salerUserId", value = "养殖场id")
    private Long salerUserId;

    @ApiModelProperty(name = "salerUserName", value = "养殖场名称")
    private String salerUserName;

    @ApiModelProperty(name = "salerUserAddress", value = "养殖场地址")
    private String salerUserAddress;

    @ApiModelProperty(name = "salerCreditCode", value = "养殖场信用代码")
    private String salerCreditCode;

    /**
     * Serialized the same way as salerUserId.
     */
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "buyerUserId", value = "屠宰场id")
    private Long buyerUserId;

    @ApiModelProperty(name = "buyerUserName", value = "屠宰场名称")
    private String buyerUserName;

    @ApiModelProperty(name = "buyerUserAddress", value = "屠宰场地址")
    private String buyerUserAddress;

    @ApiModelProperty(name = "buyerCreditCode", value = "屠宰场信用代码")
    private String buyerCreditCode;

    /**
     * Kept apart from state; nothing in this class sets state to -2 when this date passes.
     */
    @ApiModelProperty(name = "contractExpiryTime", value = "合同到期时间")
    private Date contractExpiryTime;

    @ApiModelProperty(name = "noEpidemicProofUrl", value = "屠宰场三年无疫情证明")
    private String noEpidemicProofUrl;

    @ApiModelProperty(name = "contractEnclosureUrl", value = "合同附件")
    private String contractEnclosureUrl;

    /**
     * The caller's user id, read by UserUtils.getUser.
     */
    @ApiModelProperty(name = "token", value = "用户标识")
    private String token;
}
