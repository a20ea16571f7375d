/*
 * Carries one row of a contract list: the contract id, its name, a state code and the creation
 * time, on top of the BaseDTO parent. Equals, hashCode and toString read only the four fields
 * declared here and do not call the BaseDTO versions. Two rows that differ only in inherited state
 * therefore compare equal.
 */
package org.talvefen.modules.app.common.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * 查询合同列表VO
 *
 */
@ApiModel(value = "ContractListVO", description = "合同列表查询")
public class ContractVO extends BaseDTO {

	/**
	 * Jackson writes contractID through Long2StringSerializer. There is no fastjson annotation
	 * here, unlike ApprovalVO.linkId, so fastjson output falls back to its default for Long.
	 */
	@ApiModelProperty(name = "contractID", value = "合同ID")
	@JsonSerialize(using = Long2StringSerializer.class)
	private Long contractID;

	@ApiModelProperty(name = "contractName", value = "合同名称")
	private String contractName;

	/**
	 * A plain Integer with no range check. The documented codes include negative values, so code
	 * testing the state should not assume it is non-negative.
	 */
	@ApiModelProperty(name = "state", value = "状态 0-待确认 1-已生效 -1-已驳回 -2-已失效")
	private Integer state;

	/**
	 * java.util.Date is mutable and the getter returns the stored instance, so changing it through
	 * any reference alters this row and its hash.
	 */
	@ApiModelProperty(name = "createdTime", value = "创建时间")
	private Date createdTime;

	public Long getContractID() {
		return this.contractID;
	}

	public String getContractName() {
		return this.contractName;
	}

	public Integer getState() {
		return this.state;
	}

	public Date getCreatedTime() {
		return this.createdTime;
	}

	public void setContractID(final Long contractID) {
		this.contractID = contractID;
	}

	public void setContractName(final String contractName) {
		this.contractName = contractName;
	}

	public void setState(final Integer state) {
		this.state = state;
	}

	public void setCreatedTime(final Date createdTime) {
		this.createdTime = createdTime;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof ContractVO)) {
			return false;
		}
		final ContractVO other = (ContractVO) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$contractID = this.getContractID();
		final Object other$contractID = other.getContractID();
		Label_0065:
		{
			if (this$contractID == null) {
				if (other$contractID == null) {
					break Label_0065;
				}
			} else if (this$contractID.equals(other$contractID)) {
				break Label_0065;
			}
			return false;
		}
		// Fields are compared in the order id, state, name, time, which is not the declaration
		// order. The order only decides which mismatch ends the check first, not the outcome.
		final Object this$state = this.getState();
		final Object other$state = other.getState();
		Label_0102:
		{
			if (this$state == null) {
				if (other$state == null) {
					break Label_0102;
				}
			} else if (this$state.equals(other$state)) {
				break Label_0102;
			}
			return false;
		}
		final Object this$contractName = this.getContractName();
		final Object other$contractName = other.getContractName();
		Label_0139:
		{
			if (this$contractName == null) {
				if (other$contractName == null) {
					break Label_0139;
				}
			} else if (this$contractName.equals(other$contractName)) {
				break Label_0139;
			}
			return false;
		}
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		// Date equality compares millisecond timestamps, so two distinct Date objects for the same
		// instant match.
		if (this$createdTime == null) {
			if (other$createdTime == null) {
				return true;
			}
		} else if (this$createdTime.equals(other$createdTime)) {
			return true;
		}
		return false;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof ContractVO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Same 59/43 scheme over id, state, name and time. With all four null the result steps 1 →
		// 102 → 6061 → 357642 → 21100921.
		int result = 1;
		final Object $contractID = this.getContractID();
		result = result * 59 + (($contractID == null) ? 43 : $contractID.hashCode());
		final Object $state = this.getState();
		result = result * 59 + (($state == null) ? 43 : $state.hashCode());
		final Object $contractName = this.getContractName();
		result = result * 59 + (($contractName == null) ? 43 : $contractName.hashCode());
		final Object $createdTime = this.getCreatedTime();
		result = result * 59 + (($createdTime == null) ? 43 : $createdTime.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// The Date is appended through Date.toString, which formats in the JVM's default time
		// zone; null fields print as "null".
		return "ContractVO(contractID=" + this.getContractID() + ", contractName=" + this.getContractName() + ", state=" + this.getState() + ", createdTime=" + this.getCreatedTime() + ")";
	}
}
