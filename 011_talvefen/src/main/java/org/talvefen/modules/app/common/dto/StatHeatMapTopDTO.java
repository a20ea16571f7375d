/*
 * Carries four Integer counters for the head section of a heat-map statistic, as a mutable bean
 * with accessors, value semantics and no other logic. The setters store whatever they are given,
 * null included. Nothing checks that the counters are non-negative or consistent with each other.
 * equals, hashCode and toString all read every field through the getters in the same declared
 * order.
 */
package org.talvefen.modules.app.common.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "StatHeatMapTopDTO", description = "热力图统计（头部）")
public class StatHeatMapTopDTO {
  private static final long serialVersionUID=1L;

  /**
   * 区域外调入量
   */
  @ApiModelProperty(name = "outOfAreaQuantity", value = "区域外调入量")
  private Integer outOfAreaQuantity;

  /**
   * 区域内调入量
   */
  @ApiModelProperty(name = "withinAreaQuantity", value = "区域内调入量")
  private Integer withinAreaQuantity;

  /**
   * 供浙服务商经纪人数量
   */
  @ApiModelProperty(name = "agentUserQuantity", value = "供浙服务商经纪人数量")
  private Integer agentUserQuantity;

  /**
   * 省内经营分销户数量
   */
  @ApiModelProperty(name = "slaughterHouseQuantity", value = "省内经营分销户数量")
  private Integer slaughterHouseQuantity;

  /**
   * Returns the boxed value, which stays null until set. A caller that unboxes it into an int, or
   * adds it to another counter, gets a NullPointerException in that case.
   */
  public Integer getOutOfAreaQuantity(){
    return outOfAreaQuantity;
  }

  public Integer getWithinAreaQuantity(){
    return withinAreaQuantity;
  }

  public Integer getAgentUserQuantity(){
    return agentUserQuantity;
  }

  public Integer getSlaughterHouseQuantity(){
    return slaughterHouseQuantity;
  }

  public void setOutOfAreaQuantity(final Integer outOfAreaQuantity){
    this.outOfAreaQuantity=outOfAreaQuantity;
  }

  public void setWithinAreaQuantity(final Integer withinAreaQuantity){
    this.withinAreaQuantity=withinAreaQuantity;
  }

  public void setAgentUserQuantity(final Integer agentUserQuantity){
    this.agentUserQuantity=agentUserQuantity;
  }

  public void setSlaughterHouseQuantity(final Integer slaughterHouseQuantity){
    this.slaughterHouseQuantity=slaughterHouseQuantity;
  }

  /**
   * Two beans are equal only when all four counters match, with null equal only to null.
   * Integer.equals compares values, so two separately boxed 5s still match.
   */
  @Override
  public boolean equals(final Object o){
    if(o==this)return true;
    if(!(o instanceof StatHeatMapTopDTO))return false;
    final StatHeatMapTopDTO other=(StatHeatMapTopDTO)o;
    if(!other.canEqual(this))return false;
    final Object this$outOfAreaQuantity=this.getOutOfAreaQuantity();
    final Object other$outOfAreaQuantity=other.getOutOfAreaQuantity();
    if(this$outOfAreaQuantity==null?other$outOfAreaQuantity!=null:!this$outOfAreaQuantity.equals(other$outOfAreaQuantity))return false;
    final Object this$withinAreaQuantity=this.getWithinAreaQuantity();
    final Object other$withinAreaQuantity=other.getWithinAreaQuantity();
    if(this$withinAreaQuantity==null?other$withinAreaQuantity!=null:!this$withinAreaQuantity.equals(other$withinAreaQuantity))return false;
    final Object this$agentUserQuantity=this.getAgentUserQuantity();
    final Object other$agentUserQuantity=other.getAgentUserQuantity();
    if(this$agentUserQuantity==null?other$agentUserQuantity!=null:!this$agentUserQuantity.equals(other$agentUserQuantity))return false;
    final Object this$slaughterHouseQuantity=this.getSlaughterHouseQuantity();
    final Object other$slaughterHouseQuantity=other.getSlaughterHouseQuantity();
    if(this$slaughterHouseQuantity==null?other$slaughterHouseQuantity!=null:!this$slaughterHouseQuantity.equals(other$slaughterHouseQuantity))return false;
    return true;
  }

  /**
   * equals calls this on the other object, so a subclass that narrows this test makes both
   * directions of equals agree.
   */
  protected boolean canEqual(final Object other){
    return other instanceof StatHeatMapTopDTO;
  }

  /**
   * Folds each counter into result as result*59 plus its hash, using 43 for null; an Integer
   * hashes to its own value. With all four null the steps give 102, 6061, 357642, then 21100921.
   */
  @Override
  public int hashCode(){
    final int PRIME=59;
    int result=1;
    final Object $outOfAreaQuantity=this.getOutOfAreaQuantity();
    result=result*PRIME+($outOfAreaQuantity==null?43:$outOfAreaQuantity.hashCode());
    final Object $withinAreaQuantity=this.getWithinAreaQuantity();
    result=result*PRIME+($withinAreaQuantity==null?43:$withinAreaQuantity.hashCode());
    final Object $agentUserQuantity=this.getAgentUserQuantity();
    result=result*PRIME+($agentUserQuantity==null?43:$agentUserQuantity.hashCode());
    final Object $slaughterHouseQuantity=this.getSlaughterHouseQuantity();
    result=result*PRIME+($slaughterHouseQuantity==null?43:$slaughterHouseQuantity.hashCode());
    return result;
  }

  /**
   * Null counters print as the text null, so the output tells an unset count apart from a zero.
   */
  @Override
  public String toString(){
    return "StatHeatMapTopDTO(outOfAreaQuantity="+this.getOutOfAreaQuantity()+", withinAreaQuantity="+this.getWithinAreaQuantity()+", agentUserQuantity="+this.getAgentUserQuantity()+", slaughterHouseQuantity="+this.getSlaughterHouseQuantity()+")";
  }

}
