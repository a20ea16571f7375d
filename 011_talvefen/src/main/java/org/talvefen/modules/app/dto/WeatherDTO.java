/*
 * Holds one dated forecast entry as strings: day and night text and codes, high and low, and wind
 * direction, degree, speed and scale.
 */
package org.talvefen.modules.app.dto;

import lombok.Data;

/**
 * @desc: 天气预报
 */
@Data
public class WeatherDTO {

	private String date;

	private String text_day;

	private String code_day;

	private String text_night;

	private String code_night;

	private String high;

	private String low;

	private String wind_direction;

	private String wind_direction_degree;

	private String wind_speed;

	private String wind_scale;
}
