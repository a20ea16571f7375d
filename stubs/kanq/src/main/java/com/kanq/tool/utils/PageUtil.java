/*
 * Stand-in for the Kanq kqgis tool kit (com.kanq.tool), which no registry serves: written from its callers in
 * 010_talvefen.
 */
package com.kanq.tool.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collections;
import java.util.List;

public final class PageUtil {

    private PageUtil() {
    }

    /** One page of a list held in memory; {@code pageIndex} counts from 0. */
    public static <T> IPage<T> getPage(List<T> list, int pageIndex, int pageSize) {
        Page<T> page = new Page<>(pageIndex + 1L, pageSize, list.size());
        int from = (int) Math.min((long) pageIndex * pageSize, list.size());
        int to = (int) Math.min((long) from + pageSize, list.size());
        page.setRecords(from < 0 ? Collections.emptyList() : list.subList(from, to));
        return page;
    }
}
