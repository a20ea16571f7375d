/*
 * Holds one province's row for the middle part of a heat-map statistic as a mutable bean: an id, a
 * name and an Integer quantity. Callers fill it through the setters, and serializers read it
 * through the getters. equals, hashCode and toString each read all three fields through the
 * getters, so beans that print alike also compare and hash alike.
 */
package org.talvefen.modules.app.common.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Swagger reads these annotations only for the API documentation. For provId, Jackson calls the
 * named Long2StringSerializer instead of its default Long handling.
 */
@ApiModel(value = "StatHeatMapMidDTO", description = "热力图统计（中部）")
public class StatHeatMapMidDTO {
  private static final long serialVersionUID = 1L;

  /**
   * 省份id
   */
  @JsonSerialize(using = Long2StringSerializer.class)
  @ApiModelProperty(name = "provId", value = "省份id")
  private Long provId;

  /**
   * 省份名称
   */
  @ApiModelProperty(name = "provName", value = "省份名称")
  private String provName;

  /**
   * 调入量
   */
  @ApiModelProperty(name = "quantity", value = "调入量")
  private Integer quantity;

  public Long getProvId() {
    return this.provId;
  }

  public String getProvName() {
    return this.provName;
  }

  public Integer getQuantity() {
    return this.quantity;
  }

  public void setProvId(final Long provId) {
    this.provId = provId;
  }

  public void setProvName(final String provName) {
    this.provName = provName;
  }

  public void setQuantity(final Integer quantity) {
    this.quantity = quantity;
  }

  /**
   * Each pair is compared null-safely: two nulls match, but null against a value does not. The
   * order of the checks only decides how soon a mismatch returns.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StatHeatMapMidDTO)) {
      return false;
    }
    final StatHeatMapMidDTO other = (StatHeatMapMidDTO) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$provId = this.getProvId();
    final Object other$provId = other.getProvId();
    if (this$provId == null ? other$provId != null : !this$provId.equals(other$provId)) {
      return false;
    }
    final Object this$quantity = this.getQuantity();
    final Object other$quantity = other.getQuantity();
    if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity)) {
      return false;
    }
    final Object this$provName = this.getProvName();
    final Object other$provName = other.getProvName();
    if (this$provName == null ? other$provName != null : !this$provName.equals(other$provName)) {
      return false;
    }
    return true;
  }

  /**
   * equals also asks the other object, so a subclass that overrides this to refuse the base type
   * keeps equality symmetric.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof StatHeatMapMidDTO;
  }

  /**
   * A null field adds 43. With provId 1L, quantity 5 and no name: (1*59+1)*59+5 = 3545, then
   * 3545*59+43 = 209198. Calling a setter after the bean is in a HashSet changes this value.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $provId = this.getProvId();
    result = result * PRIME + ($provId == null ? 43 : $provId.hashCode());
    final Object $quantity = this.getQuantity();
    result = result * PRIME + ($quantity == null ? 43 : $quantity.hashCode());
    final Object $provName = this.getProvName();
    result = result * PRIME + ($provName == null ? 43 : $provName.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "StatHeatMapMidDTO(provId=" + this.getProvId() + ", provName=" + this.getProvName() + ", quantity=" + this.getQuantity() + ")";
  }
}
