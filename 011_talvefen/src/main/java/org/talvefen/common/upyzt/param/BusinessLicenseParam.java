/*
 * Carries business license data for a request: a Base64 image copy, the license number, company
 * name and address, and validity, all as strings.
 */
package org.talvefen.common.upyzt.param;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class BusinessLicenseParam implements Serializable {

	//营业执照影印件（不支持PDF，BASE64编码，图片大小不能超过4MB）
	private String copy;
	//营业证件编码
	private String number;
	//注册公司名称（展示给客户）
	private String companyName;
	//注册公司地址（展示给客户）
	private String companyAddress;
	//营业证件有效期
	private String validTime;

}
