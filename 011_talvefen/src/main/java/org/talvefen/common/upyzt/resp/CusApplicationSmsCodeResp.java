package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 客户开通申请短信验证码的响应。No field of this answer is named anywhere in the SDK; besides the request id, the
 * whole answer is kept in getLastResponse().
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class CusApplicationSmsCodeResp extends UpyztResp {
}
