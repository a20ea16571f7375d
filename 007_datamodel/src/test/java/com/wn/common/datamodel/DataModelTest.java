/*
 * Checks the paging and copy helpers of the data model with a small entity and DTO pair: ItemDO on
 * LogicDeleteBaseDO and ItemDTO on BaseDTO, each adding a name. One test turns a BaseQuery into a
 * Page. The other copies an item to a DTO and back, then copies a page and a list of items.
 */
package com.wn.common.datamodel;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

class DataModelTest {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ItemDO extends LogicDeleteBaseDO {
        private String name;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ItemDTO extends BaseDTO {
        private String name;
    }

    @Test
    void covertToPageCarriesPaging() {
        BaseQuery query = new BaseQuery();
        query.setCurrent(3);
        query.setSize(20);
        query.setSearchCount(false);
        query.setOrders(Collections.singletonList(OrderItem.desc("created_time")));

        Page<ItemDO> page = query.covertToPage();

        assertEquals(3, page.getCurrent());
        assertEquals(20, page.getSize());
        assertFalse(page.isSearchCount());
        assertEquals("created_time", page.getOrders().get(0).getColumn());
        assertFalse(page.getOrders().get(0).isAsc());
    }

    @Test
    void copyHelpersCarryBaseAndOwnFields() {
        Date created = new Date(1_600_000_000_000L);
        ItemDO item = new ItemDO();
        // 9007199254740993 is 2^53 + 1, a value a double cannot hold exactly, so the assertions
        // show the id is copied as a long without rounding.
        item.setId(9007199254740993L);
        // version is declared on both LogicDeleteBaseDO and BaseDTO, so it copies in both
        // directions.
        item.setVersion(4);
        item.setCreatedTime(created);
        item.setIsDeleted(0);
        item.setName("cow");

        ItemDTO dto = item.copyTo(ItemDTO.class);
        assertEquals(9007199254740993L, dto.getId());
        assertEquals(4, dto.getVersion());
        assertEquals(created, dto.getCreatedTime());
        assertEquals("cow", dto.getName());

        ItemDO back = dto.copyTo(ItemDO.class);
        assertEquals(9007199254740993L, back.getId());
        assertEquals(4, back.getVersion());

        // Page 2 of size 10 with 31 rows in total; the copy must keep all three numbers.
        Page<ItemDO> page = new Page<>(2, 10, 31);
        page.setRecords(Collections.singletonList(item));
        Page<ItemDTO> dtoPage = SimpleBaseDO.copyPageTo(page, ItemDTO.class);
        assertEquals(2, dtoPage.getCurrent());
        assertEquals(10, dtoPage.getSize());
        assertEquals(31, dtoPage.getTotal());
        // Equality of the DTOs comes from Lombok's generated equals, which takes in BaseDTO's
        // fields through callSuper.
        assertEquals(dto, dtoPage.getRecords().get(0));

        List<ItemDTO> list = ItemDO.copyListTo(page.getRecords(), ItemDTO.class);
        assertEquals(dto, list.get(0));
        assertNull(ModelConvertUtil.copyTo(null, ItemDTO.class));
    }
}
