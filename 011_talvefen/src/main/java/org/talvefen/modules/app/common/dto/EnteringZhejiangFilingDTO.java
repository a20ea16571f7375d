/*
 * Data carrier for one livestock entry filing, serialised by both fastjson and Jackson. The farm's
 * user id is written out as a string, while status stays a plain number.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 入浙备案: a farm outside the neighbouring provinces files its papers before moving livestock into
 * Zhejiang.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "EnteringZhejiangFilingDTO", description = "入浙备案")
public class EnteringZhejiangFilingDTO extends BaseDTO {

    /**
     * Fixed, so that serialised instances do not depend on a computed class fingerprint that
     * changes with any edit to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both annotations are needed because fastjson and Jackson each read only their own; without
     * them the id would go out as a JSON number, which can lose digits in JavaScript clients for
     * large ids.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "userId", value = "养殖场用户id")
    private Long userId;

    @ApiModelProperty(name = "userName", value = "养殖场名称")
    private String userName;

    @ApiModelProperty(name = "appendix", value = "附件")
    private String appendix;

    @ApiModelProperty(name = "evidence", value = "证明材料")
    private String evidence;

    @ApiModelProperty(name = "expressNumber", value = "快递单号")
    private String expressNumber;

    @ApiModelProperty(name = "status", value = "状态 见StateEnum 0-初始 1-生效")
    private Integer status;

    /**
     * The caller's user id, read by UserUtils.getUser.
     */
    @ApiModelProperty(name = "token", value = "用户标识")
    private String token;
}
