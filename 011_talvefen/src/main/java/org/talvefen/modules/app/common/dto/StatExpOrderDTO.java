/*
 * Reports one abnormal transport order as it happens: which slaughterhouse received it, the
 * transport bill code, and the kind of exception. Lombok's @Data supplies the accessors and
 * equality, and the Swagger annotations document the fields.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "StatExpOrderDTO", description = "实时异常订单统计信息")
public class StatExpOrderDTO {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "buyerUserId", value = "屠宰场id")
    @JSONField(
            serializeUsing = ToStringSerializer.class
    )
    @JsonSerialize(
            using = Long2StringSerializer.class
    )
    private Long buyerUserId;

    @ApiModelProperty(name = "buyerUserName", value = "屠宰场名称")
    private String buyerUserName;

    @ApiModelProperty(name = "billCode", value = "调运单号")
    private String billCode;

    /**
     * A plain Integer code with no validation here, so a value outside 1 to 3, or null, passes
     * through unchanged.
     */
    @ApiModelProperty(name = "expType", value = "异常类型 1-拒收 2-超时接收 3-让步接收")
    private Integer expType;


}
