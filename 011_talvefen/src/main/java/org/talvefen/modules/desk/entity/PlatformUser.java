/*
 * Maps one row of table tb_user through MyBatis-Plus, with each camelCase field matched by default
 * to an underscore-named column. The record covers login data, linked external-account data,
 * region, business licence details, permit and licence numbers with their image URLs, and audit
 * columns. Lombok's @Data generates accessors, equals, hashCode and toString for every field, and
 * the Swagger annotations only describe fields in API docs.
 */
package org.talvefen.modules.desk.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 用户信息表实体类
 *
 **/
@Data
@TableName("tb_user")
@ApiModel(value = "PlatformUser对象", description = "用户信息表")
public class PlatformUser implements Serializable {

    /**
     * A fixed value keeps serialized instances readable across recompiles as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户id")
    private Long id;

    /**
     * This is a String while the local id is a Long, and it has no API description, so it is not
     * documented in the generated docs.
     */
    private String sysUserId;

    @ApiModelProperty(value = "手机号")
    private String phone;

    @ApiModelProperty(value = "用户密码")
    private String userPassword;

    @ApiModelProperty(value = "浙牧通ID")
    private Long zmtId;

    @ApiModelProperty(value = "浙牧通用户ID")
    private Long zmtUserId;

    @ApiModelProperty(value = "畜禽养殖代码")
    private String breedCode;

    @ApiModelProperty(value = "浙牧通用户名")
    private String zmtUserName;

    @ApiModelProperty(value = "浙牧通主体名称")
    private String zmtName;

    /**
     * This 0–3 code is independent of type below, so a user can carry both, and 0 marks no
     * external role.
     */
    @ApiModelProperty(value = "浙牧通调运主体类型 0-无 1 养殖场 2 屠宰场 3 其他调运主体")
    private Integer zmtType;

    /**
     * Decides which licence groups below apply, for example 3 (driver) pairs with the
     * driving-licence and vehicle fields.
     */
    @ApiModelProperty(value = "类型 1-屠宰场 2-养殖户 3-司机 4-经纪人 5-屠宰户")
    private Integer type;

    /**
     * Uses -1 rather than a positive code for disabled, so range checks like state > 0 treat both
     * 0 and -1 as not enabled.
     */
    @ApiModelProperty(value = "状态 0-初始 1-启用 -1-禁用")
    private Integer state;

    @ApiModelProperty(value = "联系人名称")
    private String businessLinkMan;

    @ApiModelProperty(value = "用户名称(姓名/企业名称)")
    private String userName;

    @ApiModelProperty(value = "省")
    private Long provId;

    @ApiModelProperty(value = "省名称")
    private String provName;

    @ApiModelProperty(value = "市")
    private Long cityId;

    @ApiModelProperty(value = "市名称")
    private String cityName;

    @ApiModelProperty(value = "区")
    private Long areaId;

    @ApiModelProperty(value = "区名称")
    private String areaName;

    @ApiModelProperty(value = "用户地址")
    private String address;

    @ApiModelProperty(value = "行业类型")
    private String businessIndustryCategrory;

    @ApiModelProperty(value = "法定代表人")
    private String businessLegalPerson;

    /**
     * Held as text, so any numeric comparison or sum needs parsing first.
     */
    @ApiModelProperty(value = "注册资金")
    private String businessRegisterMoney;

    /**
     * Date-only values such as registration or expiry dates are kept as LocalDateTime, so they
     * carry a time-of-day part.
     */
    @ApiModelProperty(value = "注册时间")
    private LocalDateTime businessRegisterDate;

    @ApiModelProperty(value = "营业期限")
    private LocalDateTime businessTerm;

    @ApiModelProperty(value = "营业范围")
    private String businessScope;

    /**
     * One column serves both people and companies, so its format depends on whether the holder is
     * a person or a business.
     */
    @ApiModelProperty(value = "唯一认证编码(身份证/统一社会信用编码)")
    private String creditCode;

    @ApiModelProperty(value = "营业执照url")
    private String businessUrl;

    @ApiModelProperty(value = "身份证正面")
    private String idCardFrontUrl;

    @ApiModelProperty(value = "身份证背面")
    private String idCardBehindUrl;

    @ApiModelProperty(value = "动物防疫条件合格证编码")
    private String livestockPreventionPassCode;

    @ApiModelProperty(value = "动物防疫条件合格证")
    private String livestockPreventionPassUrl;

    @ApiModelProperty(value = "生猪定点屠宰许可证编码")
    private String livestockSlaughterPermitCode;

    @ApiModelProperty(value = "生猪定点屠宰许可证")
    private String livestockSlaughterPermitUrl;

    @ApiModelProperty(value = "排污许可证编码")
    private String pollutantDischargePermitCode;

    @ApiModelProperty(value = "排污许可证行业类别")
    private String pollutantDischargePermitIndustry;

    @ApiModelProperty(value = "排污许可证有效期")
    private LocalDateTime pollutantDischargePermitDate;

    @ApiModelProperty(value = "排污许可证")
    private String pollutantDischargePermitLicenseUrl;

    @ApiModelProperty(value = "无疫情证明到期日期")
    private LocalDateTime noEpidemicProofPassDate;

    @ApiModelProperty(value = "三年无疫情证明")
    private String noEpidemicProofPassUrl;

    @ApiModelProperty(value = "驾驶证编码")
    private String driverLicenceCode;

    @ApiModelProperty(value = "驾驶证")
    private String driverLicenceUrl;

    @ApiModelProperty(value = "准驾车型")
    private String driverCarType;

    @ApiModelProperty(value = "驾驶证发放单位")
    private String driverIssuing;

    @ApiModelProperty(value = "驾驶证初次发放日期")
    private LocalDateTime driverFirstIssueDate;

    @ApiModelProperty(value = "驾驶证到期日期")
    private LocalDateTime driverLicenceExpiryDate;

    @ApiModelProperty(value = "行驶证编码")
    private String vehicleLicenseCode;

    @ApiModelProperty(value = "行驶证")
    private String vehicleLicenseUrl;

    @ApiModelProperty(value = "道路运输许可证编码")
    private String transportPermitCode;

    @ApiModelProperty(value = "道路运输许可证")
    private String transportPermitUrl;

    /**
     * The name is stored beside the id in the next field rather than looked up through it in this
     * class.
     */
    @ApiModelProperty(value = "挂靠的屠宰场id")
    private Long slaughterHouseParentId;

    @ApiModelProperty(value = "挂靠的屠宰场名称")
    private String slaughterHouseParentName;

    @ApiModelProperty(value = "待宰户类型 1-自然人 2-个体户 3-企业主")
    private Integer slaughterHouseType;

    /**
     * Nothing in this class increments or checks this counter; that is left to whatever code
     * updates rows.
     */
    @ApiModelProperty(value = "版本号，用于乐观锁处理")
    private Integer version;

    /**
     * A plain Integer with no annotation here, so reads in this class do not filter out rows
     * flagged 1.
     */
    @ApiModelProperty(value = "逻辑删除标识。1：此记录已经删除")
    private Integer isDeleted;

    /**
     * These four audit fields are not filled by this class and must be set by the caller or
     * elsewhere.
     */
    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createdTime;

    @ApiModelProperty(value = "创建者")
    private String creator;

    @ApiModelProperty(value = "修改时间")
    private LocalDateTime modifiedTime;

    @ApiModelProperty(value = "修改者")
    private String modifier;


}
