/*
 * Holds the request fields for creating or updating a livestock transport filing. The fields cover
 * who moves the animals, who files the record, the breed and head count, the purpose, the planned
 * date and the checkpoint route. Lombok generates accessors, equals, hashCode and toString from
 * the fields, and Swagger annotations document each one for the API.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

@Data
@ApiModel(value = "OutApiSyncRecordParamVO", description = "浙牧通对外接口--备案参数VO")
@ToString
@EqualsAndHashCode
public class OutApiSyncRecordParamVO {
    /**
     * The result VO has a field with the same name, which that class's annotation says is returned
     * on a successful filing; that value is what an update sends back here.
     */
    @ApiModelProperty(name = "registeredUuid", value = "备案 uuid（修改操作时传入）")
    private String registeredUuid;

    /**
     * This is a boxed Integer, so an absent value stays null rather than defaulting to 0. The
     * codes 1, 2 and 3 are only documented and are not checked in this class.
     */
    @ApiModelProperty(name = "companyOrPeopleType", value = " 调运主体类型  1 养殖场 2 屠宰场 3 其 他调运主体")
    private Integer companyOrPeopleType;

    @ApiModelProperty(name = "companyOrPeople", value = "单位或个人(屠宰场名称)")
    private String companyOrPeople;

    @ApiModelProperty(name = "tel", value = "调运主体联系电话")
    private String tel;

    @ApiModelProperty(name = "recordUnitId ", value = "备案单位 id（屠宰场 ID）")
    private Long recordUnitId;

    @ApiModelProperty(name = "recordPeople ", value = "备案人（用户姓名）")
    private String recordPeople;

    @ApiModelProperty(name = "recordPeopleId ", value = "备案人 id（用户 ID）")
    private Long recordPeopleId;

    /**
     * java.util.Date is mutable, and the Lombok getter and setter pass the same instance through,
     * so callers that share it see each other's changes.
     */
    @ApiModelProperty(name = "recordTime ", value = "备案时间")
    private Date recordTime;

    @ApiModelProperty(name = "kindTypeId ", value = "品种 id(商品猪固定为 1410)")
    private Long kindTypeId;

    @ApiModelProperty(name = "supplierId ", value = "供货商 id")
    private Long supplierId;

    @ApiModelProperty(name = "supplierType ", value = "供货方类型(1.供东部生猪屠宰企 业；2.六省供货方 4.无疫小区 )")
    private Integer supplierType;

    /**
     * This is boxed, so it may be null, and no range or sign check is applied here.
     */
    @ApiModelProperty(name = "count ", value = "数量")
    private Integer count;

    @ApiModelProperty(name = "purposeId ", value = "用途 id（活畜禽屠宰固定为 1572）")
    private Long purposeId;

    @ApiModelProperty(name = "adjustmentTime ", value = "拟调时间")
    private Date adjustmentTime;

    /**
     * The sense is inverted: 0 means the route passes a checkpoint and 1 means it does not.
     * Nothing in this class ties the flag to inspectCheckpointId or notPassReason.
     */
    @ApiModelProperty(name = "isPassCheckpoint ", value = "是否途经检查站 0 经过 1 不经过")
    private Integer isPassCheckpoint;

    @ApiModelProperty(name = "inspectCheckpointId ", value = "途经检查站 id")
    private Long inspectCheckpointId;

    @ApiModelProperty(name = "notPassReason ", value = "不途径原因")
    private String notPassReason;

    @ApiModelProperty(name = "remark ", value = "备注")
    private String remark;
}
