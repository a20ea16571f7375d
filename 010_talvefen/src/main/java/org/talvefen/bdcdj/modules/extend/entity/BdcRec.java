/*
 * Maps one row of the bdc_rec table to a plain Java object through MyBatis-Plus, with each field
 * bound to its upper-case column by its TableField annotation. Lombok's Data generates the
 * getters, setters, equals, hashCode and toString, so the class holds no logic of its own. The
 * same object is also filled and written by Spring request binding and by Jackson JSON, and its
 * Schema annotations feed the OpenAPI description. All numeric columns use wrapper types, so any
 * value may be null when a column is empty or unset.
 */
package org.talvefen.bdcdj.modules.extend.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * bdc_rec表
 */
@Data
@TableName("bdc_rec")
@Schema(name = "BdcRec对象", description = "bdc_rec表")
public class BdcRec implements Serializable {
	/**
	 * Pinned to a fixed value so the serialized form's identity does not shift when fields are
	 * added, as a computed default would.
	 */
	private static final long serialVersionUID = 1L;

	@Schema(description = "受理号")
	@TableField("SLID")
	private String slid;

	/**
	 * Spring binds this from request parameters with a day-only pattern, so a bound value lands at
	 * midnight of that day. Jackson reads and writes JSON with seconds precision in a fixed UTC+8
	 * zone, independent of the server's default zone; for example an instant at 16:00 UTC is
	 * emitted as the following day at 00:00:00. JSON input must carry the time part to match the
	 * pattern.
	 */
	@Schema(description = "收件日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
	@TableField("SJRQ")
	private Date sjrq;

	@Schema(description = "流程名称")
	@TableField("LCMC")
	private String lcmc;

	@Schema(description = "登记类型")
	@TableField("DJLX")
	private Integer djlx;

	@Schema(description = "收件人")
	@TableField("SJR")
	private String sjr;

	@Schema(description = "权利人证件号码")
	@TableField("QLRZJHM")
	private String qlrzjhm;

	@Schema(description = "所在宗地/宗海号")
	@TableField("SYZDZHDM")
	private String syzdzhdm;

	@Schema(description = "不动产单元号")
	@TableField("BDCDYH")
	private String bdcdyh;

	/**
	 * Under MyBatis-Plus's default field strategy, null wrapper fields are left out of inserts and
	 * id-based updates, so setting this or any other field to null does not clear its column.
	 */
	@Schema(description = "是否受理")
	@TableField("SFSL")
	private Integer sfsl;

	@Schema(description = "调查表信息获取状态")
	@TableField("DCBXXHQZT")
	private String dcbxxhqzt;

	@Schema(description = "权利人联系电话")
	@TableField("QLRLXDH")
	private String qlrlxdh;

	@Schema(description = "申请人")
	@TableField("SQR")
	private String sqr;

	@Schema(description = "证书ID2")
	@TableField("CERID2")
	private String cerid2;

	@Schema(description = "房屋编号")
	@TableField("FWBH")
	private String fwbh;

	@Schema(description = "证书ID")
	@TableField("CERID")
	private String cerid;

	@Schema(description = "宗地/宗海ID")
	@TableField("ZDZHID")
	private String zdzhid;

	@Schema(description = "调查表ID")
	@TableField("DCBID")
	private String dcbid;

	@Schema(description = "备注")
	@TableField("BZ")
	private String bz;

	@TableField("DJKID")
	private String djkid;

	@Schema(description = "原权利人")
	@TableField("YQLR")
	private String yqlr;

	@Schema(description = "宗地坐落")
	@TableField("ZDZL")
	private String zdzl;

	@Schema(description = "不动产权证号")
	@TableField("BDCQZH")
	private String bdcqzh;

	@Schema(description = "幢ID")
	@TableField("ZID")
	private String zid;

	@Schema(description = "权利人ID")
	@TableField("QLRID")
	private String qlrid;

	@Schema(description = "权利人名称")
	@TableField("QLR")
	private String qlr;

	@Schema(description = "权利人通讯地址")
	@TableField("QLRTXDZ")
	private String qlrtxdz;

	@Schema(description = "登记状态")
	@TableField("REGSTAT")
	private Integer regstat;

	@Schema(description = "区县代码")
	@TableField("QXDM")
	private String qxdm;

	@Schema(description = "宗地代码")
	@TableField("ZDDM")
	private String zddm;

	/**
	 * Stored as text, so the described codes compare as the strings "0" and "1"; calling equals
	 * with the integer 0 is always false.
	 */
	@Schema(description = "业务特征标识 0大证 1小证")
	@TableField("YWTZBS")
	private String ywtzbs;

	@Schema(description = "权利人性质")
	@TableField("QLRXZ")
	private Integer qlrxz;

	/**
	 * The TableField annotation fixes the column name explicitly instead of leaving it to
	 * camel-case conversion.
	 */
	@Schema(description = "历史数据")
	@TableField("HOUSE_ID")
	private String houseId;

	/**
	 * Held as text: a 26-position code cannot fit in a long, which holds at most 19 digits, and
	 * text keeps any leading zeros.
	 */
	@Schema(description = "26位编码")
	@TableField("FOUR_CODE")
	private String fourCode;

	@Schema(description = "补录状态")
	@TableField("BLSTATE")
	private Integer blstate;

	/**
	 * Uses the same day-only request binding and UTC+8 JSON pattern as the receipt date above.
	 */
	@Schema(description = "登记日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	@TableField("DJRQ")
	private Date djrq;

	/**
	 * An Integer holding 0, 1 or 2 per its description; null means the column was never set, which
	 * is distinct from 0.
	 */
	@Schema(description = "归档状态 0,未移交 1,已移交,2,已接收")
	@TableField("GDSTATE")
	private Integer gdstate;

	@Schema(description = "签收状态")
	@TableField("QSZT")
	private Integer qszt;

	@Schema(description = "当前环节及人员")
	@TableField("CURSTATE_USER")
	private String curstateUser;

	@Schema(description = "打印状态")
	@TableField("DYZT")
	private String dyzt;

	@Schema(description = "缮证状态")
	@TableField("SZZT")
	private Integer szzt;

	@Schema(description = "校验结果")
	@TableField("JYJG")
	private Integer jyjg;

	@Schema(description = "是否作废")
	@TableField("SFZF")
	private String sfzf;

	@Schema(description = "权利类型")
	@TableField("QLLX")
	private Integer qllx;

	@Schema(description = "不动产类型")
	@TableField("BDCLX")
	private Integer bdclx;

	@Schema(description = "理由描述")
	@TableField("LYMS")
	private String lyms;

	@Schema(description = "是否加急")
	@TableField("SFJJ")
	private Integer sfjj;

	@Schema(description = "是否相同证号")
	@TableField("SFXTZH")
	private Integer sfxtzh;

	@Schema(description = "挂起原因")
	@TableField("GQYY")
	private String gqyy;

	@Schema(description = "挂起时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	@TableField("GQSJ")
	private Date gqsj;

	@Schema(description = "受理校验结果")
	@TableField("SLJYJG")
	private Integer sljyjg;

	@Schema(description = "合同id")
	@TableField("HTID")
	private String htid;

	@Schema(description = "挂起类型")
	@TableField("GQLX")
	private Integer gqlx;

	@Schema(description = "补录类型")
	@TableField("BLLX")
	private Integer bllx;

	@Schema(description = "更正类型")
	@TableField("GZLX")
	private String gzlx;

	/**
	 * Text codes "0" and "1", unlike the integer-coded states around it, so comparisons must use
	 * strings.
	 */
	@Schema(description = "补换证情况0:补证;1;换证")
	@TableField("BHZQK")
	private String bhzqk;

	@Schema(description = "管理区域")
	@TableField("GLQY")
	private String glqy;

	@Schema(description = "登记大类")
	@TableField("DJDL")
	private Integer djdl;

	/**
	 * A checkbox flag held as the strings "1" and "0", whereas the urgent flag above is an
	 * Integer; the two need different comparisons.
	 */
	@Schema(description = "绿色通道(1表示勾选,0表示不勾选)")
	@TableField("LSTD")
	private String lstd;

	@Schema(description = "通道理由")
	@TableField("TDLY")
	private String tdly;

	@Schema(description = "表单提示状态标识")
	@TableField("BDTSZTBS")
	private Integer bdtsztbs;

	@TableField("FGHBYSLH")
	private String fghbyslh;

	@Schema(description = "原受理号1")
	@TableField("YSLH1")
	private String yslh1;

	@Schema(description = "申报标识")
	@TableField("SBBS")
	private Integer sbbs;

	@Schema(description = "无初始登记原因")
	@TableField("WCSDJYY")
	private String wcsdjyy;

	@Schema(description = "加急原因")
	@TableField("JJYY")
	private String jjyy;

	@Schema(description = "加急时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	@TableField("JJSJ")
	private Date jjsj;

	@Schema(description = "合同编号")
	@TableField("HTBH")
	private String htbh;

	@Schema(description = "当前环节")
	@TableField("DQHJ")
	private String dqhj;

	@Schema(description = "原受理号")
	@TableField("YSLH")
	private String yslh;

	/**
	 * Its description marks it as used by an external integration and asks that it not be removed.
	 */
	@Schema(description = "否定备案推送标示，用于和光谷信息对接，勿删")
	@TableField("TSBS")
	private Integer tsbs;

	@Schema(description = "档案位置")
	@TableField("DAWZ")
	private String dawz;

	@Schema(description = "复审校验结果")
	@TableField("FSJYJG")
	private Integer fsjyjg;

	@Schema(description = "核定校验结果")
	@TableField("HDJYJG")
	private Integer hdjyjg;

	@Schema(description = "签章批次号")
	@TableField("QZPCH")
	private Integer qzpch;

	/**
	 * Integer codes 1 and 2 per the description; other values, including 0, carry no described
	 * meaning here.
	 */
	@Schema(description = "公告超期(1公告挂起.2公告超期)")
	@TableField("GGCQ")
	private Integer ggcq;

	@Schema(description = "落宗状态")
	@TableField("LZZT")
	private String lzzt;

	/**
	 * The description marks this column as occupied by another system and asks that it not be
	 * removed.
	 */
	@Schema(description = "无法落宗原因(测管占用，勿删)")
	@TableField("WFLZYY")
	private String wflzyy;

	@Schema(description = "办理时长")
	@TableField("BLSC")
	private String blsc;

	@Schema(description = "收件单位")
	@TableField("SJDW")
	private String sjdw;

	@Schema(description = "收件单位地址")
	@TableField("SJDWDZ")
	private String sjdwdz;

	@Schema(description = "收件人签章")
	@TableField("SJRQZ")
	private String sjrqz;

	@Schema(description = "委托人")
	@TableField("WTR")
	private String wtr;

	@Schema(description = "委托人联系方式")
	@TableField("WTRLXFS")
	private String wtrlxfs;

	@Schema(description = "保存标识")
	@TableField("BCBS")
	private String bcbs;

	@Schema(description = "登簿意见签章")
	@TableField("DBYJQZ")
	private String dbyjqz;

	@Schema(description = "发证人员")
	@TableField("FZRY")
	private String fzry;

	@Schema(description = "发证时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	@TableField("FZSJ")
	private Date fzsj;

	@Schema(description = "移交标记")
	@TableField("YJBJ")
	private Integer yjbj;

	@Schema(description = "登簿人")
	@TableField("DBR")
	private String dbr;

	@Schema(description = "是否签收")
	@TableField("SFQS")
	private Integer sfqs;

	@Schema(description = "查封申请类型（0依申请，1依嘱托）")
	@TableField("CFSQLX")
	private String cfsqlx;

	/**
	 * Fields without a Schema annotation, like this one, appear in the OpenAPI output with no
	 * description; the column name is their only mapping detail.
	 */
	@TableField("SBZT")
	private Integer sbzt;

	@TableField("SQSQZT")
	private Integer sqsqzt;

	@TableField("YJR")
	private String yjr;

	@TableField("ZFR")
	private String zfr;

	/**
	 * Same day-only binding and UTC+8 JSON handling as the other Date fields; the order of the
	 * annotations has no effect.
	 */
	@TableField("ZFSJ")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date zfsj;

	@TableField("CURSTATE_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date curstateTime;

	@TableField("SLLX")
	private String sllx;

	/**
	 * Described as reserved for another system's business subtype; the description asks that it
	 * not be removed.
	 */
	@Schema(description = "土地测管系统占用勿删（业务细类）")
	@TableField("BSZT")
	private Integer bszt;

	@TableField("SLID_WSSB")
	private String slidWssb;

	@TableField("ISWSSB")
	private Integer iswssb;

	@TableField("SXBJZT")
	private Integer sxbjzt;

	@Schema(description = "坐落")
	@TableField("ZL")
	private String zl;

	@TableField("YWR")
	private String ywr;

	@TableField("SCZT")
	private Integer sczt;

	@Schema(description = "补录说明")
	@TableField("BLSM")
	private String blsm;

	@Schema(description = "并案业务标识（1并案业务）")
	@TableField("BAYWBS")
	private Integer baywbs;

	@TableField("SJHQBS")
	private Integer sjhqbs;

	@Schema(description = "义务人证件号码")
	@TableField("YWRZJHM")
	private String ywrzjhm;

	@Schema(description = "湖北政务网slid")
	@TableField("ZWWSLID")
	private String zwwslid;

	@Schema(description = "湖北政务网事项编码")
	@TableField("ZWWSXBM")
	private String zwwsxbm;

	@Schema(description = "交易业务编号")
	@TableField("JYYWID")
	private String jyywid;

	@Schema(description = "推送数据到湖北政务网的推送状态")
	@TableField("HBZWWSBZT")
	private String hbzwwsbzt;

	@TableField("WWSBJSZT")
	private String wwsbjszt;

	@Schema(description = "监管状态")
	@TableField("JGZT")
	private String jgzt;

	/**
	 * Described as a full-text-index copy of the certificate number; nothing in this class fills
	 * it from bdcqzh, so code that writes the one must set the other itself.
	 */
	@Schema(description = "不动产权证号-全文索引")
	@TableField("BDCQZH2")
	private String bdcqzh2;

	/**
	 * Same pairing with the location field as the certificate-number copy above: nothing here
	 * copies zl into it.
	 */
	@Schema(description = "坐落-全文索引")
	@TableField("ZL2")
	private String zl2;

	@TableField("SFGHZS")
	private Integer sfghzs;

	@TableField("SFZXTDDZ")
	private Integer sfzxtddz;

	@TableField("GZSBH")
	private String gzsbh;

	@TableField("JYBZ")
	private String jybz;

	@TableField("JYZT")
	private String jyzt;

	@TableField("YHBJJS")
	private Integer yhbjjs;

	@TableField("BLSXMC")
	private String blsxmc;

	@TableField("YSZT")
	private Integer yszt;

	@TableField("SLID2")
	private String slid2;

	@TableField("LY")
	private String ly;

	@TableField("BHZT")
	private Integer bhzt;

	@TableField("SFZXTDXZ")
	private Integer sfzxtdxz;

	@Schema(description = "完税状态")
	@TableField("WSZT")
	private String wszt;

	@Schema(description = "申请证书版式")
	@TableField("SQZSBS")
	private Integer sqzsbs;

	@Schema(description = "申请分别持证")
	@TableField("SQFBCZ")
	private Integer sqfbcz;

	@Schema(description = "领取方式")
	@TableField("LQFS")
	private Integer lqfs;

	@Schema(description = "考核指标")
	@TableField("KHZB")
	private Integer khzb;

	/**
	 * A String code where "1" means paid per its description; no other value, null included, is
	 * described.
	 */
	@Schema(description = "缴费状态 1:已缴费")
	@TableField("JFZT")
	private String jfzt;

	@TableField("BMBS")
	private Integer bmbs;

	@TableField("JFBZ")
	private String jfbz;

	/**
	 * Same date handling as the other Date fields: day-only parameter binding, full timestamp in
	 * UTC+8 for JSON.
	 */
	@TableField("SJHQSJ")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date sjhqsj;

	@TableField("DKLX")
	private String dklx;

	@TableField("GQYYBZ")
	private String gqyybz;

	@TableField("BS")
	private String bs;

	@TableField("XL")
	private Integer xl;

	@TableField("SFJY")
	private Integer sfjy;

	@TableField("GQR")
	private String gqr;

	@TableField("HTBA")
	private Integer htba;

	/**
	 * Integer flag where 1 is the only described value; as a wrapper, an unset column reads as
	 * null rather than 0, so unboxing it without a null check throws NullPointerException.
	 */
	@Schema(description = "是否涉地（1 涉地）")
	@TableField("SFSD")
	private Integer sfsd;
}
