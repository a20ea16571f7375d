package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 电子回单的响应。No field of this answer is named anywhere in the SDK; besides the request id, the
 * whole answer is kept in getLastResponse().
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class ElectronicReceiptResp extends UpyztResp {
}
