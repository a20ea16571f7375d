/*
 * Maps one row of tb_slaughter_buyer_relation, binding a slaughterhouse to a buyer user. Because
 * callSuper is true, fields inherited from LogicDeleteBaseDO also count in equals and hashCode.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 屠宰场和买家的绑定表
 */
@Data
@TableName("tb_slaughter_buyer_relation")
@EqualsAndHashCode(callSuper=true)
public class SlaughterBuyerRelationDO extends LogicDeleteBaseDO {

   /**
    * Fixed so serialized instances stay readable after compatible field changes.
    */
   private static final long serialVersionUID = 1L;
   //屠宰场主键
   private Long slaughterHouseId;
   //买家主键
   private Long buyerUserId;
   //状态
   private Integer state;
   //绑定时间
   private Date bindTime;
   //是否自动绑定申请
   private Integer ifAutoApply;
   //拒绝时间
   private Date refuseTime;
   //发起方
   private Integer initiator;
   //备注
   private String remark;

}
