/*
 * Wraps a call to an external interface: charset, version, timestamp and signature as strings,
 * plus the business payload as a fastjson JSONObject. The class only carries these values and
 * neither computes nor checks the signature. Equals, hashCode and toString cover all five fields.
 */
package org.talvefen.modules.app.common.vo;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 浙牧通对外接口VO
 *
 */
@ApiModel(value = "OutApiSyncParamVO", description = "浙牧通对外接口VO")
public class OutApiSyncParamVO {

	@ApiModelProperty(name = "charset", value = "字符集")
	private String charset;

	@ApiModelProperty(name = "version", value = "版本号")
	private String version;

	/**
	 * The getter is getUtc_timestamp, so bean-based JSON binding sees the property as
	 * utc_timestamp, matching the Swagger name. The value stays a String; nothing here parses it
	 * or applies a time zone.
	 */
	@ApiModelProperty(name = "utc_timestamp", value = "时间戳")
	private String utc_timestamp;

	/**
	 * Stored as given; any signing or verification has to happen outside this bean.
	 */
	@ApiModelProperty(name = "signature", value = "加密签名")
	private String signature;

	/**
	 * JSONObject is a mutable map and the getter returns the stored instance. Edits made through
	 * it change this bean's equality and hash.
	 */
	@ApiModelProperty(name = "bus_content", value = "业务参数JSON字符串")
	private JSONObject bus_content;

	public String getCharset() {
		return this.charset;
	}

	public String getVersion() {
		return this.version;
	}

	public String getUtc_timestamp() {
		return this.utc_timestamp;
	}

	public String getSignature() {
		return this.signature;
	}

	public JSONObject getBus_content() {
		return this.bus_content;
	}

	public void setCharset(final String charset) {
		this.charset = charset;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public void setUtc_timestamp(final String utc_timestamp) {
		this.utc_timestamp = utc_timestamp;
	}

	public void setSignature(final String signature) {
		this.signature = signature;
	}

	public void setBus_content(final JSONObject bus_content) {
		this.bus_content = bus_content;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof OutApiSyncParamVO)) {
			return false;
		}
		final OutApiSyncParamVO other = (OutApiSyncParamVO) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$charset = this.getCharset();
		final Object other$charset = other.getCharset();
		Label_0065:
		{
			if (this$charset == null) {
				if (other$charset == null) {
					break Label_0065;
				}
			} else if (this$charset.equals(other$charset)) {
				break Label_0065;
			}
			return false;
		}
		final Object this$version = this.getVersion();
		final Object other$version = other.getVersion();
		Label_0102:
		{
			if (this$version == null) {
				if (other$version == null) {
					break Label_0102;
				}
			} else if (this$version.equals(other$version)) {
				break Label_0102;
			}
			return false;
		}
		final Object this$utc_timestamp = this.getUtc_timestamp();
		final Object other$utc_timestamp = other.getUtc_timestamp();
		Label_0139:
		{
			if (this$utc_timestamp == null) {
				if (other$utc_timestamp == null) {
					break Label_0139;
				}
			} else if (this$utc_timestamp.equals(other$utc_timestamp)) {
				break Label_0139;
			}
			return false;
		}
		final Object this$signature = this.getSignature();
		final Object other$signature = other.getSignature();
		Label_0176:
		{
			if (this$signature == null) {
				if (other$signature == null) {
					break Label_0176;
				}
			} else if (this$signature.equals(other$signature)) {
				break Label_0176;
			}
			return false;
		}
		// The payloads are compared by JSONObject.equals, which checks their key-value entries as
		// a map does, regardless of insertion order.
		final Object this$bus_content = this.getBus_content();
		final Object other$bus_content = other.getBus_content();
		if (this$bus_content == null) {
			if (other$bus_content == null) {
				return true;
			}
		} else if (this$bus_content.equals(other$bus_content)) {
			return true;
		}
		return false;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof OutApiSyncParamVO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// With all five fields null the hash steps 1 → 102 → 6061 → 357642 → 21100921 →
		// 1244954382. Real string and map hashes usually overflow the int and wrap.
		int result = 1;
		final Object $charset = this.getCharset();
		result = result * 59 + (($charset == null) ? 43 : $charset.hashCode());
		final Object $version = this.getVersion();
		result = result * 59 + (($version == null) ? 43 : $version.hashCode());
		final Object $utc_timestamp = this.getUtc_timestamp();
		result = result * 59 + (($utc_timestamp == null) ? 43 : $utc_timestamp.hashCode());
		final Object $signature = this.getSignature();
		result = result * 59 + (($signature == null) ? 43 : $signature.hashCode());
		final Object $bus_content = this.getBus_content();
		result = result * 59 + (($bus_content == null) ? 43 : $bus_content.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// JSONObject's toString renders the payload as JSON text. The other fields, including null
		// ones, print through plain concatenation.
		return "OutApiSyncParamVO(charset=" + this.getCharset() + ", version=" + this.getVersion() + ", utc_timestamp=" + this.getUtc_timestamp() + ", signature=" + this.getSignature() + ", bus_content=" + this.getBus_content() + ")";
	}
}
