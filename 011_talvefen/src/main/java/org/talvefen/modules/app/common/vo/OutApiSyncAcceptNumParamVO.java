/*
 * Carries an acceptance record for an external interface: the registration uuid that, per its
 * annotation, comes back from the registration call, the quantity received, the time of receipt
 * and a remark. It is a plain bean filled through setters and read through getters, with no
 * validation. Equality, hashing and the text form cover all four fields.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * 浙牧通对外接口--验收数量VO
 *
 */
@ApiModel(value = "OutApiSyncAcceptNumParamVO", description = "浙牧通对外接口--验收数量VO")
public class OutApiSyncAcceptNumParamVO{

	/**
	 * Nothing here checks that the uuid is present or well-formed. A null uuid compares equal only
	 * to another null uuid.
	 */
	@ApiModelProperty(name = "registeredUuid", value = "备案 uuid（备案成功接口返回）")
	private String registeredUuid;

	/**
	 * As an Integer, null is distinct from 0. An unset quantity contributes 43 to the hash, while
	 * a zero quantity contributes Integer.hashCode(0) = 0.
	 */
	@ApiModelProperty(name = "quantity", value = "接收数量")
	private Integer quantity;

	/**
	 * The Date is stored by reference, so changing it after setting it alters this object's
	 * equality and hash.
	 */
	@ApiModelProperty(name = "acceptTime", value = "接收时间")
	private Date acceptTime;

	@ApiModelProperty(name = "acceptRemark", value = "接收备注")
	private String acceptRemark;

	public String getRegisteredUuid() {
		return this.registeredUuid;
	}

	public Integer getQuantity() {
		return this.quantity;
	}

	public Date getAcceptTime() {
		return this.acceptTime;
	}

	public String getAcceptRemark() {
		return this.acceptRemark;
	}

	public void setRegisteredUuid(final String registeredUuid) {
		this.registeredUuid = registeredUuid;
	}

	public void setQuantity(final Integer quantity) {
		this.quantity = quantity;
	}

	public void setAcceptTime(final Date acceptTime) {
		this.acceptTime = acceptTime;
	}

	public void setAcceptRemark(final String acceptRemark) {
		this.acceptRemark = acceptRemark;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof OutApiSyncAcceptNumParamVO)) {
			return false;
		}
		final OutApiSyncAcceptNumParamVO other = (OutApiSyncAcceptNumParamVO) o;
		if (!other.canEqual(this)) {
			return false;
		}
		// quantity is compared first, ahead of the declaration order. This only changes which
		// mismatch returns false first.
		final Object this$quantity = this.getQuantity();
		final Object other$quantity = other.getQuantity();
		Label_0065:
		{
			if (this$quantity == null) {
				if (other$quantity == null) {
					break Label_0065;
				}
			} else if (this$quantity.equals(other$quantity)) {
				break Label_0065;
			}
			return false;
		}
		final Object this$registeredUuid = this.getRegisteredUuid();
		final Object other$registeredUuid = other.getRegisteredUuid();
		Label_0102:
		{
			if (this$registeredUuid == null) {
				if (other$registeredUuid == null) {
					break Label_0102;
				}
			} else if (this$registeredUuid.equals(other$registeredUuid)) {
				break Label_0102;
			}
			return false;
		}
		final Object this$acceptTime = this.getAcceptTime();
		final Object other$acceptTime = other.getAcceptTime();
		Label_0139:
		{
			if (this$acceptTime == null) {
				if (other$acceptTime == null) {
					break Label_0139;
				}
			} else if (this$acceptTime.equals(other$acceptTime)) {
				break Label_0139;
			}
			return false;
		}
		final Object this$acceptRemark = this.getAcceptRemark();
		final Object other$acceptRemark = other.getAcceptRemark();
		if (this$acceptRemark == null) {
			if (other$acceptRemark == null) {
				return true;
			}
		} else if (this$acceptRemark.equals(other$acceptRemark)) {
			return true;
		}
		return false;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof OutApiSyncAcceptNumParamVO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Starting from 1, each field adds result * 59 plus its hash, or 43 for null. For quantity
		// = 3 and the rest null: 1 * 59 + 3 = 62, then 62 * 59 + 43 = 3701, and so on. With all
		// four null the result is 21100921.
		int result = 1;
		final Object $quantity = this.getQuantity();
		result = result * 59 + (($quantity == null) ? 43 : $quantity.hashCode());
		final Object $registeredUuid = this.getRegisteredUuid();
		result = result * 59 + (($registeredUuid == null) ? 43 : $registeredUuid.hashCode());
		final Object $acceptTime = this.getAcceptTime();
		result = result * 59 + (($acceptTime == null) ? 43 : $acceptTime.hashCode());
		final Object $acceptRemark = this.getAcceptRemark();
		result = result * 59 + (($acceptRemark == null) ? 43 : $acceptRemark.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Dates print through Date.toString in the default time zone; a null remark prints as
		// "null".
		return "OutApiSyncAcceptNumParamVO(registeredUuid=" + this.getRegisteredUuid() + ", quantity=" + this.getQuantity() + ", acceptTime=" + this.getAcceptTime() + ", acceptRemark=" + this.getAcceptRemark() + ")";
	}
}
