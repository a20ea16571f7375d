/*
 * Records one bind or unbind event between a slaughter household and a buyer, with who started it
 * and an unbind reason. It reuses the relation DTO's ids, names and string serialization of ids,
 * and its Lombok equality likewise ignores BaseDTO fields.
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
@ApiModel(value = "SlaughterBuyerRelationLogDTO", description = "代宰户与屠宰场绑定记录")
@EqualsAndHashCode(callSuper = false)
public class SlaughterBuyerRelationLogDTO extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Written as a JSON string by both fastjson and Jackson.
	 */
	@ApiModelProperty(name = "slaughterHouseId", value = "代宰户id")
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	private Long slaughterHouseId;

	@ApiModelProperty(name = "slaughterHouseName", value = "代宰户名称")
	private String slaughterHouseName;

	@ApiModelProperty(name = "buyerUserId", value = "屠宰场用户id")
	@JSONField(serializeUsing = ToStringSerializer.class)
	@JsonSerialize(using = Long2StringSerializer.class)
	private Long buyerUserId;

	@ApiModelProperty(name = "buyerUserName", value = "屠宰场名称")
	private String buyerUserName;

	/**
	 * The Swagger name says state, but the field and its JSON key are type. Codes 1 and 9 mean
	 * bind and unbind, not the relation DTO's meanings.
	 */
	@ApiModelProperty(name = "state", value = "状态 1-绑定 9-解绑")
	private Integer type;

	@ApiModelProperty(name = "createdTime", value = "创建时间")
	private Date createdTime;

	@ApiModelProperty(name="initiator", value="发起方 1-屠宰场 5-代宰户")
	private Integer initiator;

	/**
	 * Documented as the unbind reason; remark below is separate free text.
	 */
	@ApiModelProperty(name="reason", value="解绑原因")
	private String reason;

	@ApiModelProperty(name="remark", value="备注")
	private String remark;

}
