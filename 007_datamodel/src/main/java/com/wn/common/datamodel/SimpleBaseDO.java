/*
 * Serializable base for data objects whose copy helpers all delegate to ModelConvertUtil,
 * converting one object, a list or a whole Page into another class, with list and page targets
 * limited to BaseDTO subtypes.
 */
package com.wn.common.datamodel;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SimpleBaseDO implements Serializable {

    private static final long serialVersionUID = 1L;

    public <T> T copyTo(Class<T> clz) {
        return ModelConvertUtil.copyTo(this, clz);
    }

    public static <A extends SimpleBaseDO, B extends BaseDTO> List<B> copyListTo(List<A> sources, Class<B> clz) {
        return ModelConvertUtil.copyListTo(sources, clz);
    }

    public static <A extends SimpleBaseDO, B extends BaseDTO> Page<B> copyPageTo(Page<A> source, Class<B> clz) {
        return ModelConvertUtil.copyPageTo(source, clz);
    }
}
