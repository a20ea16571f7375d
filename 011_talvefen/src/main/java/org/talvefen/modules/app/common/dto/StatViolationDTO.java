/*
 * Describes one driver's violation tally as a mutable bean: a driver id and name, an Integer
 * violation type and an Integer count. The driver id carries two serializer annotations, so
 * fastjson and Jackson each get their own instruction for it; Swagger reads the rest only for the
 * API docs. equals, hashCode and toString read all four fields through the getters.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * fastjson's ToStringSerializer writes driverUserId through toString as a JSON string, for example
 * "7" rather than 7. JavaScript clients can then read ids above 2^53 without losing digits.
 */
@ApiModel(value = "StatViolationDTO", description = "违规统计信息")
public class StatViolationDTO {
  private static final long serialVersionUID = 1L;
  /**
   * 司机id
   */
  @JSONField(serializeUsing = ToStringSerializer.class)
  @JsonSerialize(using = Long2StringSerializer.class)
  @ApiModelProperty(name = "driverUserId", value = "司机id")
  private Long driverUserId;

  /**
   * 司机名称
   */
  @ApiModelProperty(name = "driverUserName", value = "司机名称")
  private String driverUserName;

  /**
   * 违规类型 1-行程异常
   */
  @ApiModelProperty(name = "expType", value = "违规类型 1-行程异常")
  private Integer expType;

  /**
   * 违规次数
   */
  @ApiModelProperty(name = "violations", value = "违规次数")
  private Integer violations;

  public Long getDriverUserId() {
    return this.driverUserId;
  }

  public String getDriverUserName() {
    return this.driverUserName;
  }

  /**
   * The value comes back boxed and may be null. Testing it against a type code with == on Integer
   * compares references, so use equals after a null check.
   */
  public Integer getExpType() {
    return this.expType;
  }

  public Integer getViolations() {
    return this.violations;
  }

  public void setDriverUserId(final Long driverUserId) {
    this.driverUserId = driverUserId;
  }

  public void setDriverUserName(final String driverUserName) {
    this.driverUserName = driverUserName;
  }

  public void setExpType(final Integer expType) {
    this.expType = expType;
  }

  public void setViolations(final Integer violations) {
    this.violations = violations;
  }

  /**
   * The id, type and count are compared before the name, and all four must match null-safely. Two
   * rows for the same driver with different types are therefore unequal.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StatViolationDTO)) {
      return false;
    }
    final StatViolationDTO other = (StatViolationDTO) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$driverUserId = this.getDriverUserId();
    final Object other$driverUserId = other.getDriverUserId();
    if (this$driverUserId == null ? other$driverUserId != null : !this$driverUserId.equals(other$driverUserId)) {
      return false;
    }
    final Object this$expType = this.getExpType();
    final Object other$expType = other.getExpType();
    if (this$expType == null ? other$expType != null : !this$expType.equals(other$expType)) {
      return false;
    }
    final Object this$violations = this.getViolations();
    final Object other$violations = other.getViolations();
    if (this$violations == null ? other$violations != null : !this$violations.equals(other$violations)) {
      return false;
    }
    final Object this$driverUserName = this.getDriverUserName();
    final Object other$driverUserName = other.getDriverUserName();
    if (this$driverUserName == null ? other$driverUserName != null : !this$driverUserName.equals(other$driverUserName)) {
      return false;
    }
    return true;
  }

  /**
   * equals asks this of the other object, so a subclass that overrides it keeps equality
   * symmetric.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof StatViolationDTO;
  }

  /**
   * Long.hashCode XORs the high and low 32 bits, so a small id hashes to itself. With id 7, type
   * 1, count 3 and no name the steps give 66, 3895, 229808, then 229808*59+43 = 13558715.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $driverUserId = this.getDriverUserId();
    result = result * PRIME + ($driverUserId == null ? 43 : $driverUserId.hashCode());
    final Object $expType = this.getExpType();
    result = result * PRIME + ($expType == null ? 43 : $expType.hashCode());
    final Object $violations = this.getViolations();
    result = result * PRIME + ($violations == null ? 43 : $violations.hashCode());
    final Object $driverUserName = this.getDriverUserName();
    result = result * PRIME + ($driverUserName == null ? 43 : $driverUserName.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "StatViolationDTO(driverUserId=" + this.getDriverUserId() + ", driverUserName=" + this.getDriverUserName() + ", expType=" + this.getExpType() + ", violations=" + this.getViolations() + ")";
  }
}
