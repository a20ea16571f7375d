/*
 * Fields read from a driving-licence image: licence number, permitted vehicle class, issuing
 * office and the validity period.
 */
package org.talvefen.modules.app.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 驾驶证识别结果
 */
@Data
public class DriverDTO extends BaseDTO {

	@ApiModelProperty(value = "驾驶证号")
	private String number;

	@ApiModelProperty(value = "准驾车型")
	private String vehicleType;

	@ApiModelProperty(value = "发证机关")
	private String issueOrganization;

	/**
	 * startTime and endTime bound that period.
	 */
	@ApiModelProperty(value = "有效期起")
	private Date startTime;

	@ApiModelProperty(value = "有效期止")
	private Date endTime;

}
