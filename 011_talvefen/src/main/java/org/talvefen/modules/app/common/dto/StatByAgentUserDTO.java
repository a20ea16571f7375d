/*
 * Carries one broker's transport statistics row for API responses: the broker's id and name, the
 * head count moved, and how many slaughterhouse and farm partners they have. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and the Swagger annotations
 * describe each field in the generated API docs.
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
@ApiModel(value = "StatByAgentUserDTO", description = "供浙经纪人调运量统计信息")
public class StatByAgentUserDTO {
    private static final long serialVersionUID = 1L;

    /**
     * fastjson writes this id as a JSON string, which keeps 64-bit values above 2^53 exact for
     * JavaScript clients; Jackson output goes through Long2StringSerializer instead.
     */
    @ApiModelProperty(name = "agentUserId", value = "经纪人id")
    @JSONField(
            serializeUsing = ToStringSerializer.class
    )
    @JsonSerialize(
            using = Long2StringSerializer.class
    )
    private Long agentUserId;

    @ApiModelProperty(name = "agentName", value = "经纪人名称")
    private String agentName;

    @ApiModelProperty(name = "quantity", value = "调运量（头）")
    private Integer quantity;

    @ApiModelProperty(name = "buyerQuantity", value = "合作屠宰场数量")
    private Integer buyerQuantity;

    @ApiModelProperty(name = "salerQuantity", value = "合作养殖场数量")
    private Integer salerQuantity;
}
