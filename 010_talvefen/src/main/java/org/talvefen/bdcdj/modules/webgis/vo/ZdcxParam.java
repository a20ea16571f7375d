/*
 * Query parameters that add a GeoJSON geometry string to the base fields; validation is the base
 * check unchanged.
 */
package org.talvefen.bdcdj.modules.webgis.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.talvefen.core.tool.api.R;

@ToString
@EqualsAndHashCode(callSuper = false)
@Schema(description = "宗地查询接口参数")
public class ZdcxParam extends BaseCxParam{
    @Getter
    @Setter
    @Schema(description = "空间条件(geojson)")
    private String geometry;

    /**
     * Returns the inherited where text unchanged.
     */
    public String zdWhere(){
        return getWhere();
    }
    @Override
    public R validate() {
        return super.validate();
    }
}
