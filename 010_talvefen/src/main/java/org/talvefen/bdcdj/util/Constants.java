/*
 * Holds shared constants: short string codes for property categories, names of attachment and
 * directory tables, and integer system numbers.
 */
package org.talvefen.bdcdj.util;

/**
 * Des：常量列表
 */
public class Constants {

    //宗地
	public static final String BDCLB_CQ = "cq";            // 产权
	public static final String BDCLB_FWDZCQ = "fwdzcq";    // 房屋抵押
	public static final String BDCLB_YG = "yg";            // 预告
	public static final String BDCLB_DY = "dy";            // 抵押
	public static final String BDCLB_CF = "cf";            // 查封
	public static final String BDCLB_DYQ = "dyq";          // 地役权
	public static final String BDCLB_YYQ = "yyq";          // 用益权
	public static final String BDCLB_GY = "gy";            // 共有

	//附件存储表
	public static final String FJ_TABLE_AFFIX_DJ="OA2_AFFIX";
	/**
	 * The DJ and DA names form two pairs, each an affix table plus its directory table.
	 */
	public static final String FJ_TABLE_AFFIX_DA="DA_AFFIX";
	public static final String FJ_TABLE_DIR_DJ="BDC_AFFIX_DIR";
    public static final String FJ_TABLE_DIR_DA="DA_AFFIX_DIR";


	//系统编号
	public final static int XTBH_JRXT = 2;// 集人系统（数据采集共享系统）
	/**
	 * System numbers are ints, unlike the string codes above.
	 */
	public final static int XTBH_ZHSL = 3;// 综合受理

}
