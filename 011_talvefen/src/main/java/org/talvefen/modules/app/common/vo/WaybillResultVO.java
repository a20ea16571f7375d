package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 浙牧通备案审批结果: bus_content of the filing-result callback.
 */
@Data
@ApiModel(value = "WaybillResultVO", description = "浙牧通对外接口--备案审批结果VO")
public class WaybillResultVO {

    /**
     * May carry "备", which SyncManager removes to match the waybill's outTradeNo.
     */
    @ApiModelProperty(name = "recordCode", value = "备案单编号")
    private String recordCode;

    @ApiModelProperty(name = "result", value = "审批结果 0-未通过 1-通过")
    private Integer result;

    @ApiModelProperty(name = "message", value = "审批意见")
    private String message;
}
