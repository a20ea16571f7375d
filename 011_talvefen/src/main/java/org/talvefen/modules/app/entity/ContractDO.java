/*
 * Holds one row of tb_contract for MyBatis-Plus: contract code, name and state, a seller and a
 * buyer each stored as id, name, address and credit code, an expiry time and an image URL. The
 * seller and buyer details sit on the row as separate columns next to their ids, so this class
 * keeps no link to a user object. Lombok's equals/hashCode includes inherited fields because
 * callSuper is true.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

/**
 * <p>
 * 合同表
 * </p>
 *
 */


@TableName("tb_contract")
@ToString
@EqualsAndHashCode(callSuper = true)
public class ContractDO extends LogicDeleteBaseDO {

    /**
     * Kept at 1 by hand; it does not follow the field list, so changing fields leaves it the same.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 合同编号
     */
    private String contractCode;

    /**
     * 合同名称
     */
    private String contractName;

    /**
     * 合同状态
     */
    private Integer state;

    /**
     * 卖家id
     */
    private Long salerUserId;

    /**
     * 卖家名称
     */
    private String salerUserName;

    /**
     * 卖家地址
     */
    private String salerUserAddress;

    /**
     * 卖家统一社会信用代码
     */
    private String salerCreditCode;

    /**
     * 买家id
     */
    private Long buyerUserId;

    /**
     * 买家名称
     */
    private String buyerUserName;

    /**
     * 买家地址
     */
    private String buyerUserAddress;

    /**
     * 买家统一社会信用代码
     */
    private String buyerCreditCode;

    /**
     * 合同到期时间
     */
    private Date contractExpiryTime;

    /**
     * 无疫证明图
     */
    private String noEpidemicProofUrl;

    public String getContractCode() {
        return this.contractCode;
    }

    public String getContractName() {
        return this.contractName;
    }

    public Integer getState() {
        return this.state;
    }

    public Long getSalerUserId() {
        return this.salerUserId;
    }

    public String getSalerUserName() {
        return this.salerUserName;
    }

    public String getSalerUserAddress() {
        return this.salerUserAddress;
    }

    public String getSalerCreditCode() {
        return this.salerCreditCode;
    }

    public Long getBuyerUserId() {
        return this.buyerUserId;
    }

    public String getBuyerUserName() {
        return this.buyerUserName;
    }

    public String getBuyerUserAddress() {
        return this.buyerUserAddress;
    }

    public String getBuyerCreditCode() {
        return this.buyerCreditCode;
    }

    /**
     * Returns the stored java.util.Date itself rather than a copy, so a caller that mutates it,
     * for example with setTime, changes this entity's expiry too; copy it first if it must be
     * changed locally.
     */
    public Date getContractExpiryTime() {
        return this.contractExpiryTime;
    }

    public String getNoEpidemicProofUrl() {
        return this.noEpidemicProofUrl;
    }

    public void setContractCode(final String contractCode) {
        this.contractCode = contractCode;
    }

    public void setContractName(final String contractName) {
        this.contractName = contractName;
    }

    /**
     * State is a bare Integer with no check here, so any code, including null, is accepted; the
     * allowed values are not defined in this class.
     */
    public void setState(final Integer state) {
        this.state = state;
    }

    public void setSalerUserId(final Long salerUserId) {
        this.salerUserId = salerUserId;
    }

    public void setSalerUserName(final String salerUserName) {
        this.salerUserName = salerUserName;
    }

    public void setSalerUserAddress(final String salerUserAddress) {
        this.salerUserAddress = salerUserAddress;
    }

    public void setSalerCreditCode(final String salerCreditCode) {
        this.salerCreditCode = salerCreditCode;
    }

    public void setBuyerUserId(final Long buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setBuyerUserName(final String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public void setBuyerUserAddress(final String buyerUserAddress) {
        this.buyerUserAddress = buyerUserAddress;
    }

    public void setBuyerCreditCode(final String buyerCreditCode) {
        this.buyerCreditCode = buyerCreditCode;
    }

    /**
     * Keeps the passed Date by reference, so later changes to that object by the caller show up
     * here; null is accepted without any check.
     */
    public void setContractExpiryTime(final Date contractExpiryTime) {
        this.contractExpiryTime = contractExpiryTime;
    }

    public void setNoEpidemicProofUrl(final String noEpidemicProofUrl) {
        this.noEpidemicProofUrl = noEpidemicProofUrl;
    }


}
