/*
 * Lists the unbind log entries between slaughter houses and buyers that concern the given user,
 * then fills in the names of both parties. A slaughter house user is matched by house id and a
 * slaughter user by buyer user id; any other type leaves the query without either id.
 */
package org.talvefen.modules.app.manager;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationLogDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.query.RelationQuery;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.ISlaughterBuyerRelationLogService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 屠宰场-收购人关联日志表 manager
 */
@Component
public class SlaughterBuyerRelationLogManager {

    private static final Logger log = LoggerFactory.getLogger(SlaughterBuyerRelationLogManager.class);

    @Autowired
    private IAppUserService userService;

    @Autowired
    private ISlaughterBuyerRelationLogService slaughterBuyerRelationLogService;


    public List<SlaughterBuyerRelationLogDTO> list(UserDTO userDTO) {
        RelationQuery query = new RelationQuery();
        if (userDTO.getType() == UserTypeEnum.SLAUGHTER_HOUSE.getCode()) {
            query.setSlaughterHouseId(userDTO.getId());
        } else if (userDTO.getType() == UserTypeEnum.SLAUGHTER.getCode()) {
            query.setBuyerUserId(userDTO.getId());
        }
        List<SlaughterBuyerRelationLogDTO> list = slaughterBuyerRelationLogService.queryUnbindList(query);
        if (CollectionUtils.isNotEmpty(list)) {
            for (SlaughterBuyerRelationLogDTO dto : list) {
                // Each entry triggers two user lookups, one for the buyer and one for the house,
                // so 10 entries cost 20 calls; a lookup that returns null leaves that name unset.
                UserDTO buyerUser = userService.getUserByIdAll(dto.getBuyerUserId());
                if (buyerUser != null) {
                    dto.setBuyerUserName(buyerUser.getUserName());
                }
                UserDTO houseUser = userService.getUserByIdAll(dto.getSlaughterHouseId());
                if (houseUser != null) {
                    dto.setSlaughterHouseName(houseUser.getUserName());
                }
            }
        }
        // A null or empty list from the service is returned as it is.
        return list;
    }

}
