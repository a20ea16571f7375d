package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 意见反馈表
 */
@Data
@TableName("tb_problem_back")
@EqualsAndHashCode(callSuper = true)
public class ProblemBackDO extends LogicDeleteBaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 反馈用户id
     */
    private Long userId;

    /**
     * 反馈内容
     */
    private String content;

    /**
     * 状态，见ProblemBackStateEnum. The insert leaves it to the column default, 0 (NOT_VIEWED).
     */
    private Integer state;

    /**
     * 回复状态 0-未回复 1-已回复 (column default 0)
     */
    private Integer replyType;

    /**
     * 回复内容
     */
    private String replyContext;
}
