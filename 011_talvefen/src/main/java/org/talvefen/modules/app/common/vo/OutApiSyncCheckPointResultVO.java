/*
 * Holds one checkpoint entry from an external interface's response: a numeric id, a name and an
 * address. The bean is filled and read through setters and getters. Equality, hashing and the text
 * form cover all three fields.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 浙牧通对外接口--检疫站响应VO
 *
 */
@ApiModel(value = "OutApiSyncCheckPointResultVO", description = "浙牧通对外接口--检疫站响应VO")
public class OutApiSyncCheckPointResultVO{

	/**
	 * checkpointId has no string serializer attached, so JSON output writes it with each library's
	 * default handling for Long.
	 */
	@ApiModelProperty(name = "checkpointId", value = "检查站 id")
	private Long checkpointId;

	@ApiModelProperty(name = "检查站名称", value = "检查站名称")
	private String checkpointName;

	/**
	 * address has no Swagger description, but it takes part in equals, hashCode and toString like
	 * the others.
	 */
	private String address;

	public Long getCheckpointId() {
		return this.checkpointId;
	}

	public String getCheckpointName() {
		return this.checkpointName;
	}

	public String getAddress() {
		return this.address;
	}

	public void setCheckpointId(final Long checkpointId) {
		this.checkpointId = checkpointId;
	}

	public void setCheckpointName(final String checkpointName) {
		this.checkpointName = checkpointName;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof OutApiSyncCheckPointResultVO)) {
			return false;
		}
		final OutApiSyncCheckPointResultVO other = (OutApiSyncCheckPointResultVO) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$checkpointId = this.getCheckpointId();
		final Object other$checkpointId = other.getCheckpointId();
		// Null-safe match: breaking out means both values are null or equal. Falling through
		// returns false at once.
		Label_0065:
		{
			if (this$checkpointId == null) {
				if (other$checkpointId == null) {
					break Label_0065;
				}
			} else if (this$checkpointId.equals(other$checkpointId)) {
				break Label_0065;
			}
			return false;
		}
		final Object this$checkpointName = this.getCheckpointName();
		final Object other$checkpointName = other.getCheckpointName();
		Label_0102:
		{
			if (this$checkpointName == null) {
				if (other$checkpointName == null) {
					break Label_0102;
				}
			} else if (this$checkpointName.equals(other$checkpointName)) {
				break Label_0102;
			}
			return false;
		}
		final Object this$address = this.getAddress();
		final Object other$address = other.getAddress();
		if (this$address == null) {
			if (other$address == null) {
				return true;
			}
		} else if (this$address.equals(other$address)) {
			return true;
		}
		return false;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof OutApiSyncCheckPointResultVO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// With all three fields null, the hash steps 1 → 102 → 6061 → 357642. Each step is result
		// * 59 + 43.
		int result = 1;
		final Object $checkpointId = this.getCheckpointId();
		result = result * 59 + (($checkpointId == null) ? 43 : $checkpointId.hashCode());
		final Object $checkpointName = this.getCheckpointName();
		result = result * 59 + (($checkpointName == null) ? 43 : $checkpointName.hashCode());
		final Object $address = this.getAddress();
		result = result * 59 + (($address == null) ? 43 : $address.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Null fields print as "null", so an empty bean renders with all three values shown as
		// null.
		return "OutApiSyncCheckPointResultVO(checkpointId=" + this.getCheckpointId() + ", checkpointName=" + this.getCheckpointName() + ", address=" + this.getAddress() + ")";
	}
}
