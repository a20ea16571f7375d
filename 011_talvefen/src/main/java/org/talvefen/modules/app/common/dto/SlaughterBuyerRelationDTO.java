/*
 * Holds one binding between a slaughter household and a slaughterhouse buyer: both parties' ids,
 * names and addresses, the request state, who started it, and its timestamps. Lombok's @Data
 * generates the accessors, and equals and hashCode ignore the BaseDTO fields because callSuper is
 * false.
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

import java.util.Date;

@Data
@ApiModel(value = "SlaughterBuyerRelationDTO", description = "代宰户与屠宰场绑定关系")
@EqualsAndHashCode(callSuper = false)
public class SlaughterBuyerRelationDTO extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The id carries both a fastjson and a Jackson serializer, so it is written as a JSON string
	 * whichever library renders it, and clients that read numbers as doubles keep every digit.
	 */
	@ApiModelProperty(name = "slaughterHouseId", value = "代宰户id")
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	private Long slaughterHouseId;

	@ApiModelProperty(name = "slaughterHouseName", value = "代宰户名称")
	private String slaughterHouseName;

	/**
	 * Serialized as a string, the same way as slaughterHouseId.
	 */
	@ApiModelProperty(name = "buyerUserId", value = "屠宰场用户id")
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	private Long buyerUserId;

	@ApiModelProperty(name = "buyerUserName", value = "屠宰场名称")
	private String buyerUserName;

	/**
	 * Here 9 means the request was refused, while in the log DTO's type field 9 means unbound.
	 */
	@ApiModelProperty(name = "state", value = "状态 0-待确认 1-已绑定 9-已拒绝")
	private Integer state;

	@ApiModelProperty(name = "bindTime", value = "绑定时间")
	private Date bindTime;

	@ApiModelProperty(name = "refuseTime", value = "拒绝时间")
	private Date refuseTime;

	/**
	 * Uses the same initiator codes as the log DTO, so a relation and its log entries can be
	 * compared directly.
	 */
	@ApiModelProperty(name="initiator", value="发起方 1-屠宰场 5-代宰户")
	private Integer initiator;

	@ApiModelProperty(name="remark", value="备注")
	private String remark;

	@ApiModelProperty(name="houseUserAddress", value="代宰户地址")
	private String houseUserAddress;

	/**
	 * Documented as required on updates, but nothing in this class enforces it.
	 */
	@ApiModelProperty(name="ifAutoApply", value="是否自动审批 0-否 1-是 (修改必传)")
	private Integer ifAutoApply;

	@ApiModelProperty(name="buyerAddress", value="屠宰场地址")
	private String buyerAddress;

	@ApiModelProperty(name="createdTime", value="创建时间")
	private Date createdTime;
}
