/*
 * Carries one transport order to and from API clients, flattening the linked waybill, driver, farm
 * (saler), slaughterhouse (buyer), agent and quarantine station into plain fields, plus a list of
 * stage entries. Lombok's @Data generates the getters, setters, toString, equals and hashCode from
 * these fields, and callers fill the fields directly, so no call order applies. Every Long
 * identifier carries a serializer for both fastjson and Jackson, so either library writes it as a
 * JSON string rather than a number.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Because callSuper is false, equals and hashCode use only the fields declared here, so two
 * instances with equal own fields are equal even if their inherited BaseDTO state differs.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "TransportDTO", description = "运输单信息")
public class TransportDTO extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Fastjson writes this field through ToStringSerializer, so an id of 123 is emitted as "123"
	 * with quotes. JavaScript clients cannot hold every long above 2^53 exactly, and a quoted
	 * string avoids that loss; the Jackson annotation covers the same field when Jackson
	 * serializes it.
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "id", value = "运输单id")
	private Long id;

	@ApiModelProperty(name = "code", value = "运输单code")
	private String code;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "waybillId", value = "调运单id")
	private Long waybillId;

	private String applyUserName;

	@ApiModelProperty(name = "waybillCode", value = "调运单code")
	private String waybillCode;

	@ApiModelProperty(name = "waybillName", value = "调运单名称")
	private String waybillName;

	@ApiModelProperty(name = "waybillOutCode", value = "调运单对外编码")
	private String waybillOutCode;

	/**
	 * The listed codes skip 1 and -2. A range test such as state > 0 therefore matches only 2 and
	 * 3 among the listed values, and state < 0 matches -1, -3 and -4.
	 */
	@ApiModelProperty(name = "state", value = "状态 0-待确认 2-调运中 3-已完成 -1-已驳回 -3-撤销 -4-关闭")
	private Integer state;

	/**
	 * Declared as Integer, so null (no value loaded) stays distinct from -1, which the docs give
	 * as not submitted.
	 */
	@ApiModelProperty(name = "acceptState", value = "验收状态 -1-未提交 0-待确认 1-通过 2-驳回")
	private Integer acceptState;

	/**
	 * 0 is the listed value for no exception; a null expType is neither 0 nor any other listed
	 * code, so comparisons such as expType == 0 on the unboxed value would throw.
	 */
	@ApiModelProperty(name = "expType", value = "异常类型 0-无异常 1-拒收 2-超时接收 3-让步接收")
	private Integer expType;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "slaughterHouseId", value = "待宰户id")
	private Long slaughterHouseId;

	@ApiModelProperty(name = "slaughterHouseName", value = "待宰户姓名")
	private String slaughterHouseName;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "driverUserId", value = "司机id")
	private Long driverUserId;

	@ApiModelProperty(name = "driverUserName", value = "司机姓名")
	private String driverUserName;

	@ApiModelProperty(name = "driverVehicleCode", value = "司机行驶证编码")
	private String driverVehicleCode;

	@ApiModelProperty(name = "driverLicenceUrl", value = "司机驾驶证")
	private String driverLicenceUrl;

	@ApiModelProperty(name = "driverLicenceCode", value = "司机驾驶证")
	private String driverLicenceCode;

	@ApiModelProperty(name = "driverTransportPermitCode", value = "道路运输许可证编号")
	private String driverTransportPermitCode;

	@ApiModelProperty(name = "driverPhone", value = "司机电话")
	private String driverPhone;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "salerProvId", value = "养殖场-省id")
	private Long salerProvId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "salerCityId", value = "养殖场-市id")
	private Long salerCityId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "salerAreaId", value = "养殖场-区id")
	private Long salerAreaId;

	@ApiModelProperty(name = "salerUserAddress", value = "养殖场地址")
	private String salerUserAddress;

	@ApiModelProperty(name = "salerUserLinkMan", value = "养殖场联系人")
	private String salerUserLinkMan;

	@ApiModelProperty(name = "salerPhone", value = "养殖场电话")
	private String salerPhone;

	@ApiModelProperty(name = "salerUserName", value = "养殖场名称")
	private String salerUserName;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerProvId", value = "屠宰场-省id")
	private Long buyerProvId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerCityId", value = "屠宰场-市id")
	private Long buyerCityId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerAreaId", value = "屠宰场-区id")
	private Long buyerAreaId;

	@ApiModelProperty(name = "buyerUserAddress", value = "屠宰场地址")
	private String buyerUserAddress;

	@ApiModelProperty(name = "buyerUserName", value = "屠宰场名称")
	private String buyerUserName;

	/**
	 * The annotations are in a different order than on the other id fields, which does not change
	 * their effect; the value is still written as a string.
	 */
	@ApiModelProperty(name = "agentUserId", value = "经纪人id")
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	private Long agentUserId;

	@ApiModelProperty(name = "agentUserName", value = "经纪人名称")
	private String agentUserName;

	@ApiModelProperty(name = "buyerUserLinkMan", value = "屠宰场联系人")
	private String buyerUserLinkMan;

	@ApiModelProperty(name = "buyerPhone", value = "屠宰场电话")
	private String buyerPhone;

	@ApiModelProperty(name = "priceType", value = "价格类型 1-一口价 2-按里程数")
	private Integer priceType;

	@ApiModelProperty(name = "ifCreator", value = "是否是创建人 0-否 1-是")
	private Integer ifCreator;

	/**
	 * BigDecimal keeps amounts exact, so 0.1 plus 0.2 stays 0.3 instead of picking up binary
	 * floating-point error.
	 */
	@ApiModelProperty(name = "frontPrice", value = "定金")
	private BigDecimal frontPrice;

	@ApiModelProperty(name = "price", value = "价格")
	private BigDecimal price;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "verifyId", value = "检疫站id")
	private Long verifyId;

	@ApiModelProperty(name = "verifyName", value = "检疫站名称")
	private String verifyName;

	@ApiModelProperty(name = "verifyAddress", value = "检疫站地址")
	private String verifyAddress;

	@ApiModelProperty(name = "verifyResultInfo", value = "检疫站报检结果")
	private String verifyResultInfo;

	@ApiModelProperty(name = "remark", value = "备注")
	private String remark;

	/**
	 * No date format annotation is present on any Date field, so their JSON form depends on how
	 * fastjson or Jackson is configured where this object is serialized.
	 */
	@ApiModelProperty(name = "confirmTime", value = "确认时间")
	private Date confirmTime;

	@ApiModelProperty(name = "submitTime", value = "提交司机审核时间")
	private Date submitTime;

	@ApiModelProperty(name = "finishTime", value = "完成时间")
	private Date finishTime;

	@ApiModelProperty(name = "message", value = "审批意见")
	private String message;

	/**
	 * The Lombok getter returns the stored list reference itself, and equals compares lists by
	 * contents, so two transports with equal stage lists compare equal.
	 */
	@ApiModelProperty(name = "stageInfoDTOList", value = "运输单阶段信息列表")
	private List<TransportStageInfoDTO> stageInfoDTOList;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "salerUserId", value = "养殖场id")
	private Long salerUserId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerUserId", value = "屠宰场id")
	private Long buyerUserId;

	@ApiModelProperty(name = "createdTime", value = "创建时间")
	private Date createdTime;

	@ApiModelProperty(name = "modifiedTime", value = "修改时间")
	private Date modifiedTime;

	/**
	 * Without any ignore annotation, token has generated accessors like every other field, so a
	 * set token appears in serialized output from both JSON libraries.
	 */
	private String token;

	private Integer top;


}
