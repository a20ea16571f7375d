/*
 * Carries one transport order between layers and over JSON: its identifiers, the dispatch order it
 * belongs to, the driver, the farm and slaughterhouse parties with their region ids and contacts,
 * pricing, the quarantine station, the approval outcome and a list of stage records. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString, so the class has no logic
 * of its own. Every Long field carries both a fastjson and a Jackson annotation, so ids come out
 * as JSON strings whichever library serializes the object.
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

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 运输单信息
 */
@Data
@ApiModel(value = "TransportDTO", description = "运输单信息")
public class TransportDTO extends BaseDTO {
	
	/**
	 * A fixed value keeps Java serialization streams readable after fields are added; without it
	 * the JVM derives the id from the class shape, and any field change would make old streams
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Written as a string because JavaScript numbers are exact only up to 2^53 = 9007199254740992,
	 * so an id of 9007199254740993 sent as a number would round to 9007199254740992 on a
	 * JavaScript client. The two annotations must stay paired, or the library without one would
	 * emit a bare number.
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "id", value = "运输单id")
	private Long id;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "waybillId", value = "调运单id")
	private Long waybillId;

	@ApiModelProperty(name = "waybillName", value = "调运单名称")
	private String waybillName;

	@ApiModelProperty(name = "waybillOutCode", value = "调运单对外编码")
	private String waybillOutCode;
    
    /**
     * A plain Integer with no serializer annotation, so it goes out as a JSON number, and null
     * means no state was set.
     */
    @ApiModelProperty(name = "state", value = "状态 -1-已驳回 0-待确认 2-调运中 3-已完成")
    private Integer state;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "slaughterHouseId", value = "待宰户id")
	private Long slaughterHouseId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "driverUserId", value = "司机id")
	private Long driverUserId;

	@ApiModelProperty(name = "driverUserName", value = "司机姓名")
	private String driverUserName;

	@ApiModelProperty(name = "driverVehicleCode", value = "司机行驶证编码")
	private String driverVehicleCode;

	@ApiModelProperty(name = "driverTransportPermitCode", value = "道路运输许可证编号")
	private String driverTransportPermitCode;

	@ApiModelProperty(name = "driverPhone", value = "司机电话")
	private String driverPhone;

	/**
	 * Region ids for the farm side; any new Long field added to this class needs the same pair of
	 * serializer annotations for the precision reason above.
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "salerProvId", value = "养殖场-省id")
	private Long salerProvId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "salerCityId", value = "养殖场-市id")
	private Long salerCityId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "salerAreaId", value = "养殖场-区id")
	private Long salerAreaId;

	@ApiModelProperty(name = "salerUserAddress", value = "养殖场地址")
	private String salerUserAddress;

	@ApiModelProperty(name = "salerUserLinkMan", value = "养殖场联系人")
	private String salerUserLinkMan;

	@ApiModelProperty(name = "salerPhone", value = "养殖场电话")
	private String salerPhone;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerProvId", value = "屠宰场-省id")
	private Long buyerProvId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerCityId", value = "屠宰场-市id")
	private Long buyerCityId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerAreaId", value = "屠宰场-区id")
	private Long buyerAreaId;

	@ApiModelProperty(name = "buyerUserAddress", value = "屠宰场地址")
	private String buyerUserAddress;

	@ApiModelProperty(name = "buyerUserLinkMan", value = "屠宰场联系人")
	private String buyerUserLinkMan;

	@ApiModelProperty(name = "buyerPhone", value = "屠宰场电话")
	private String buyerPhone;
    
    /**
     * Kept as a raw Integer code, so nothing here restricts it to the listed values, and readers
     * compare against the numbers directly.
     */
    @ApiModelProperty(name = "priceType", value = "价格类型 1-一口价 2-按里程数")
    private Integer priceType;

    @ApiModelProperty(name = "ifCreator", value = "是否是创建人 0-否 1-是")
    private Integer ifCreator;

	/**
	 * BigDecimal keeps amounts exact (0.1 + 0.2 gives 0.3, which double does not). Compare amounts
	 * with compareTo, because equals also checks scale, so 2.0 and 2.00 are unequal.
	 */
	@ApiModelProperty(name = "frontPrice", value = "定金")
	private BigDecimal frontPrice;

	@ApiModelProperty(name = "price", value = "价格")
	private BigDecimal price;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "verifyId", value = "检疫站id")
	private Long verifyId;

	@ApiModelProperty(name = "verifyName", value = "检疫站名称")
	private String verifyName;

	@ApiModelProperty(name = "verifyAddress", value = "检疫站地址")
	private String verifyAddress;
    
    @ApiModelProperty(name = "remark", value = "备注")
    private String remark;

	/**
	 * No date format annotation sits here or on createdTime, so how both times appear in JSON
	 * depends on the serializer's global configuration.
	 */
	@ApiModelProperty(name = "confirmTime", value = "确认时间")
	private Date confirmTime;

	@ApiModelProperty(name = "message", value = "审批意见")
	private String message;

	/**
	 * Nested stage records serialize through their own class's annotations, and nothing here
	 * initializes the list, so it stays null until set.
	 */
	@ApiModelProperty(name = "stageInfoDTOList", value = "运输单阶段信息列表")
	private List<TransportStageInfoDTO> stageInfoDTOList;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "salerUserId", value = "养殖场id")
	private Long salerUserId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "buyerUserId", value = "屠宰场id")
	private Long buyerUserId;

	@ApiModelProperty(name = "createdTime", value = "创建时间")
	private Date createdTime;

}
