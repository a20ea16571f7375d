/*
 * Lookup tables that map numeric code strings to Chinese labels: one for right types and one for
 * registration types. Each is a public, mutable HashMap subclass filled in an instance
 * initializer.
 */
package org.talvefen.bdcdj.util;

import java.util.HashMap;
import java.util.Map;

public class MobileConstants {

	/**
	 * Codes "0" to "14"; "14" is an "other" label with a blank to fill in.
	 */
	public static final Map<String, String> YWSQB_DJQL_MAP = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;

		{
			put("0", "土地所有权");
			put("1", "国有建设用地使用权");
			put("2", "宅基地使用权");
			put("3", "集体建设用地使用权");
			put("4", "土地承包经营权");
			put("5", "林地使用权");
			put("6", "海域使用权");
			put("7", "无居民海岛使用权");
			put("8", "房屋所有权");
			put("9", "构筑物所有权");
			put("10", "森林、林木所有权");
			put("11", "森林、林木使用权");
			put("12", "抵押权");
			put("13", "地役权");
			put("14", "其他__________");

		}
	};

	/**
	 * Codes "0" to "8"; "8" is an "other" label with a blank to fill in.
	 */
	public static final Map<String, String> YWSQB_DJLX_MAP = new HashMap<String, String>() {

		private static final long serialVersionUID = 1L;

		{
			put("0", "首次登记");
			put("1", "转移登记");
			put("2", "变更登记");
			put("3", "注销登记");
			put("4", "更正登记");
			put("5", "异议登记");
			put("6", "预告登记");
			put("7", "查封登记");
			put("8", "其他_________");

		}
	};
}
