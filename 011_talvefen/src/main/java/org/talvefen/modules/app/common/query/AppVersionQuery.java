/*
 * Query object for app version lookups that adds no fields of its own beyond what BaseQuery
 * provides.
 */
package org.talvefen.modules.app.common.query;

import com.wn.common.datamodel.BaseQuery;

import io.swagger.annotations.Api;
import lombok.Data;

@Data
@Api(tags = "app版本管理查询条件")
public class AppVersionQuery extends BaseQuery {
    private static final long serialVersionUID = 3315064777503424033L;


}
