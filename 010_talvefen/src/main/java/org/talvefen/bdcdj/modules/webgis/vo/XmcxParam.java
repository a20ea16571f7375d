/*
 * Query parameters with nothing added; validate returns the base check.
 */
package org.talvefen.bdcdj.modules.webgis.vo;

import org.talvefen.core.tool.api.R;

public class XmcxParam extends BaseCxParam {

    @Override
    public R validate(){
        return super.validate();
    }
}
