package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 合并转账的响应
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class CombinedDepositResp extends UpyztResp {
    /**转账列表*/
    private List<DepositResult> deposits;
}
