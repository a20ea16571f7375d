/*
 * View object for PaymentAccountApplyment that adds no fields; Lombok's equals and hashCode also
 * compare the inherited entity fields.
 */
package org.talvefen.modules.app.vo;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.talvefen.modules.app.entity.PaymentAccountApplyment;

/**
 * PaymentAccountApplyment视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "PaymentAccountApplymentVO对象", description = "PaymentAccountApplymentVO对象")
public class PaymentAccountApplymentVO extends PaymentAccountApplyment {
	private static final long serialVersionUID = 1L;

}
