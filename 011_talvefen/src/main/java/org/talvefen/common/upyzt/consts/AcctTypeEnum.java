/*
 * Enumerates account types, each pairing an integer code with a lowercase string value. The
 * @SerializedName annotations make Gson read and write that same string, so JSON "fee" maps to
 * FEE.
 */
package org.talvefen.common.upyzt.consts;

import com.google.gson.annotations.SerializedName;

/**
 * 账户类型
 */
public enum AcctTypeEnum {
    /**
     * 基本账户
     */
    @SerializedName("basic")
    BASIC(0, "basic"),

    /**
     * 充值账户
     */
    @SerializedName("charge")
    CHARGE(1, "charge"),

    /**
     * 手续费账户
     */
    @SerializedName("fee")
    FEE(2, "fee"),

    /**
     * 托管信用账户
     */
    @SerializedName("deposit")
    DEPOSIT(3, "deposit"),

    /**
     * 提现账户
     */
    @SerializedName("withdrawal")
    WITHDRAWAL(4, "withdrawal"),

    /**
     * 担保账户
     */
    @SerializedName("guarantee")
    GUARANTEE(5, "guarantee"),

    /**
     * 垫资账户
     */
    @SerializedName("advance")
    ADVANCE(6, "advance"),

    /**
     * 营销账户
     */
    @SerializedName("marketing")
    MARKETING(7, "marketing"),

    /**
     * 存管基本账户
     */
    @SerializedName("bank_fund")
    BANK_FUND(8, "bank_fund");

    private final Integer code;

    private final String value;

    AcctTypeEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Compares the argument with each constant's value in declaration order, using equals, and
     * returns null when nothing matches, including a null argument. It is an instance method, so a
     * constant is needed to call it.
     */
    public AcctTypeEnum getByValue(String value) {
        for (AcctTypeEnum acctType : AcctTypeEnum.values()) {
            if (acctType.getValue().equals(value)) {
                return acctType;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
