package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 合并担保转账的响应
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class CombinedGuaranteeDepositResp extends UpyztResp {
    /**担保转账列表*/
    private List<GuaranteeDepositResult> guaranteeDeposits;
}
