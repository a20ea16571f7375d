package org.talvefen.common.upyzt.resp;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.talvefen.common.upyzt.param.AcctValidationParam;
import org.talvefen.common.upyzt.param.FailureMsgParam;

/**
 * 开通申请单条查询
 *
 *
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class MchApplicationResp extends UpyztResp {

        /**
         * 申请状态
         * 		#{CREATE 已创建}
         *      #{ACCT_VALIDATING 开户验证中}
         *      #{ACCT_INVALID  开户验证失败}
         *      #{ACCT_VALIDATED  开户验证成功}
         *      #{REAUDITING  审核余额账户中}
         *      #{REJECTED  被审核余额账户拒绝}
         *      #{APPROVED  已通过审核，可以创建清算账户}
         *      #{FAILED  申请遭遇未知失败}
         *      #{PROCESS  创建清算账户中}
         *      #{SUCCESS  申请成功}
         */
        private String applicationStatus;

        /**
         * 平台商户 ID
         */
        private String mchId;

        /**
         * 最近一次完成验证时间
         */
        private LocalDateTime acctVerifiedAt;

        /**
         * 余额账户审核完成时间
         */
        private LocalDateTime auditedAt;

        /**
         * 创建清算账户并且绑定银行卡成功时间
         */
        private LocalDateTime succeededAt;

        /**
         * 开通失败时间
         */
        private LocalDateTime failedAt;

        /**
         * 开户行验证结果信息
         */
        private AcctValidationParam acctValidation;

        /**
         * 失败原因信息
         */
        private List<FailureMsgParam> failureMsgs;

        /**
         * 外部订单号
         */
        private String outRequestNo;

        /**
         * 商户开通申请 id
         */
        private String mchApplicationId;

        /**
         * 关联账号
         */
        private String relAcctNo;

        /**
         * 关联方户名
         */
        private String bindAcctName;

        /**
         * 收款账户id
         */
        private String balanceAcctId;

        /**
         * 清算账户id
         */
        private String settleAcctId;

        /**
         * 商户开通申请类型附加信息
         */
        private Map<String, Object> metadata;

        /**
         * 开通申请结果附加信息
         */
        private Map<String, Object> extra;

}
