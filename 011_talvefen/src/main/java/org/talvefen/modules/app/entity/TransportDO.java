/*
 * Maps one waybill row of table tb_transport as a MyBatis-Plus entity, holding the carrier, agent,
 * seller and buyer parties with their region ids, addresses and phones, plus pricing, logistics
 * details, state codes and timestamps. Lombok @Data generates the accessors, and equals/hashCode
 * compare only the fields declared here, so two instances that differ only in fields inherited
 * from LogicDeleteBaseDO count as equal.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 运单
 */
@Data
@TableName("tb_transport")
@EqualsAndHashCode(callSuper = false)
public class TransportDO extends LogicDeleteBaseDO {
    /**
     * Fixes the serialization version, so objects serialized earlier still deserialize after
     * fields change, unless this value is changed.
     */
    private static final long serialVersionUID = 1L;

    //运单id
    private Long waybillId;
    //运单名称
    private String waybillName;
    //运单外部单据编码
    private String waybillOutCode;
    //运单code
    private String code;
    //状态
    private Integer state;
    //接卸状态
    private Integer acceptState;
    //屠宰场id
    private Long slaughterHouseId;
    //承运人id
    private Long driverUserId;
    //代办
    private Long agentUserId;

    /**
     * Name columns sit beside the matching user id fields, so each can be read without loading
     * that user.
     */
    private String driverUserName;

    private String agentUserName;

    private String salerUserName;

    private String buyerUserName;

    //车牌
    private String driverVehicleCode;
    //车辆运输许可证
    private String driverTransportPermitCode;
    //承运人电话
    private String driverPhone;
    //销方
    //省
    private Long salerProvId;
    //市
    private Long salerCityId;
    //区县
    private Long salerAreaId;
    //详细地址
    private String salerUserAddress;

    /**
     * Seller contact person, separate from the seller user name field.
     */
    private String salerUserLinkMan;
    //供方用户id
    private Long salerUserId;
    //买方用户id
    private Long buyerUserId;
    //联系电话
    private String salerPhone;
    //买方
    //省
    private Long buyerProvId;
    //市
    private Long buyerCityId;
    //区县
    private Long buyerAreaId;
    //详细地址
    private String buyerUserAddress;

    /**
     * Buyer contact person, separate from the buyer user name field.
     */
    private String buyerUserLinkMan;
    //联系电话
    private String buyerPhone;
    //价格类型
    private Integer priceType;
    //磅前价格
    private BigDecimal frontPrice;
    //价格
    private BigDecimal price;
    //快递id
    private Long verifyId;
    //物流快递
    private String verifyName;
    //物流详细地址
    private String verifyAddress;
    //快递信息
    private String verifyResultInfo;
    //备注
    private String remark;
    //确认时间
    private Date confirmTime;
    //完成时间
    private Date finishTime;
    //提交时间
    private Date submitTime;

    private Integer expType;
    //置顶
    private Integer top;
}
