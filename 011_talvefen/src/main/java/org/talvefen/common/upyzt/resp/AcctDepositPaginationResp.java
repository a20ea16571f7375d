package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 入账明细分页查询的响应。No field of this answer is read anywhere; besides the request id, the whole answer is kept in
 * getLastResponse().
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class AcctDepositPaginationResp extends UpyztResp {
}
