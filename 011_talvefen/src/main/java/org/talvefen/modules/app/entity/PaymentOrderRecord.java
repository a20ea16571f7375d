/*
 * Maps one row of table tb_payment_order_record through MyBatis-Plus. Each row ties an order to a
 * third-party payment: its channel, method and trade numbers, the amount, the payer and payee
 * accounts, the status with its start, paid and cancelled times, and audit fields. The id should
 * be left null on insert, because IdType.AUTO lets the database's auto-increment key fill it.
 * Lombok's @Data generates the getters and setters, and @EqualsAndHashCode(callSuper = false)
 * compares only the fields declared here. The amount is a Long, so it holds whole numbers only,
 * never fractions. Swagger reads the @ApiModelProperty texts for the API documentation.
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
import java.time.LocalDateTime;

/**
 * PaymentOrderRecord对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("tb_payment_order_record")
@ApiModel(value = "PaymentOrderRecord对象", description = "支付明细表")
public class PaymentOrderRecord implements Serializable {

    /**
     * Kept at 1L so Java serialization still accepts streams written before compatible field
     * changes. Changing it makes those streams fail with InvalidClassException. Lombok skips this
     * static field when it generates accessors and equality.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单id
     */
    @ApiModelProperty(value = "订单id")
    private Long orderId;

    /**
     * 支付订单号（第三方返回的订单号）
     */
    @ApiModelProperty(value = "支付订单号（第三方返回的订单号）")
    private String payOrderCode;

    /**
     * 支付渠道
     */
    @ApiModelProperty(value = "支付渠道")
    private String transactionChannel;

    /**
     * 支付方式
     */
    @ApiModelProperty(value = "支付方式")
    private String transactionMethod;

    /**
     * 支付类型（支付宝，微信）
     */
    @ApiModelProperty(value = "支付类型（支付宝，微信）")
    private String payMode;

    /**
     * 流水号
     */
    @ApiModelProperty(value = "流水号")
    private String tradeNo;

    /**
     * 支付金额
     */
    @ApiModelProperty(value = "支付金额")
    private Long payMoney;

    /**
     * 付款方账户id
     */
    @ApiModelProperty(value = "付款方账户id")
    private Long payerAccountId;

    /**
     * 付款方户头号
     */
    @ApiModelProperty(value = "付款方户头号")
    private String payerAccountNum;

    /**
     * 收款方账户id
     */
    @ApiModelProperty(value = "收款方账户id")
    private Long payeeAccountId;

    /**
     * 收款方户头号/商户号
     */
    @ApiModelProperty(value = "收款方户头号/商户号")
    private String payeeAccountNum;

    /**
     * 支付状态 0:新订单,1:支付中,2:已支付,-1:取消,-2:失败
     */
    @ApiModelProperty(value = "支付状态 0:新订单,1:支付中,2:已支付,-1:取消,-2:失败")
    private Integer payStatus;

    /**
     * 支付开始时间
     */
    @ApiModelProperty(value = "支付开始时间")
    private LocalDateTime timeStartPayment;

    /**
     * 支付完成时间
     */
    @ApiModelProperty(value = "支付完成时间")
    private LocalDateTime timePaid;

    /**
     * 支付取消时间
     */
    @ApiModelProperty(value = "支付取消时间")
    private LocalDateTime timeCancelled;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private Long createUser;

    /**
     * 创建部门
     */
    @ApiModelProperty(value = "创建部门")
    private Long createDept;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    private Long updateUser;

    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    private LocalDateTime updateTime;

    /**
     * 状态
     */
    @ApiModelProperty(value = "状态")
    private Integer status;

    /**
     * 是否启用0：启用，1：不启用
     */
    @ApiModelProperty(value = "是否启用0：启用，1：不启用")
    private Integer isDeleted;


}
