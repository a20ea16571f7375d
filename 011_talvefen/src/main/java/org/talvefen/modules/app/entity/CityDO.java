package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.BaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 城市信息表: provinces, cities and counties, each pointing to its parent by fid.
 */
@Data
@TableName("tb_city")
@EqualsAndHashCode(callSuper = true)
public class CityDO extends BaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 级别
     */
    private Integer level;

    /**
     * 上级id
     */
    private Integer fid;

    /**
     * 排序
     */
    private Integer orderid;

    /**
     * 名称
     */
    private String name;

    /**
     * 首字母缩写
     */
    private String initial;
}
