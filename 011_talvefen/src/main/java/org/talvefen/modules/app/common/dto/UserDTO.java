/*
 * Data carrier for a user account in every role: phone, type and state, the linked ZMT account,
 * location, business licence and permit details, driver and vehicle papers, and the slaughterhouse
 * the user belongs to. Only id is forced to a string on output. zmtId, zmtUserId, provId, cityId,
 * areaId and slaughterHouseParentId have no such serializer and go out as JSON numbers. The Date
 * fields carry no format annotation, so their JSON form is whatever the configured serializers
 * produce by default. Roles and states are plain Integer codes whose meanings are given only in
 * the field comments.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 用户信息: the fields of UserDO (tb_user) without the password, so that copies between the two
 * carry every column. The login token carries it as JSON in the claim "userDto".
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserDTO", description = "用户信息")
public class UserDTO extends BaseDTO {

    /**
     * Fixed, so that serialised copies do not depend on a computed class fingerprint that would
     * change whenever a field is added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    private Long id;

    /**
     * 手机号码
     */
    private String phone;
    /**
     * 绑定牧通后的id
     */
    private Long zmtId;
    /**
     * 绑定牧通后的userId
     */
    private Long zmtUserId;
    /**
     * 绑定牧通后的userName
     */
    private String zmtUserName;
    /**
     * 绑定牧通后的name
     */
    private String zmtName;
    /**
     * 绑定牧通账号的类型，0：养殖户，1：经纪人，2：加工厂，3：运输车
     */
    private Integer zmtType;
    /**
     * 绑定牧通账号后的养殖户id，经纪人id，加工厂id
     */
    private String breedCode;

    /**
     * 用户类型（0：养殖户，1：经纪人，2：屠宰场，3：车主驾驶员）
     */
    private Integer type;

    /**
     * 状态【-1：已删除，0：禁用，1：正常，2：已注销，3：注销中】
     */
    private Integer state;

    /**
     * 联系人
     */
    private String businessLinkMan;

    /**
     * 用户名称
     */
    private String userName;
    /**
     * 省份ID
     */
    private Long provId;

    /**
     * 省份名
     */
    private String provName;

    /**
     * 地市ID
     */
    private Long cityId;

    /**
     * 地市名
     */
    private String cityName;

    /**
     * 区县ID
     */
    private Long areaId;

    /**
     * 区县名
     */
    private String areaName;

    /**
     * 地址
     */
    private String address;

    /**
     * 经营行业类别
     */
    private String businessIndustryCategrory;

    /**
     * 法定代表人
     */
    private String businessLegalPerson;

    /**
     * 注册资金
     */
    private String businessRegisterMoney;

    /**
     * 登记日期
     */
    private Date businessRegisterDate;

    /**
     * 营业期限
     */
    private Date businessTerm;

    /**
     * 经营范围
     */
    private String businessScope;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 营业执照
     */
    private String businessUrl;

    /**
     * 法人身份证正面
     */
    private String idCardFrontUrl;

    /**
     * 法人身份证反面
     */
    private String idCardBehindUrl;

    /**
     * 防疫证号码
     */
    private String livestockPreventionPassCode;

    /**
     * 防疫证正面照
     */
    private String livestockPreventionPassUrl;

    /**
     * 屠宰许可证号码
     */
    private String livestockSlaughterPermitCode;

    /**
     * 屠宰许可证
     */
    private String livestockSlaughterPermitUrl;

    /**
     * 排污许可证号码
     */
    private String pollutantDischargePermitCode;
    /**
     * 排污许可证行业类型
     */
    private String pollutantDischargePermitIndustry;
    /**
     * 发证日期
     */
    private Date pollutantDischargePermitDate;

    /**
     * 排污许可证
     */
    private String pollutantDischargePermitLicenseUrl;

    /**
     * 检疫合格证日期
     */
    private Date noEpidemicProofPassDate;

    /**
     * 检疫合格证照片
     */
    private String noEpidemicProofPassUrl;

    /**
     * 驾驶证号码
     */
    private String driverLicenceCode;
    /**
     * These five driver-licence fields have no labels of their own; they belong with
     * driverLicenceCode above.
     */
    private String driverLicenceUrl;
    private String driverCarType;
    private String driverIssuing;
    private Date driverFirstIssueDate;
    /**
     * Together with driverFirstIssueDate, this is one of the two Date fields among the driver
     * papers.
     */
    private Date driverLicenceExpiryDate;

    /**
     * 行驶证号码
     */
    private String vehicleLicenseCode;
    /**
     * 行驶证
     */
    private String vehicleLicenseUrl;

    /**
     * 运输证号码
     */
    private String transportPermitCode;
    /**
     * 运输证
     */
    private String transportPermitUrl;

    /**
     * 所属屠宰场
     */
    private Long slaughterHouseParentId;

    /**
     * A name shown with slaughterHouseParentId; nothing in this class keeps the two in step.
     */
    private String slaughterHouseParentName;
    /**
     * 屠宰场类型
     * */
    private Integer slaughterHouseType;
    /**
     * 平台用户id
     */
    private String sysUserId;
    /**
     * 是否企业认证（0：否 1：是）
     */
    private Integer enterprise;
    /**
     * 未认证是否自动提交
     */
    private Integer autoSubmit;

    /**
     * Has no label; like the other certificate dates here, it is a plain Date with no format
     * annotation.
     */
    private Date idCardDate;
}
