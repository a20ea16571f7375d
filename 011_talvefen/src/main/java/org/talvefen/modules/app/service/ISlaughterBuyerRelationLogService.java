/*
 * Declares the log service for SlaughterBuyerRelationLogDO records: inserting a DTO returns a
 * Long, and a RelationQuery lists unbind entries, beside IService's CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationLogDTO;
import org.talvefen.modules.app.common.query.RelationQuery;
import org.talvefen.modules.app.entity.SlaughterBuyerRelationLogDO;

public interface ISlaughterBuyerRelationLogService extends IService<SlaughterBuyerRelationLogDO> {

    Long insert(SlaughterBuyerRelationLogDTO slaughterBuyerRelationLogDTO);

    List<SlaughterBuyerRelationLogDTO> queryUnbindList(RelationQuery query);
}
