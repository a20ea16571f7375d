/*
 * View object for PaymentAccount that adds one request field, token, to the entity's fields;
 * Lombok's equals and hashCode cover both the inherited fields and token.
 */
package org.talvefen.modules.app.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.talvefen.modules.app.entity.PaymentAccount;

/**
 * PaymentAccount视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "PaymentAccountVO对象", description = "PaymentAccountVO对象")
public class PaymentAccountVO extends PaymentAccount {
	private static final long serialVersionUID = 1L;

	/**
	 * The caller's user id, read by UserUtils.getUser.
	 */
	@ApiModelProperty(value = "用户标识")
	private String token;

}
