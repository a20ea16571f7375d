/*
 * Holds one waybill row for statistics as a mutable bean: a bill code, a planned Integer count and
 * time, three Long party ids each with a name, and a creation time. Every Long id carries both
 * fastjson's ToStringSerializer, which writes the id as a JSON string, and a Jackson serializer
 * class, so both JSON libraries get an instruction for it. The two Date fields are stored and
 * returned by reference, with no copy. equals, hashCode and toString read all ten fields through
 * the getters.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * 统计调运单信息
 */
@ApiModel(value="StatWaybillDTO",description="调运单信息")
public class StatWaybillDTO {
  private static final long serialVersionUID=1L;

  /**
   * 调运单号
   */
  @ApiModelProperty(name="billCode",value="调运单号")
  private String billCode;

  /**
   * 计划数量
   */
  @ApiModelProperty(name="planNum",value="计划数量")
  private Integer planNum;

  /**
   * 计划时间
   */
  @ApiModelProperty(name="planTime",value="计划时间")
  private Date planTime;

  /**
   * 屠宰场用户id
   */
  @JSONField(serializeUsing=ToStringSerializer.class)
  @JsonSerialize(using=Long2StringSerializer.class)
  @ApiModelProperty(name="buyerUserId",value="屠宰场用户id")
  private Long buyerUserId;

  /**
   * 屠宰场名称
   */
  @ApiModelProperty(name="buyerUserName",value="屠宰场名称")
  private String buyerUserName;

  /**
   * 养殖场id
   */
  @JSONField(serializeUsing=ToStringSerializer.class)
  @JsonSerialize(using=Long2StringSerializer.class)
  @ApiModelProperty(name="salerUserId",value="养殖场id")
  private Long salerUserId;

  /**
   * 养殖场名称
   */
  @ApiModelProperty(name="salerUserName",value="养殖场名称")
  private String salerUserName;

  /**
   * 检疫站id
   */
  @JSONField(serializeUsing=ToStringSerializer.class)
  @JsonSerialize(using=Long2StringSerializer.class)
  @ApiModelProperty(name="verifyId",value="检疫站id")
  private Long verifyId;

  /**
   * 检疫站名称
   */
  @ApiModelProperty(name="verifyName",value="检疫站名称")
  private String verifyName;

  /**
   * 创建时间
   */
  @ApiModelProperty(name="createdTime",value="创建时间")
  private Date createdTime;

  public String getBillCode(){
    return billCode;
  }

  /**
   * Returns the boxed planned count, which is null until set. Unboxing it into an int without a
   * check throws a NullPointerException.
   */
  public Integer getPlanNum(){
    return planNum;
  }

  /**
   * Returns the stored Date itself. A caller that calls setTime on it changes this bean, and its
   * hashCode, without going through a setter.
   */
  public Date getPlanTime(){
    return planTime;
  }

  /**
   * Java callers get the Long value. The string form applies only when a JSON serializer writes
   * the field.
   */
  public Long getBuyerUserId(){
    return buyerUserId;
  }

  public String getBuyerUserName(){
    return buyerUserName;
  }

  public Long getSalerUserId(){
    return salerUserId;
  }

  public String getSalerUserName(){
    return salerUserName;
  }

  public Long getVerifyId(){
    return verifyId;
  }

  public String getVerifyName(){
    return verifyName;
  }

  public Date getCreatedTime(){
    return createdTime;
  }

  public void setBillCode(final String billCode){
    this.billCode=billCode;
  }

  /**
   * Accepts any Integer, including null and negative counts; nothing here checks the value.
   */
  public void setPlanNum(final Integer planNum){
    this.planNum=planNum;
  }

  /**
   * Keeps the caller's Date reference, so later changes the caller makes to that Date show up in
   * this bean.
   */
  public void setPlanTime(final Date planTime){
    this.planTime=planTime;
  }

  public void setBuyerUserId(final Long buyerUserId){
    this.buyerUserId=buyerUserId;
  }

  public void setBuyerUserName(final String buyerUserName){
    this.buyerUserName=buyerUserName;
  }

  public void setSalerUserId(final Long salerUserId){
    this.salerUserId=salerUserId;
  }

  public void setSalerUserName(final String salerUserName){
    this.salerUserName=salerUserName;
  }

  public void setVerifyId(final Long verifyId){
    this.verifyId=verifyId;
  }

  public void setVerifyName(final String verifyName){
    this.verifyName=verifyName;
  }

  public void setCreatedTime(final Date createdTime){
    this.createdTime=createdTime;
  }

