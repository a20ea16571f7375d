/*
 * Row of tb_payment_account_applyment, one per request to sign or cancel a collection account. The
 * channel code tells the two apart. It holds the user and user type, business name, the merchant
 * number kept in merchantName, account holder, real name, identity number, mobile, bank code and
 * card number. It declares its own auto-increment id and extends no base DO, so it carries no
 * logical-delete or audit fields. Here the bank code is a String, while PaymentAccount.creditName
 * is an Integer, so copying between the two needs a conversion.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * PaymentAccountApplyment对象: a request to sign (channel 10) or cancel (channel 11) a collection
 * account.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("tb_payment_account_applyment")
@ApiModel(value = "PaymentAccountApplyment对象", description = "支付账号申请表")
public class PaymentAccountApplyment implements Serializable {

    /**
     * Version tag for Java serialization; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 用户id
     */
    @ApiModelProperty(value = "用户id")
    private Long userId;

    /**
     * 用户类型
     */
    @ApiModelProperty(value = "用户类型")
    private Integer userType;

    /**
     * 申请渠道 10：签约，11：解约
     */
    @ApiModelProperty(value = "申请渠道 10：签约，11：解约")
    private Integer channel;

    /**
     * 业务名称
     */
    @ApiModelProperty(value = "业务名称")
    private String businessName;

    /**
     * 商户号
     */
    @ApiModelProperty(value = "商户号")
    private String merchantName;

    /**
     * 账户名称
     */
    @ApiModelProperty(value = "账户名称")
    private String accountName;

    /**
     * 真实姓名
     */
    @ApiModelProperty(value = "真实姓名")
    private String trueName;

    /**
     * 身份证号
     */
    @ApiModelProperty(value = "身份证号")
    private String idCard;

    /**
     * 手机号
     */
    @ApiModelProperty(value = "手机号")
    private String mobile;

    /**
     * 开户行编号
     */
    @ApiModelProperty(value = "开户行编号")
    private String bank;

    /**
     * 银行卡号
     */
    @ApiModelProperty(value = "银行卡号")
    private String bankAccount;

}
