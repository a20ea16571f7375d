package org.talvefen.common.upyzt.resp;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.talvefen.common.upyzt.param.FailureMsgParam;

/**
 * 客户开通申请查询
 *
 *
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class CusApplicationResp extends UpyztResp {

        /**
         * 开通申请状态
         */
        private String applicationStatus;

        /**
         * 平台客户 ID
         */
        private String cusId;

        /**
         * 执行成功时间
         */
        private LocalDateTime succeededAt;

        /**
         * 执行失败时间
         *
         */
        private LocalDateTime failedAt;

        /**
         * 失败原因信息
         */
        private List<FailureMsgParam> failureMsgs;

        /**
         * 外部请求号
         */
        private String outRequestNo;

        /**
         * 开通申请id
         */
        private String cusApplicationId;

        /**
         * 关联账号号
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
         * 客户开通申请类型附加信息
         */
        private Map<String, Object> metadata;

        /**
         * 开通账户结果附加信息
         */
        private Map<String, Object> extra;
}
