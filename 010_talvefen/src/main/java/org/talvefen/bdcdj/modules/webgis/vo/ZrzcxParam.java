/*
 * Query parameters identical to the base class; validate delegates to it, so an empty fields value
 * fails and pageSize is normalized.
 */
package org.talvefen.bdcdj.modules.webgis.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.talvefen.core.tool.api.R;

@ToString
@EqualsAndHashCode
@Schema(description = "自然幢查询参数")
public class ZrzcxParam extends BaseCxParam {

    @Override
    public R validate(){
        return super.validate();
    }
}
