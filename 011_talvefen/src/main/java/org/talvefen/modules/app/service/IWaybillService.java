/*
 * Declares the waybill service over WaybillDO: list, single, id and paged lookups, insert, update
 * and a delete by id, exchanging WaybillDTO beside IService's generic CRUD. Paging takes
 * AdminWaybillQuery, while listing and single lookup take WaybillQuery.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.query.WaybillQuery;
import org.talvefen.modules.app.common.vo.WaybillListVO;
import org.talvefen.modules.app.entity.WaybillDO;

public interface IWaybillService extends IService<WaybillDO> {

    /**
     * Returns WaybillListVO rows rather than WaybillDTO, unlike the other lookups.
     */
    List<WaybillListVO> listWaybill(WaybillQuery logisticsWaybillQuery);

    WaybillDTO getWaybill(WaybillQuery logisticsWaybillQuery);

    WaybillDTO getWaybillById(Long id);

    Long addWaybill(WaybillDTO waybillDTO);

    Boolean updateWaybill(WaybillDTO waybillDTO);

    Page<WaybillDTO> pageWaybill(AdminWaybillQuery query);

    /**
     * Declared separately from the removeById that IService already provides.
     */
    Boolean realDeleteById(Long id);
}
