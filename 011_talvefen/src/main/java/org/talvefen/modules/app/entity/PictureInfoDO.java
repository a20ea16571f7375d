package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 图片表: a picture attached to a row of another table (linkTable, linkId).
 */
@Data
@TableName("tb_picture_info")
@EqualsAndHashCode(callSuper = true)
public class PictureInfoDO extends LogicDeleteBaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 关联id
     */
    private Long linkId;

    /**
     * 关联表
     */
    private String linkTable;

    /**
     * 类型，见PictureTypeEnum
     */
    private Integer type;

    /**
     * 图片地址
     */
    private String url;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 识别信息(JSON)
     */
    private String message;
}
