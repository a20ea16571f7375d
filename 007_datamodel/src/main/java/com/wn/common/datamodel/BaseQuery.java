/*
 * Query object that inherits the MyBatis-Plus paging fields and can pass them on to a freshly
 * typed Page.
 */
package com.wn.common.datamodel;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseQuery extends Page {

    private static final Logger log = LoggerFactory.getLogger(BaseQuery.class);

    public <T> Page<T> covertToPage() {
        try {
            // Only the current page, size, sort orders and count flag are carried over; records
            // and total keep the new Page's defaults.
            Page<T> page = new Page<>();
            page.setCurrent(this.current);
            page.setSize(this.size);
            page.setOrders(this.orders);
            page.setSearchCount(this.isSearchCount);
            return page;
        } catch (Exception e) {
            log.error("BaseQuery covert to Page<T> failed.", e);
            throw new RuntimeException(e);
        }
    }
}
