/*
 * Gives subclasses a toString that prints their bean properties as a map through Hutool.
 */
package org.talvefen.bdcdj.config.xstream;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

public abstract class AbstractToStringSupport {

    @Override
    public String toString() {
        return ObjectUtil.toString(BeanUtil.beanToMap(this));
    }
}
