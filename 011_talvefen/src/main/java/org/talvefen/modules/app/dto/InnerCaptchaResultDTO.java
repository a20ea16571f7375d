/*
 * Serializable result of a captcha call: a code, a message, an untyped data payload and a success
 * flag, with Lombok-generated accessors.
 */
package org.talvefen.modules.app.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class InnerCaptchaResultDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "异常代号")
	private String  repCode;

	@ApiModelProperty(value = "错误信息")
	private String  repMsg;

	@ApiModelProperty(value = "返回数据信息")
	private Object  repData;

	@ApiModelProperty(value = "成功或者失败 true:成功 false:失败")
	private Boolean success;

    /**
     * Leaves every field null, including success, until a setter runs.
     */
    public InnerCaptchaResultDTO() {
    }
}
