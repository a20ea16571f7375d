/*
 * Row of tb_entering_zhejiang_filing for a farm user's filing. It holds the farm name, attachment,
 * proof material, express number and a status code. The base and logical-delete columns come from
 * LogicDeleteBaseDO.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 入浙备案表
 */
@Data
@TableName("tb_entering_zhejiang_filing")
@EqualsAndHashCode(callSuper = true)
public class EnteringZhejiangFilingDO extends LogicDeleteBaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 养殖场用户id
     */
    private Long userId;

    /**
     * 养殖场名称
     */
    private String userName;

    /**
     * 附件
     */
    private String appendix;

    /**
     * 证明材料
     */
    private String evidence;

    /**
     * 快递单号
     */
    private String expressNumber;

    /**
     * 状态，见StateEnum
     */
    private Integer status;
}
