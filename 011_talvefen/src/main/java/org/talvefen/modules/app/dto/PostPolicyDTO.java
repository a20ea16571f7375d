package org.talvefen.modules.app.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * OSS直传签名: what the app needs to post a file straight to the OSS bucket (the form fields
 * OSSAccessKeyId, policy, Signature and key under dir, sent to host before expire).
 */
@Data
public class PostPolicyDTO {

	@ApiModelProperty(value = "AccessKeyId")
	private String accessId;

	@ApiModelProperty(value = "Base64编码的上传策略")
	private String policy;

	@ApiModelProperty(value = "策略签名")
	private String signature;

	@ApiModelProperty(value = "上传目录")
	private String dir;

	@ApiModelProperty(value = "上传地址")
	private String host;

	@ApiModelProperty(value = "过期时间(秒级时间戳)")
	private String expire;

}
