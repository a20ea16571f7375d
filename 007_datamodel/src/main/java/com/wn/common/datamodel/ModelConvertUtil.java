/*
 * copyTo makes a new target through its no-argument constructor and copies matching properties
 * with Spring's BeanUtils. copyListTo applies copyTo to each element, and copyPageTo builds a new
 * page around the converted records.
 */
package com.wn.common.datamodel;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.springframework.beans.BeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies between DO, DTO, VO and query objects by matching property names and types; a null
 * source gives null.
 */
public class ModelConvertUtil {

    public static <T> T copyTo(Object source, Class<T> clz) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(clz);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static <T> List<T> copyListTo(List<?> sources, Class<T> clz) {
        if (sources == null) {
            return null;
        }
        // A null element stays in the list as null, since copyTo returns null for it.
        List<T> targets = new ArrayList<>(sources.size());
        for (Object source : sources) {
            targets.add(copyTo(source, clz));
        }
        return targets;
    }

    public static <T> Page<T> copyPageTo(Page<?> source, Class<T> clz) {
        if (source == null) {
            return null;
        }
        // The paging numbers and the search-count flag are carried over; only the records are
        // converted.
        Page<T> target = new Page<>(source.getCurrent(), source.getSize(), source.getTotal(), source.isSearchCount());
        target.setOrders(source.getOrders());
        target.setRecords(copyListTo(source.getRecords(), clz));
        return target;
    }
}
