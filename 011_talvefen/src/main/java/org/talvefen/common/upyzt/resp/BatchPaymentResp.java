package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 批量支付的响应
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class BatchPaymentResp extends UpyztResp {
    /**支付列表*/
    private List<PaymentResult> payments;
}
