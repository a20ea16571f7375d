/*
 * Query parameters that add a fixed list of three column names to the base class; validate returns
 * the base result unchanged, so the base rules apply as they are.
 */
package org.talvefen.bdcdj.modules.webgis.vo;

import java.util.Arrays;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.talvefen.core.tool.api.R;

@ToString
@EqualsAndHashCode(callSuper = false)
public class QlcxParam extends BaseCxParam {
    private final static List<String> CER_FIELDS = Arrays.asList(
            "bdcdyh",
            "qlr",
            "bdcqzh");

    @Override
    public R validate(){
        R validateR= super.validate();
        return validateR;
    }
}
