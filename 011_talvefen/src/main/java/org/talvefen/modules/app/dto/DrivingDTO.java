/*
 * Carries one vehicle identification number on top of whatever BaseDTO holds, with
 * Lombok-generated accessors.
 */
package org.talvefen.modules.app.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DrivingDTO extends BaseDTO {

	@ApiModelProperty(value = "车辆识别代号")
	private String VIN;

}
