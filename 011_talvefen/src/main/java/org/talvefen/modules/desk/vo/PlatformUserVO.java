/*
 * View object of PlatformUser with no fields of its own, used as both the filter and the row type
 * of the paged user query.
 */
package org.talvefen.modules.desk.vo;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.talvefen.modules.desk.entity.PlatformUser;

/**
 * 用户信息表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "PlatformUserVO对象", description = "用户信息表")
public class PlatformUserVO extends PlatformUser {

    private static final long serialVersionUID = 1L;
}
