package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 入账明细分页查询的响应
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class AcctDepositPaginationResp extends UpyztResp {
    /**总条数*/
    private Long total;

    /**入账明细列表*/
    private List<AcctDepositResp> acctDeposits;
}
