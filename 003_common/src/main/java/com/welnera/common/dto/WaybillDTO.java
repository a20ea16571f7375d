/*
 * Carries one livestock transport waybill between services and out to API clients. The buyer
 * (slaughterhouse), seller (farm), agent and quarantine-station details are flattened into this
 * one object. Lombok @Data generates the accessors, equals, hashCode and toString, so the class
 * has no logic of its own. Every Long id has both a fastjson and a Jackson serializer annotation,
 * so it is written as a JSON string whichever library serializes the object.
 */
package com.welnera.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * @description 调运单信息
 */
@ApiModel(value = "WaybillDTO", description = "调运单信息")
@Data
public class WaybillDTO extends BaseDTO {

    /**
     * Fixed version for Java serialization; changing it stops previously serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Written as a string because JavaScript numbers lose precision above 2^53, so large 64-bit
     * ids would be altered in browser clients; the same pair of annotations repeats on each id
     * field below.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "id", value = "调运单id")
    private Long id;

    @ApiModelProperty(name = "billName", value = "调运单名称")
    private String billName;

    @ApiModelProperty(name = "billCode", value = "调运单编码")
    private String billCode;

    /**
     * Codes: 0 awaiting confirmation, 1 awaiting approval, 2 completed, -1 rejected, -2 not
     * passed. Because this is an Integer, an unset state is null rather than 0.
     */
    @ApiModelProperty(name = "state", value = "状态 0-待确认 1-待审批 2-已完成 -1-已驳回 -2-未通过")
    private Integer state;

    @ApiModelProperty(name = "planNum", value = "计划数量")
    private Integer planNum;

    @ApiModelProperty(name = "planTime", value = "调入时间")
    private Date planTime;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "slaughterHouseId", value = "代宰户id")
    private Long slaughterHouseId;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "buyerUserId", value = "屠宰场用户id")
    private Long buyerUserId;

    @ApiModelProperty(name = "buyerUserName", value = "屠宰场名称")
    private String buyerUserName;

    @ApiModelProperty(name = "buyerUserAddress", value = "屠宰场地址")
    private String buyerUserAddress;

    /**
     * Each licence or permit field is a single string. The buyer side lists four documents and the
     * seller side three, so the two sets are not symmetric.
     */
    @ApiModelProperty(name = "buyerBusinessUrl", value = "屠宰场营业执照")
    private String buyerBusinessUrl;

    @ApiModelProperty(name = "buyerLivestockPreventionPassUrl", value = "屠宰场动物防疫条件合格证")
    private String buyerLivestockPreventionPassUrl;

    @ApiModelProperty(name = "buyerPollutantDischargePermitLicenseUrl", value = "屠宰场排污许可证")
    private String buyerPollutantDischargePermitLicenseUrl;

    @ApiModelProperty(name = "buyerLivestockSlaughterPermitUrl", value = "屠宰场生猪定点屠宰许可证")
    private String buyerLivestockSlaughterPermitUrl;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "agentUserId", value = "经纪人id")
    private Long agentUserId;

    @ApiModelProperty(name = "agentName", value = "经纪人名称")
    private String agentName;

    @ApiModelProperty(name = "agentPhone", value = "经纪人手机")
    private String agentPhone;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "salerUserId", value = "养殖场id")
    private Long salerUserId;

    @ApiModelProperty(name = "salerUserName", value = "养殖场名称")
    private String salerUserName;

    @ApiModelProperty(name = "salerUserAddress", value = "养殖场地址")
    private String salerUserAddress;

    @ApiModelProperty(name = "salerBusinessUrl", value = "养殖场营业执照")
    private String salerBusinessUrl;

    @ApiModelProperty(name = "salerLivestockPreventionPassUrl", value = "养殖场动物防疫条件合格证")
    private String salerLivestockPreventionPassUrl;

    @ApiModelProperty(name = "salerNoEpidemicProofPassUrl", value = "养殖场三年无疫情证明")
    private String salerNoEpidemicProofPassUrl;

    /**
     * The confirm, submit-for-review and review-finished timestamps are separate fields, and each
     * stays null until it is set.
     */
    @ApiModelProperty(name = "confirmTime", value = "确认时间")
    private Date confirmTime;

    @ApiModelProperty(name = "submitTime", value = "提交审核时间")
    private Date submitTime;

    @ApiModelProperty(name = "finishTime", value = "审核完成时间")
    private Date finishTime;

    /**
     * External code kept apart from billCode, so the waybill can be matched by either value.
     */
    @ApiModelProperty(name = "outTradeNo", value = "调运单对外编码")
    private String outTradeNo;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "verifyId", value = "检疫站id")
    private Long verifyId;

    @ApiModelProperty(name = "verifyName", value = "检疫站名称")
    private String verifyName;

    @ApiModelProperty(name = "verifyAddress", value = "检疫站地址")
    private String verifyAddress;

    /**
     * Approval comment as free text.
     */
    @ApiModelProperty(name = "message", value = "审批意见")
    private String message;

    /**
     * Holds one string per blood test report; it may be null or empty when no report is attached.
     */
    @ApiModelProperty(name = "bloodTestList", value = "血检报告")
    private List<String> bloodTestList;


}
