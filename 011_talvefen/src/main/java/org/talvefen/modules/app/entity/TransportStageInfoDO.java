/*
 * Maps one row of tb_transport_stage_info: the stage a transport (transportId) was submitted at,
 * where, and when. Longitude and latitude are kept as strings. Lombok @Data generates the
 * accessors, and the logic-delete fields come from LogicDeleteBaseDO.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import java.util.Date;

import lombok.Data;

/**
 * 运输流程节点信息表 实体类
 *
 **/
@Data
@TableName("tb_transport_stage_info")
public class TransportStageInfoDO extends LogicDeleteBaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * 运输ID
     */
    private Long transportId;

    /**
     * 提交节点
     */
    private Integer stage;

    /**
     * 提交位置
     */
    private String submitLocation;

    /**
     * 提交经度
     */
    private String submitLongitude;

    /**
     * 提交纬度
     */
    private String submitLatitude;

    /**
     * 提交时间
     */
    private Date submitTime;

    private Integer expType;
}
