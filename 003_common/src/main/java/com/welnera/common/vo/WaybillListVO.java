/*
 * Describes one row of a waybill list query result. It extends BaseDTO with the waybill id, name,
 * state code, creation time and a creator flag, and Lombok @Data generates its accessors.
 */
package com.welnera.common.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@ApiModel(value = "WaybillListVO", description = "调运单列表查询")
@Data
public class WaybillListVO extends BaseDTO {

	/**
	 * 调运单id
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using=Long2StringSerializer.class)
	@ApiModelProperty(name = "id", value = "调运单id")
	private Long id;

	/**
	 * 调运单名称
	 */
	@ApiModelProperty(name = "billName", value = "调运单名称")
	private String billName;

	/**
	 * 状态	0-待确认 1-待审批 2-调运中 3-已完成 -1-已驳回 -2-未通过
	 */
	@ApiModelProperty(name = "state", value = "状态 0-待确认 1-待审批 2-调运中 3-已完成 -1-已驳回 -2-未通过")
	private Integer state;
	
	/**
	 * 创建时间
	 */
	@ApiModelProperty(name = "createdTime", value = "创建时间")
	private Date createdTime;
	
	
	/**
	 * ifCreator 是否是创建人  0-否 1-是
	 */
	@ApiModelProperty(name = "ifCreator", value = "是否是创建人 0-否 1-是")
	private Integer ifCreator;


}
