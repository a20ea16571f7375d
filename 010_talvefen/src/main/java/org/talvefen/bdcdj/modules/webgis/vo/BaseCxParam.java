/*
 * Carries the common inputs of a query request: selected fields, a where expression, paging
 * settings and two extra field names, plus a validate step that every subclass reuses.
 */
package org.talvefen.bdcdj.modules.webgis.vo;

import cn.hutool.core.util.StringUtil;

import com.kanq.tool.api.ApiResultCode;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.talvefen.core.tool.api.R;

@EqualsAndHashCode
@ToString
@Schema(description = "查询基础类")
public class BaseCxParam implements Serializable {
    @Schema(description = "查询字段")
    @Getter
    @Setter
    private String fields;
    @Schema(description = "where条件表达式")
    @Getter
    @Setter
    private String where;
    @Schema(description = "是否分页")
    @Getter
    @Setter
    private boolean usePage=true;
    @Schema(description = "页码(首页为0)")
    @Getter
    @Setter
    private int pageIndex=0;
    @Schema(description = "页大小")
    @Getter
    @Setter
    private int pageSize=10;
    @Getter
    @Setter
    private String summaryField;
    @Getter
    @Setter
    private String chartField;

    /**
     * Fails with NUll_ERROR when fields is null or empty, and returns before paging is touched;
     * otherwise it resets a pageSize of 0 or less to 10 on this object (e.g. -5 becomes 10) and
     * succeeds.
     */
    public R validate(){
        R validateR=R.status(true);
        if(StringUtil.isEmpty(fields)){
            validateR=R.fail(ApiResultCode.NUll_ERROR);
            return validateR;
        }
        if (pageSize<=0){pageSize=10;}
        return validateR;
    }
}
