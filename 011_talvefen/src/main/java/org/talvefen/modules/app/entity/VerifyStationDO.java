package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 检查站表: road checkpoints synced from 浙牧通; the id is the checkpoint id given there.
 */
@Data
@TableName("tb_verify_station")
@EqualsAndHashCode(callSuper = true)
public class VerifyStationDO extends LogicDeleteBaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 检查站名称
     */
    private String name;

    /**
     * 检查站地址
     */
    private String address;

    /**
     * 所在道路
     */
    private String road;

    /**
     * 联系电话
     */
    private String phone;
}
