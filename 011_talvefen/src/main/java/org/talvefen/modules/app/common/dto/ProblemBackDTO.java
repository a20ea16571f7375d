/*
 * Data carrier for one feedback item: who sent it, what they wrote, whether it has been viewed,
 * and whether and how it was answered.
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
 * 意见反馈
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ProblemBackDTO", description = "意见反馈")
public class ProblemBackDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Written out as a string by both fastjson and Jackson, so long ids reach clients with every
     * digit.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "userId", value = "反馈用户id")
    private Long userId;

    /**
     * Not stored: filled from the user for display.
     */
    @ApiModelProperty(name = "userName", value = "反馈用户名称")
    private String userName;

    @ApiModelProperty(name = "content", value = "反馈内容")
    private String content;

    /**
     * The codes match ProblemBackStateEnum: NOT_VIEWED is 0 and VIEWED is 1.
     */
    @ApiModelProperty(name = "state", value = "状态 见ProblemBackStateEnum 0-未查看 1-已查看")
    private Integer state;

    /**
     * Kept apart from state, so an item can be viewed yet still unanswered, as with state 1 and
     * replyType 0.
     */
    @ApiModelProperty(name = "replyType", value = "回复状态 0-未回复 1-已回复")
    private Integer replyType;

    @ApiModelProperty(name = "replyContext", value = "回复内容")
    private String replyContext;
}
