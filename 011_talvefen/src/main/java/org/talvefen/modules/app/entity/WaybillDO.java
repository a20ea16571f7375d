/*
 * Holds one row of the tb_waybill table as a MyBatis-Plus entity: plan data, buyer, seller, agent,
 * record-unit and verify details, document links and workflow timestamps. Lombok @Data generates
 * the getters, setters and toString, but it skips equals and hashCode because the class writes
 * both by hand. Both methods read every field through its getter and use the same 42 declared
 * fields in the same order, so equal objects always get equal hash codes. Neither method calls the
 * superclass, so fields inherited from LogicDeleteBaseDO play no part in equality.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;
import lombok.Data;

import java.util.Date;

/**
 * Binds the entity to tb_waybill. agentName and agentPhone carry updateStrategy NOT_NULL, so when
 * MyBatis-Plus updates by entity it leaves those two columns out of the SET clause whenever the
 * Java value is null. Setting them to null therefore never clears a stored agent name or phone; an
 * update has to write them explicitly to change them.
 */
@TableName("tb_waybill")
@Data
public class WaybillDO extends LogicDeleteBaseDO {

	/**
	 * Fixed version id for Java serialization, so serialized instances stay readable as long as
	 * the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Along with billCode, one of the string fields that equals compares with String.equals, which
	 * is case-sensitive, so "A1" and "a1" make two different waybills.
	 */
	private String billName;
	private String billCode;
	/**
	 * Boxed Integer, so a row can leave it unset as null. equals treats two nulls as a match and a
	 * null against any value as a mismatch, and hashCode adds 43 for null.
	 */
	private Integer state;
	/**
	 * Boxed like state. Integer.hashCode is the int value itself, so a planNum of 3 adds exactly 3
	 * to the running hash at its step.
	 */
	private Integer planNum;
	/**
	 * java.util.Date compares by its millisecond instant, so two dates that show the same minute
	 * but differ by one millisecond make the objects unequal.
	 */
	private Date planTime;
	/**
	 * 屠宰场id
	 */
	private Long slaughterHouseId;
	/**
	 * 采购商用户id
	 */
	private Long buyerUserId;
	/**
	 * 采购商用户名
	 */
	private String buyerUserName;
	/**
	 * 采购商个人/单位类型
	 */
	private Integer companyOrPeopleType;
	/**
	 * 采购商个人/单位名称
	 */
	private String companyOrPeople;
	/**
	 * 备案单位id
	 */
	private Long recordUnitId;
	/**
	 * 备案单位负责人
	 */
	private String recordPeople;
	/**
	 * Free-text remark. It takes part in equals and hashCode like every other declared field, so
	 * editing it changes the object's identity in hash-based collections.
	 */
	private String remark;
	/**
	 * 备案单位负责人id
	 */
	private Long recordPeopleId;
	/**
	 * 采购商地址
	 */
	private String buyerUserAddress;
	/**
	 * 采购商营业执照
	 */
	private String buyerBusinessUrl;
	/**
	 * 采购商动物防疫合格证
	 */
	private String buyerLivestockPreventionPassUrl;
	/**
	 * 采购商排污许可证
	 */
	private String buyerPollutantDischargePermitLicenseUrl;
	/**
	 * 采购商生猪屠宰证
	 */
	private String buyerLivestockSlaughterPermitUrl;
	/**
	 * 采购中介用户id
	 */
	private Long agentUserId;
	/**
	 * 采购中介名称
	 */
	@TableField(updateStrategy = FieldStrategy.NOT_NULL)
	private String agentName;
	/**
	 * 采购中介电话
	 */
	@TableField(updateStrategy = FieldStrategy.NOT_NULL)
	private String agentPhone;
	/**
	 * 出售方用户id
	 */
	private Long salerUserId;
	/**
	 * 出售方用户名
	 */
	private String salerUserName;
	/**
	 * 出售方地址
	 */
	private String salerUserAddress;
	/**
	 * 出售方营业执照
	 */
	private String salerBusinessUrl;
	/**
	 * 出售方动物防疫合格证
	 */
	private String salerLivestockPreventionPassUrl;
	/**
	 * 出售方无疫证
	 */
	private String salerNoEpidemicProofPassUrl;
	/**
	 * 确认时间
	 */
	private Date confirmTime;
	/**
	 * 联系方式
	 */
	private String contact;
	/**
	 * 确认用户id
	 */
	private Long confirmUserId;
	/**
	 * 提交时间
	 */
	private Date submitTime;
	/**
	 * 完成时间
	 */
	private Date finishTime;
	/**
	 * app外部交易号
	 */
	private String outTradeNo;
	/**
	 * 供应商id
	 */
	private Long supplierId;
	/**
	 * 使用接口生成的外部交易号
	 */
	private String registeredUuid;

