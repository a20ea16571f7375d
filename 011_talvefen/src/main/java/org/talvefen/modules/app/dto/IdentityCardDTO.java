package org.talvefen.modules.app.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 身份证识别结果
 */
@Data
public class IdentityCardDTO extends BaseDTO {

	@ApiModelProperty(value = "姓名")
	private String name;

	@ApiModelProperty(value = "住址")
	private String address;

	/**
	 * Lombok makes getIDNum and setIDNum of this name.
	 */
	@ApiModelProperty(value = "身份证号")
	private String IDNum;

}
