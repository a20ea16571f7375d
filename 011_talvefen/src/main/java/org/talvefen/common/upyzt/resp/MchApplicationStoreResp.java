package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 开通申请返回信息
 *
 * 
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class MchApplicationStoreResp extends UpyztResp {

        /**
         * 外部订单号
         */
        private String outRequestNo;

        /**
         * 商户开通申请id
         */
        private String mchApplicationId;

        /**
         * 平台id
         */
        private String mchId;

}
