/*
 * Event row for binding or unbinding a slaughter-house user and a slaughterhouse buyer. It records
 * which side started it, by user type, and for an unbind the reason and a remark. Each event is
 * its own row, with the base and logical-delete columns from LogicDeleteBaseDO.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 代宰户与屠宰场绑定记录表
 */
@Data
@TableName("tb_slaughter_buyer_relation_log")
@EqualsAndHashCode(callSuper = true)
public class SlaughterBuyerRelationLogDO extends LogicDeleteBaseDO {

    /**
     * Version tag for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 代宰户id
     */
    private Long slaughterHouseId;

    /**
     * 屠宰场用户id
     */
    private Long buyerUserId;

    /**
     * 类型，见RelationTypeEnum 1-绑定 9-解绑
     */
    private Integer type;

    /**
     * 发起方(用户类型) 1-屠宰场 5-代宰户
     */
    private Integer initiator;

    /**
     * 解绑原因
     */
    private String reason;

    /**
     * 备注
     */
    private String remark;
}
