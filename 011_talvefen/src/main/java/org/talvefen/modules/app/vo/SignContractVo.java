/*
 * Holds the request data for signing an authorized bank payment contract: the operator and
 * logistics account ids, the bank account holder's details, the transfer limits, the authorization
 * window, and an SMS code with its serial. Limits and dates are plain strings, so nothing here
 * checks their format or range.
 */
package org.talvefen.modules.app.vo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SignContractVo {

    /**
     * 经营者UserId
     */
    private Long userId;

    /**
     * 物流企业的accountId
     */
    private Integer accountId;

    private String token;

    /**
     * 银行账号
     */
    private String accountNo;

    /**
     * 银行账号对应人姓名
     */
    private String accountName;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 身份证
     */
    private String identityNo;

    /**
     * 单笔限额(万元)
     */
    private String singleLimit;

    /**
     * 日限额(万元)
     */
    private String dailyLimit;

    /**
     * 总授权额度(万元)
     */
    private String totalLimit;

    /**
     * 授权开始时间
     */
    private String startDate;

    /**
     * 授权结束时间
     */
    private String endDate;

    /**
     * 银行编号
     */
    private Integer bankNo;

    /**
     * 手机验证码
     */
    private String mobileCode;

    /**
     * 手机验证码的有效序列号
     */
    private String mobileSerial;

    /**
     * 账户流水号
     */
    private String accountSerial;

    /**
     * 支付类型
     */
    private Integer payType;


}
