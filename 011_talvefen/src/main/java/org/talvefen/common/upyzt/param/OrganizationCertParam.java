/*
 * Carries an organization certificate for a request: a Base64 image copy, its number and validity,
 * all as strings, with chained setters.
 */
package org.talvefen.common.upyzt.param;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class OrganizationCertParam implements Serializable {
	//（不支持PDF，BASE64编码，图片大小不能超过4MB）
	private String copy;
	//证书编码
	private String number;
	//营业证件有效期
	private String validTime;

}
