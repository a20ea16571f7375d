package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 合并担保支付的响应
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class CombinedGuaranteePaymentResp extends UpyztResp {
    /**担保支付列表*/
    private List<GuaranteePaymentResult> guaranteePayments;
}
