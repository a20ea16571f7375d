package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * ApiLog对象: one call to an outside API (浙牧通, the payment gateway) with what was sent and what
 * came back.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("tb_api_log")
@ApiModel(value = "ApiLog对象", description = "接口调用日志表")
public class ApiLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 请求地址
     */
    @ApiModelProperty(value = "请求地址")
    private String url;

    /**
     * 请求数据
     */
    @ApiModelProperty(value = "请求数据")
    private String reqData;

    /**
     * 响应数据
     */
    @ApiModelProperty(value = "响应数据")
    private String resData;

}
