/*
 * Groups the permit and certificate details for epidemic prevention, slaughter, pollutant
 * discharge, road transport and quarantine in one DTO with Lombok accessors. Several values appear
 * twice, once as raw text and once as a typed Date or Long.
 */
package org.talvefen.modules.app.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

@Data
public class CommonDTO extends BaseDTO {

	@ApiModelProperty(value = "动物防疫条件合格证编码")
	private String livestockPreventionPassCode;

	@ApiModelProperty(value = "生猪定点屠宰许可证编码")
	private String livestockSlaughterPermitCode;

	@ApiModelProperty(value = "排污许可证编码")
	private String pollutantDischargePermitCode;
	@ApiModelProperty(value = "排污许可证行业类别")
	private String pollutantDischargePermitIndustry;

	/**
	 * This is the raw validity text. The Date field below holds the same value, and nothing here
	 * keeps the two in step.
	 */
	@ApiModelProperty(value = "排污许可证有效期")
	private String pollutantDischargePermitDate;
	@ApiModelProperty(value = "排污许可证有效期时间")
	private Date pollutantDischargePermitDateTime;

	@ApiModelProperty(value = "道路运输许可证编码")
	private String transportPermitCode;

	@ApiModelProperty(value = "检疫合格证编号（A票编号）")
	private String quarantineCertificate;
	@ApiModelProperty(value = "运输数量")
	private String transportationQuantity;
	/**
	 * The numeric quantity is written to JSON through Long2StringSerializer, not Jackson's default
	 * number output.
	 */
	@JsonSerialize(using = Long2StringSerializer.class)
	@ApiModelProperty(value = "运输数量阿拉伯数字")
	private Long transportationQuantityNum;
	@ApiModelProperty(value = "运输工具牌号")
	private String vehicleBrand;
	@ApiModelProperty(value = "签发日期")
	private String issueDate;
	@ApiModelProperty(value = "签发日期时间")
	private Date issueDateTime;
}
