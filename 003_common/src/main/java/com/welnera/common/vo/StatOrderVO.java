/*
 * Carries order statistics for an API response: counts, whole-number fluctuation percentages and
 * farm province text for the current day, week and month, plus running totals overall and within
 * the province. Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.welnera.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "StatOrderVO", description = "调运单统计")
@Data
public class StatOrderVO {

	@ApiModelProperty("今日数量")
	private Integer dailyQuantity;

	@ApiModelProperty("本周数量")
	private Integer weekQuantity;

	@ApiModelProperty("本月数量")
	private Integer monthQuantity;

	@ApiModelProperty("日波动百分比")
	private Integer dailyFluctuation;

	@ApiModelProperty("周波动百分比")
	private Integer weekFluctuation;

	@ApiModelProperty("月波动百分比")
	private Integer monthFluctuation;

	/**
	 * Province information is held as one String per period rather than as a list.
	 */
	@ApiModelProperty("日养殖场的省份信息")
	private String dailyFarmProvs;

	@ApiModelProperty("周养殖场的省份信息")
	private String weekFarmProvs;
	
	@ApiModelProperty("月养殖场的省份信息")
	private String monthFarmProvs;

	@ApiModelProperty("累计总单数")
	private Integer totalQuantity;

	@ApiModelProperty("省内累计总单数")
	private Integer provTotalQuantity;
}
