/*
 * View object for PaymentOrderRecord with no fields of its own; Lombok equality takes in the
 * inherited entity fields.
 */
package org.talvefen.modules.app.vo;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.talvefen.modules.app.entity.PaymentOrderRecord;

/**
 * PaymentOrderRecord视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "PaymentOrderRecordVO对象", description = "PaymentOrderRecordVO对象")
public class PaymentOrderRecordVO extends PaymentOrderRecord {
	private static final long serialVersionUID = 1L;

}