	/**
	 * Supplier type as a boxed Integer. equals compares it right after supplierId, among the
	 * numeric and id fields.
	 */
	private Integer supplierType;

	/**
	 * Long id. Like the other Long ids it is compared with equals, not ==, so values outside the
	 * small boxed cache still match when numerically equal.
	 */
	private Long verifyId;

	/**
	 * Along with verifyAddress, a plain string compared near the end of equals, after the
	 * document-link and timestamp fields.
	 */
	private String verifyName;

	private String verifyAddress;

	/**
	 * Kept as an opaque String. The entity neither parses nor checks it; equals and hashCode treat
	 * it as the last field.
	 */
	private String zmtApplyUpdateInfo;

	/**
	 * Boxed Integer compared as the last of the numeric fields in equals, just before the string
	 * and date fields begin.
	 */
	private Integer top;
	/**
	 * Field-by-field equality over all 42 declared fields, done by hand with the same null-safe
	 * pattern as Lombok's generated equals. It returns false at the first field that differs, so
	 * the order of checks affects only speed, not the result.
	 */
	@Override
	public boolean equals(final Object o) {
		// Fast path: the same reference is always equal to itself, so none of the 42 comparisons
		// are needed.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false here without a
		// NullPointerException, and objects of unrelated types are rejected.
		if (!(o instanceof WaybillDO)) return false;
		final WaybillDO other = (WaybillDO) o;
		// Asks the other object whether it accepts this one. A subclass that overrides canEqual to
		// require its own type then makes both a.equals(b) and b.equals(a) return false, which
		// keeps equality symmetric.
		if (!other.canEqual(this)) return false;
		final Object this$state = this.getState();
		final Object other$state = other.getState();
		// Null-safe test used for every field: if this side is null, the other must also be null;
		// otherwise the values are compared with equals. For example, null vs null passes, null vs
		// 2 fails, and 2 vs 2 passes.
		if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
		final Object this$planNum = this.getPlanNum();
		final Object other$planNum = other.getPlanNum();
		if (this$planNum == null ? other$planNum != null : !this$planNum.equals(other$planNum)) return false;
		final Object this$slaughterHouseId = this.getSlaughterHouseId();
		final Object other$slaughterHouseId = other.getSlaughterHouseId();
		// Long ids go through Long.equals, so a Long 1000 read from the database equals a
		// separately boxed Long 1000 even though the two references differ.
		if (this$slaughterHouseId == null ? other$slaughterHouseId != null : !this$slaughterHouseId.equals(other$slaughterHouseId))
			return false;
		final Object this$buyerUserId = this.getBuyerUserId();
		final Object other$buyerUserId = other.getBuyerUserId();
		if (this$buyerUserId == null ? other$buyerUserId != null : !this$buyerUserId.equals(other$buyerUserId))
			return false;
		final Object this$companyOrPeopleType = this.getCompanyOrPeopleType();
		final Object other$companyOrPeopleType = other.getCompanyOrPeopleType();
		if (this$companyOrPeopleType == null ? other$companyOrPeopleType != null : !this$companyOrPeopleType.equals(other$companyOrPeopleType))
			return false;
		final Object this$recordUnitId = this.getRecordUnitId();
		final Object other$recordUnitId = other.getRecordUnitId();
		if (this$recordUnitId == null ? other$recordUnitId != null : !this$recordUnitId.equals(other$recordUnitId))
			return false;
		final Object this$recordPeopleId = this.getRecordPeopleId();
		final Object other$recordPeopleId = other.getRecordPeopleId();
		if (this$recordPeopleId == null ? other$recordPeopleId != null : !this$recordPeopleId.equals(other$recordPeopleId))
			return false;
		final Object this$agentUserId = this.getAgentUserId();
		final Object other$agentUserId = other.getAgentUserId();
		if (this$agentUserId == null ? other$agentUserId != null : !this$agentUserId.equals(other$agentUserId))
			return false;
		final Object this$salerUserId = this.getSalerUserId();
		final Object other$salerUserId = other.getSalerUserId();
		if (this$salerUserId == null ? other$salerUserId != null : !this$salerUserId.equals(other$salerUserId))
			return false;
		final Object this$confirmUserId = this.getConfirmUserId();
		final Object other$confirmUserId = other.getConfirmUserId();
		if (this$confirmUserId == null ? other$confirmUserId != null : !this$confirmUserId.equals(other$confirmUserId))
			return false;
		final Object this$supplierId = this.getSupplierId();
		final Object other$supplierId = other.getSupplierId();
		if (this$supplierId == null ? other$supplierId != null : !this$supplierId.equals(other$supplierId))
			return false;
		final Object this$supplierType = this.getSupplierType();
		final Object other$supplierType = other.getSupplierType();
		if (this$supplierType == null ? other$supplierType != null : !this$supplierType.equals(other$supplierType))
			return false;
		final Object this$verifyId = this.getVerifyId();
		final Object other$verifyId = other.getVerifyId();
		if (this$verifyId == null ? other$verifyId != null : !this$verifyId.equals(other$verifyId))
			return false;
		final Object this$top = this.getTop();
		final Object other$top = other.getTop();
		if (this$top == null ? other$top != null : !this$top.equals(other$top))
			return false;
		// From here on, the string and date fields are compared; the boxed numeric and id fields
		// all came first.
		final Object this$billName = this.getBillName();
		final Object other$billName = other.getBillName();
		if (this$billName == null ? other$billName != null : !this$billName.equals(other$billName))
			return false;
		final Object this$billCode = this.getBillCode();
		final Object other$billCode = other.getBillCode();
		if (this$billCode == null ? other$billCode != null : !this$billCode.equals(other$billCode))
			return false;
		// Date.equals compares the getTime() values, so only the instant matters, not the time
		// zone used to display it.
		final Object this$planTime = this.getPlanTime();
		final Object other$planTime = other.getPlanTime();
		if (this$planTime == null ? other$planTime != null : !this$planTime.equals(other$planTime))
			return false;
		final Object this$buyerUserName = this.getBuyerUserName();
		final Object other$buyerUserName = other.getBuyerUserName();
		if (this$buyerUserName == null ? other$buyerUserName != null : !this$buyerUserName.equals(other$buyerUserName))
			return false;
		final Object this$companyOrPeople = this.getCompanyOrPeople();
		final Object other$companyOrPeople = other.getCompanyOrPeople();
		if (this$companyOrPeople == null ? other$companyOrPeople != null : !this$companyOrPeople.equals(other$companyOrPeople))
			return false;
		final Object this$recordPeople = this.getRecordPeople();
		final Object other$recordPeople = other.getRecordPeople();
		if (this$recordPeople == null ? other$recordPeople != null : !this$recordPeople.equals(other$recordPeople))
			return false;
		final Object this$remark = this.getRemark();
		final Object other$remark = other.getRemark();
		if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark))
			return false;
		final Object this$buyerUserAddress = this.getBuyerUserAddress();
		final Object other$buyerUserAddress = other.getBuyerUserAddress();
		if (this$buyerUserAddress == null ? other$buyerUserAddress != null : !this$buyerUserAddress.equals(other$buyerUserAddress))
			return false;
		final Object this$buyerBusinessUrl = this.getBuyerBusinessUrl();
		final Object other$buyerBusinessUrl = other.getBuyerBusinessUrl();
		if (this$buyerBusinessUrl == null ? other$buyerBusinessUrl != null : !this$buyerBusinessUrl.equals(other$buyerBusinessUrl))
			return false;
		final Object this$buyerLivestockPreventionPassUrl = this.getBuyerLivestockPreventionPassUrl();
		final Object other$buyerLivestockPreventionPassUrl = other.getBuyerLivestockPreventionPassUrl();
		if (this$buyerLivestockPreventionPassUrl == null ? other$buyerLivestockPreventionPassUrl != null : !this$buyerLivestockPreventionPassUrl.equals(other$buyerLivestockPreventionPassUrl))
			return false;
		final Object this$buyerPollutantDischargePermitLicenseUrl = this.getBuyerPollutantDischargePermitLicenseUrl();
		final Object other$buyerPollutantDischargePermitLicenseUrl = other.getBuyerPollutantDischargePermitLicenseUrl();
		if (this$buyerPollutantDischargePermitLicenseUrl == null ? other$buyerPollutantDischargePermitLicenseUrl != null : !this$buyerPollutantDischargePermitLicenseUrl.equals(other$buyerPollutantDischargePermitLicenseUrl))
			return false;
		final Object this$buyerLivestockSlaughterPermitUrl = this.getBuyerLivestockSlaughterPermitUrl();
		final Object other$buyerLivestockSlaughterPermitUrl = other.getBuyerLivestockSlaughterPermitUrl();
		if (this$buyerLivestockSlaughterPermitUrl == null ? other$buyerLivestockSlaughterPermitUrl != null : !this$buyerLivestockSlaughterPermitUrl.equals(other$buyerLivestockSlaughterPermitUrl))
			return false;
		// agentName is compared like any other field, even though it has its own NOT_NULL update
		// strategy for persistence.
		final Object this$agentName = this.getAgentName();
		final Object other$agentName = other.getAgentName();
		if (this$agentName == null ? other$agentName != null : !this$agentName.equals(other$agentName))
			return false;
		final Object this$agentPhone = this.getAgentPhone();
		final Object other$agentPhone = other.getAgentPhone();
		if (this$agentPhone == null ? other$agentPhone != null : !this$agentPhone.equals(other$agentPhone))
			return false;
		final Object this$salerUserName = this.getSalerUserName();
		final Object other$salerUserName = other.getSalerUserName();
		if (this$salerUserName == null ? other$salerUserName != null : !this$salerUserName.equals(other$salerUserName))
			return false;
		final Object this$salerUserAddress = this.getSalerUserAddress();
		final Object other$salerUserAddress = other.getSalerUserAddress();
		if (this$salerUserAddress == null ? other$salerUserAddress != null : !this$salerUserAddress.equals(other$salerUserAddress))
			return false;
		final Object this$salerBusinessUrl = this.getSalerBusinessUrl();
		final Object other$salerBusinessUrl = other.getSalerBusinessUrl();
		if (this$salerBusinessUrl == null ? other$salerBusinessUrl != null : !this$salerBusinessUrl.equals(other$salerBusinessUrl))
			return false;
		final Object this$salerLivestockPreventionPassUrl = this.getSalerLivestockPreventionPassUrl();
		final Object other$salerLivestockPreventionPassUrl = other.getSalerLivestockPreventionPassUrl();
		if (this$salerLivestockPreventionPassUrl == null ? other$salerLivestockPreventionPassUrl != null : !this$salerLivestockPreventionPassUrl.equals(other$salerLivestockPreventionPassUrl))
			return false;
		final Object this$salerNoEpidemicProofPassUrl = this.getSalerNoEpidemicProofPassUrl();
		final Object other$salerNoEpidemicProofPassUrl = other.getSalerNoEpidemicProofPassUrl();
		if (this$salerNoEpidemicProofPassUrl == null ? other$salerNoEpidemicProofPassUrl != null : !this$salerNoEpidemicProofPassUrl.equals(other$salerNoEpidemicProofPassUrl))
			return false;
		// The confirmTime, submitTime and finishTime checks all compare Date instants, so two
		// copies of the same waybill taken at different workflow stages usually differ here.
		final Object this$confirmTime = this.getConfirmTime();
		final Object other$confirmTime = other.getConfirmTime();
		if (this$confirmTime == null ? other$confirmTime != null : !this$confirmTime.equals(other$confirmTime))
			return false;
		final Object this$contact = this.getContact();
		final Object other$contact = other.getContact();
		if (this$contact == null ? other$contact != null : !this$contact.equals(other$contact))
			return false;
		final Object this$submitTime = this.getSubmitTime();
		final Object other$submitTime = other.getSubmitTime();
		if (this$submitTime == null ? other$submitTime != null : !this$submitTime.equals(other$submitTime))
			return false;
		final Object this$finishTime = this.getFinishTime();
		final Object other$finishTime = other.getFinishTime();
		if (this$finishTime == null ? other$finishTime != null : !this$finishTime.equals(other$finishTime))
			return false;
		final Object this$outTradeNo = this.getOutTradeNo();
		final Object other$outTradeNo = other.getOutTradeNo();
		if (this$outTradeNo == null ? other$outTradeNo != null : !this$outTradeNo.equals(other$outTradeNo))
			return false;
		final Object this$registeredUuid = this.getRegisteredUuid();
		final Object other$registeredUuid = other.getRegisteredUuid();
		if (this$registeredUuid == null ? other$registeredUuid != null : !this$registeredUuid.equals(other$registeredUuid))
			return false;
		final Object this$verifyName = this.getVerifyName();
		final Object other$verifyName = other.getVerifyName();
		if (this$verifyName == null ? other$verifyName != null : !this$verifyName.equals(other$verifyName))
			return false;
		final Object this$verifyAddress = this.getVerifyAddress();
		final Object other$verifyAddress = other.getVerifyAddress();
		if (this$verifyAddress == null ? other$verifyAddress != null : !this$verifyAddress.equals(other$verifyAddress))
			return false;
		final Object this$zmtApplyUpdateInfo = this.getZmtApplyUpdateInfo();
		final Object other$zmtApplyUpdateInfo = other.getZmtApplyUpdateInfo();
		if (this$zmtApplyUpdateInfo == null ? other$zmtApplyUpdateInfo != null : !this$zmtApplyUpdateInfo.equals(other$zmtApplyUpdateInfo))
			return false;
		// Reached only when all 42 fields matched under the null-safe rule.
		return true;
	}

	/**
	 * Part of the symmetric-equality protocol: equals calls this on the other object. Here any
	 * WaybillDO, including a subclass, is accepted unless the subclass overrides this method.
	 */
	protected boolean canEqual(final Object other) {
		// instanceof is false for null, so canEqual(null) returns false.
		return other instanceof WaybillDO;
	}

	/**
	 * Builds the hash from the same fields, in the same order, as equals, so objects that are
	 * equal always hash alike. Changing any field after the object has been put in a HashSet or
	 * HashMap key changes its hash and makes it impossible to find there.
	 */
	@Override
	public int hashCode() {
		// Multiplier applied before each field's hash is added. With 59 the order matters:
		// swapping two fields' values normally gives a different result.
		final int PRIME = 59;
		// Seed value. With every field null, the first step gives 1*59+43 = 102.
		int result = 1;
		final Object $state = this.getState();
		// A null field adds 43 instead of a hash code, so null and a value whose hash is 0 still
		// move the result differently. For example, with state null, result becomes 1*59+43 = 102;
		// then a planNum of 3 gives 102*59+3 = 6021.
		result = result * PRIME + ($state == null ? 43 : $state.hashCode());
		final Object $planNum = this.getPlanNum();
		result = result * PRIME + ($planNum == null ? 43 : $planNum.hashCode());
		final Object $slaughterHouseId = this.getSlaughterHouseId();
		// Long.hashCode folds the high and low 32 bits together with XOR, so ids above the int
		// range still add to the hash without an error.
		result = result * PRIME + ($slaughterHouseId == null ? 43 : $slaughterHouseId.hashCode());
		final Object $buyerUserId = this.getBuyerUserId();
		result = result * PRIME + ($buyerUserId == null ? 43 : $buyerUserId.hashCode());
		final Object $companyOrPeopleType = this.getCompanyOrPeopleType();
		result = result * PRIME + ($companyOrPeopleType == null ? 43 : $companyOrPeopleType.hashCode());
		final Object $recordUnitId = this.getRecordUnitId();
		result = result * PRIME + ($recordUnitId == null ? 43 : $recordUnitId.hashCode());
		final Object $recordPeopleId = this.getRecordPeopleId();
		result = result * PRIME + ($recordPeopleId == null ? 43 : $recordPeopleId.hashCode());
		final Object $agentUserId = this.getAgentUserId();
		result = result * PRIME + ($agentUserId == null ? 43 : $agentUserId.hashCode());
		final Object $salerUserId = this.getSalerUserId();
		result = result * PRIME + ($salerUserId == null ? 43 : $salerUserId.hashCode());
		final Object $confirmUserId = this.getConfirmUserId();
		result = result * PRIME + ($confirmUserId == null ? 43 : $confirmUserId.hashCode());
		final Object $supplierId = this.getSupplierId();
		result = result * PRIME + ($supplierId == null ? 43 : $supplierId.hashCode());
		final Object $supplierType = this.getSupplierType();
		result = result * PRIME + ($supplierType == null ? 43 : $supplierType.hashCode());
		final Object $verifyId = this.getVerifyId();
		result = result * PRIME + ($verifyId == null ? 43 : $verifyId.hashCode());
		final Object $top = this.getTop();
		result = result * PRIME + ($top == null ? 43 : $top.hashCode());
		final Object $billName = this.getBillName();
		// String.hashCode depends on the text, so two strings with equal content add the same
		// amount here, which matches the String.equals used in equals.
		result = result * PRIME + ($billName == null ? 43 : $billName.hashCode());
		final Object $billCode = this.getBillCode();
		result = result * PRIME + ($billCode == null ? 43 : $billCode.hashCode());
		final Object $planTime = this.getPlanTime();
		// Date.hashCode is derived from getTime(), which matches Date.equals comparing instants.
		result = result * PRIME + ($planTime == null ? 43 : $planTime.hashCode());
		final Object $buyerUserName = this.getBuyerUserName();
		result = result * PRIME + ($buyerUserName == null ? 43 : $buyerUserName.hashCode());
		final Object $companyOrPeople = this.getCompanyOrPeople();
		result = result * PRIME + ($companyOrPeople == null ? 43 : $companyOrPeople.hashCode());
		final Object $recordPeople = this.getRecordPeople();
		result = result * PRIME + ($recordPeople == null ? 43 : $recordPeople.hashCode());
		final Object $remark = this.getRemark();
		result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
		final Object $buyerUserAddress = this.getBuyerUserAddress();
		result = result * PRIME + ($buyerUserAddress == null ? 43 : $buyerUserAddress.hashCode());
		final Object $buyerBusinessUrl = this.getBuyerBusinessUrl();
		result = result * PRIME + ($buyerBusinessUrl == null ? 43 : $buyerBusinessUrl.hashCode());
		final Object $buyerLivestockPreventionPassUrl = this.getBuyerLivestockPreventionPassUrl();
		result = result * PRIME + ($buyerLivestockPreventionPassUrl == null ? 43 : $buyerLivestockPreventionPassUrl.hashCode());
		final Object $buyerPollutantDischargePermitLicenseUrl = this.getBuyerPollutantDischargePermitLicenseUrl();
		result = result * PRIME + ($buyerPollutantDischargePermitLicenseUrl == null ? 43 : $buyerPollutantDischargePermitLicenseUrl.hashCode());
		final Object $buyerLivestockSlaughterPermitUrl = this.getBuyerLivestockSlaughterPermitUrl();
		result = result * PRIME + ($buyerLivestockSlaughterPermitUrl == null ? 43 : $buyerLivestockSlaughterPermitUrl.hashCode());
		final Object $agentName = this.getAgentName();
		// Included like every other field, so agentName changes the hash even though its update
		// strategy differs.
		result = result * PRIME + ($agentName == null ? 43 : $agentName.hashCode());
		final Object $agentPhone = this.getAgentPhone();
		result = result * PRIME + ($agentPhone == null ? 43 : $agentPhone.hashCode());
		final Object $salerUserName = this.getSalerUserName();
		result = result * PRIME + ($salerUserName == null ? 43 : $salerUserName.hashCode());
		final Object $salerUserAddress = this.getSalerUserAddress();
		result = result * PRIME + ($salerUserAddress == null ? 43 : $salerUserAddress.hashCode());
		final Object $salerBusinessUrl = this.getSalerBusinessUrl();
		result = result * PRIME + ($salerBusinessUrl == null ? 43 : $salerBusinessUrl.hashCode());
		final Object $salerLivestockPreventionPassUrl = this.getSalerLivestockPreventionPassUrl();
		result = result * PRIME + ($salerLivestockPreventionPassUrl == null ? 43 : $salerLivestockPreventionPassUrl.hashCode());
		final Object $salerNoEpidemicProofPassUrl = this.getSalerNoEpidemicProofPassUrl();
		result = result * PRIME + ($salerNoEpidemicProofPassUrl == null ? 43 : $salerNoEpidemicProofPassUrl.hashCode());
		final Object $confirmTime = this.getConfirmTime();
		result = result * PRIME + ($confirmTime == null ? 43 : $confirmTime.hashCode());
		final Object $contact = this.getContact();
		result = result * PRIME + ($contact == null ? 43 : $contact.hashCode());
		final Object $submitTime = this.getSubmitTime();
		result = result * PRIME + ($submitTime == null ? 43 : $submitTime.hashCode());
		final Object $finishTime = this.getFinishTime();
		result = result * PRIME + ($finishTime == null ? 43 : $finishTime.hashCode());
		final Object $outTradeNo = this.getOutTradeNo();
		result = result * PRIME + ($outTradeNo == null ? 43 : $outTradeNo.hashCode());
		final Object $registeredUuid = this.getRegisteredUuid();
		result = result * PRIME + ($registeredUuid == null ? 43 : $registeredUuid.hashCode());
		final Object $verifyName = this.getVerifyName();
		result = result * PRIME + ($verifyName == null ? 43 : $verifyName.hashCode());
		final Object $verifyAddress = this.getVerifyAddress();
		result = result * PRIME + ($verifyAddress == null ? 43 : $verifyAddress.hashCode());
		final Object $zmtApplyUpdateInfo = this.getZmtApplyUpdateInfo();
		// Last of the 42 steps. After about 42 multiplications by 59 the int has wrapped around
		// many times; Java int overflow wraps silently, so result can be any int, including a
		// negative one.
		result = result * PRIME + ($zmtApplyUpdateInfo == null ? 43 : $zmtApplyUpdateInfo.hashCode());
		// Any int value is a valid result; callers such as HashMap only need equal objects to give
		// equal values, which the matching field order provides.
		return result;
	}
}
