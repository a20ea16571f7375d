/*
 * View of an ApiLog for the API docs that adds no fields; Lombok's equals and hashCode also
 * compare the inherited ApiLog fields.
 */
package org.talvefen.modules.app.vo;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.talvefen.modules.app.entity.ApiLog;

/**
 * ApiLog视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ApiLogVO对象", description = "ApiLogVO对象")
public class ApiLogVO extends ApiLog {
	private static final long serialVersionUID = 1L;

}
