package org.talvefen.common.upyzt.param;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * idCardType is a code string (0 ID card, 1 Hong Kong–Macau pass, 2 Taiwan pass). ID images are
 * sent as URLs here, unlike the BASE64 copy fields.
 */
@Data
@Accessors(chain = true)
public class CusDetailsParam implements Serializable {
	//customer detail's id
	private String cusDetailId;
	//用户信息最新时间标记点
	private LocalDateTime snapshottedAt;
	//用户最新详情信息ID
	private String latestId;
	//平台新用户ID
	private String cusId;
	//进件定单号
	private String outRequestNo;
	//证件类型:身份证：0；港澳通行证：1; 台湾通行证：2
	private String idCardType;
	//身份证正面照URL
	private String idCardCopyImgUrl;
	//身份证反面照URL
	private String idCardNationalImgUrl;
	//身份证上的姓名
	private String idCardName;
	//身份证上的号码
	private String idCardNumber;
	//身份证有效期
	private String idCardValidTime;
	//手机号
	private String mobileNumber;

}
