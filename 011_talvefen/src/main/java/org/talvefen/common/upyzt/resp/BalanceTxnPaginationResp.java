package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 余额记账分页查询的响应
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class BalanceTxnPaginationResp extends UpyztResp {
    /**总条数*/
    private Long total;

    /**余额记账列表*/
    private List<BalanceTxnResp> balanceTxns;
}