  /**
   * Compares the planned count and the three ids first, then the code, the names and the two
   * dates; every field must match null-safely. Date.equals compares millisecond values, so two
   * Date objects for the same instant are equal.
   */
  @Override
  public boolean equals(final Object o){
    if(o==this)return true;
    if(!(o instanceof StatWaybillDTO))return false;
    final StatWaybillDTO other=(StatWaybillDTO)o;
    if(!other.canEqual(this))return false;
    final Object this$planNum=this.getPlanNum();
    final Object other$planNum=other.getPlanNum();
    if(this$planNum==null?other$planNum!=null:!this$planNum.equals(other$planNum))return false;
    final Object this$buyerUserId=this.getBuyerUserId();
    final Object other$buyerUserId=other.getBuyerUserId();
    if(this$buyerUserId==null?other$buyerUserId!=null:!this$buyerUserId.equals(other$buyerUserId))return false;
    final Object this$salerUserId=this.getSalerUserId();
    final Object other$salerUserId=other.getSalerUserId();
    if(this$salerUserId==null?other$salerUserId!=null:!this$salerUserId.equals(other$salerUserId))return false;
    final Object this$verifyId=this.getVerifyId();
    final Object other$verifyId=other.getVerifyId();
    if(this$verifyId==null?other$verifyId!=null:!this$verifyId.equals(other$verifyId))return false;
    final Object this$billCode=this.getBillCode();
    final Object other$billCode=other.getBillCode();
    if(this$billCode==null?other$billCode!=null:!this$billCode.equals(other$billCode))return false;
    final Object this$planTime=this.getPlanTime();
    final Object other$planTime=other.getPlanTime();
    if(this$planTime==null?other$planTime!=null:!this$planTime.equals(other$planTime))return false;
    final Object this$buyerUserName=this.getBuyerUserName();
    final Object other$buyerUserName=other.getBuyerUserName();
    if(this$buyerUserName==null?other$buyerUserName!=null:!this$buyerUserName.equals(other$buyerUserName))return false;
    final Object this$salerUserName=this.getSalerUserName();
    final Object other$salerUserName=other.getSalerUserName();
    if(this$salerUserName==null?other$salerUserName!=null:!this$salerUserName.equals(other$salerUserName))return false;
    final Object this$verifyName=this.getVerifyName();
    final Object other$verifyName=other.getVerifyName();
    if(this$verifyName==null?other$verifyName!=null:!this$verifyName.equals(other$verifyName))return false;
    final Object this$createdTime=this.getCreatedTime();
    final Object other$createdTime=other.getCreatedTime();
    if(this$createdTime==null?other$createdTime!=null:!this$createdTime.equals(other$createdTime))return false;
    return true;
  }

  /**
   * Checked on the other object, so a subclass that overrides it can refuse the base type and keep
   * equals symmetric.
   */
  protected boolean canEqual(final Object other){
    return other instanceof StatWaybillDTO;
  }

  /**
   * Folds ten fields as result*59 plus each hash, with 43 for null. With all fields null the steps
   * give 102, 6061, 357642, 21100921, 1244954382. The sixth step exceeds the int range and wraps,
   * but the result stays deterministic, so equal beans still hash alike.
   */
  @Override
  public int hashCode(){
    final int PRIME=59;
    int result=1;
    final Object $planNum=this.getPlanNum();
    result=result*PRIME+($planNum==null?43:$planNum.hashCode());
    final Object $buyerUserId=this.getBuyerUserId();
    result=result*PRIME+($buyerUserId==null?43:$buyerUserId.hashCode());
    final Object $salerUserId=this.getSalerUserId();
    result=result*PRIME+($salerUserId==null?43:$salerUserId.hashCode());
    final Object $verifyId=this.getVerifyId();
    result=result*PRIME+($verifyId==null?43:$verifyId.hashCode());
    final Object $billCode=this.getBillCode();
    result=result*PRIME+($billCode==null?43:$billCode.hashCode());
    final Object $planTime=this.getPlanTime();
    result=result*PRIME+($planTime==null?43:$planTime.hashCode());
    final Object $buyerUserName=this.getBuyerUserName();
    result=result*PRIME+($buyerUserName==null?43:$buyerUserName.hashCode());
    final Object $salerUserName=this.getSalerUserName();
    result=result*PRIME+($salerUserName==null?43:$salerUserName.hashCode());
    final Object $verifyName=this.getVerifyName();
    result=result*PRIME+($verifyName==null?43:$verifyName.hashCode());
    final Object $createdTime=this.getCreatedTime();
    result=result*PRIME+($createdTime==null?43:$createdTime.hashCode());
    return result;
  }

  /**
   * Dates print through Date.toString, which uses the JVM's default time zone. The same bean can
   * therefore print different times on hosts in different zones. Null fields print as null.
   */
  @Override
  public String toString(){
    return "StatWaybillDTO(billCode="+this.getBillCode()+", planNum="+this.getPlanNum()+", planTime="+this.getPlanTime()+", buyerUserId="+this.getBuyerUserId()+", buyerUserName="+this.getBuyerUserName()+", salerUserId="+this.getSalerUserId()+", salerUserName="+this.getSalerUserName()+", verifyId="+this.getVerifyId()+", verifyName="+this.getVerifyName()+", createdTime="+this.getCreatedTime()+")";
  }
}
