/*
 * Holds one row of the bdc_dx table recording a text message: the recipient's phone and name, the
 * content, the registration type, the target party, the current step, the acceptance number, the
 * push flag, the status codes and the times. MyBatis-Plus maps each field to the upper-case column
 * named in its @TableField, and Lombok @Data generates the accessors, equals, hashCode and
 * toString. The two date fields cjsj and fssj are bound from request parameters as yyyy-MM-dd but
 * written to JSON as yyyy-MM-dd HH:mm:ss in GMT+8, so a date-only input comes back with a time
 * part. xgsj has no format annotations and uses Jackson's default date output.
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
 * 短信发送
 *
 */
@Data
@TableName("bdc_dx")
@Schema(name = "BdcDx对象", description = "bdc_dx表")
public class BdcDx implements Serializable {

    /**
     * Fixed at 1L so Java serialization does not derive a version from the class shape, and
     * objects serialized earlier still deserialize while this value stays unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ID
     */
    @Schema(description = "ID")
    @TableField("ID")
    private String id;
    /**
     * 登记类型名称
     */
    @Schema(description = "登记类型名称")
    @TableField("DJLXNAME")
    private String djlxname;
    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    @TableField("CJSJ")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private java.util.Date cjsj;
    /**
     * 是否成功,0为成功,1成功
     */
    @Schema(description = "是否成功,0为成功,1成功")
    @TableField("SFCG")
    private Integer sfcg;
    /**
     * 结果
     */
    @Schema(description = "结果")
    @TableField("RESULT")
    private String result;
    /**
     * 电话
     */
    @Schema(description = "电话")
    @TableField("DESPHONE")
    private String desphone;
    /**
     * 短信内容
     */
    @Schema(description = "短信内容")
    @TableField("MSG")
    private String msg;
    /**
     * 接收人姓名
     */
    @Schema(description = "接收人姓名")
    @TableField("XM")
    private String xm;
    /**
     * 登记类型ID
     */
    @Schema(description = "登记类型ID")
    @TableField("DJLX")
    private Integer djlx;
    /**
     * 修改时间
     */
    @Schema(description = "修改时间")
    @TableField("XGSJ")
    private java.util.Date xgsj;
    /**
     * 发送对象，0代表代理人，1代表权利人
     */
    @Schema(description = "发送对象，0代表代理人，1代表权利人")
    @TableField("FSDX")
    private Integer fsdx;
    /**
     * 当前环节
     */
    @Schema(description = "当前环节")
    @TableField("DQHJ")
    private String dqhj;
    /**
     * 是否推送,0未推送,1已推送
     */
    @Schema(description = "是否推送,0未推送,1已推送")
    @TableField("ISPUSH")
    private Integer ispush;
    /**
     * 受理号
     */
    @Schema(description = "受理号")
    @TableField("SLID")
    private String slid;
    /**
     * 发送状态  1，成功
     */
    @Schema(description = "发送状态  1，成功")
    @TableField("ZT")
    private Integer zt;
    /**
     * 发送状态  1，成功
     */
    @Schema(description = "发送状态  1，成功")
    @TableField("REASON")
    private String reason;
    /**
     * 发送时间
     */
    @Schema(description = "发送时间")
    @TableField("FSSJ")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private java.util.Date fssj;

}
