package com.eldaza.gateway.api;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 接口报文字段的辅助方法
 */
public class APITools {

	/**
	 * 空值转为空串
	 * 
	 * @param value
	 *            字段值
	 * @return value为null时返回""，否则原样返回
	 */
	public static String nvl(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 按指定格式返回当前时间
	 * 
	 * @param pattern
	 *            日期格式，如yyyyMMddHHmmss
	 * @return 当前时间字串
	 */
	public static String getNow(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

}
