/*
 * Row of tb_payment_account for a user's signed collection account. It holds the agreement code
 * returned by signing, the account and business names, bank code, card number, identity number,
 * reserved mobile and collection type. Unlike the DO classes that extend LogicDeleteBaseDO, it
 * declares its own auto-increment id and an isDeleted flag, where 1 marks a cancelled agreement.
 * Its only supertype is Serializable, so callSuper = false leaves equals and hashCode on this
 * class's fields alone.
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
 * PaymentAccount对象: a user's signed collection account (代收协议) at the bank.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("tb_payment_account")
@ApiModel(value = "PaymentAccount对象", description = "支付账号表")
public class PaymentAccount implements Serializable {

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
     * 账户编码（签约返回的代收协议号）
     */
    @ApiModelProperty(value = "账户编码（签约返回的代收协议号）")
    private String accountCode;

    /**
     * 账户名称
     */
    @ApiModelProperty(value = "账户名称")
    private String accountName;

    /**
     * 账户类型
     */
    @ApiModelProperty(value = "账户类型")
    private Integer accountType;

    /**
     * 业务名称
     */
    @ApiModelProperty(value = "业务名称")
    private String businessName;

    /**
     * 开户行编号
     */
    @ApiModelProperty(value = "开户行编号")
    private Integer creditName;

    /**
     * 银行卡号
     */
    @ApiModelProperty(value = "银行卡号")
    private String creditNumber;

    /**
     * 身份证号
     */
    @ApiModelProperty(value = "身份证号")
    private String idCard;

    /**
     * 预留手机号
     */
    @ApiModelProperty(value = "预留手机号")
    private String mobile;

    /**
     * 收款类型
     */
    @ApiModelProperty(value = "收款类型")
    private Integer payType;

    /**
     * 是否删除 0：否，1：是（解约）
     */
    @ApiModelProperty(value = "是否删除 0：否，1：是（解约）")
    private Integer isDeleted;

}
