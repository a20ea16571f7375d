/*
 * Declares the transport service over TransportDO: insert, update, single and batch, lookups by id
 * or TransportQuery, paging by AdminWaybillQuery, and an argument-free fetch for auto-close,
 * beside IService's generic CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.query.TransportQuery;
import org.talvefen.modules.app.entity.TransportDO;

public interface ITransportService extends IService<TransportDO> {

    Long addTransport(TransportDTO transportDTO);

    TransportDTO getTransportById(Long id);

    List<TransportDTO> listTransport(TransportQuery query);

    TransportDTO getTransport(TransportQuery query);

    Boolean updateTransport(TransportDTO transportDTO);

    Page<TransportDTO> pageTransport(AdminWaybillQuery query);

    /**
     * Takes a list of DTOs and returns one Boolean for the whole batch.
     */
    Boolean updateBatch(List<TransportDTO> logisticsTransports);

    /**
     * Takes no arguments, so which records it returns is fixed by the method itself.
     */
    List<TransportDTO> queryAutoCloseData();
}
