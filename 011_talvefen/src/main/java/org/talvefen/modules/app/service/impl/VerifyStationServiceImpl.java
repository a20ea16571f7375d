/*
 * Copies checkpoint data from ZmtClientService into the local verify station table.
 * updateVerifyStation lists the slaughter-type users, asks the client for the checkpoints tied to
 * each user's zmtId, and inserts a station for each checkpoint whose id is not yet stored.
 * Stations that already exist are left unchanged. getVerifyById serves outside callers and also
 * performs that existence check.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.client.ZmtClientService;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.dto.VerifyStationDTO;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.query.UserQuery;
import org.talvefen.modules.app.common.vo.OutApiSyncCheckPointResultVO;
import org.talvefen.modules.app.entity.VerifyStationDO;
import org.talvefen.modules.app.mapper.VerifyStationMapper;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IVerifyStationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VerifyStationServiceImpl extends ServiceImpl<VerifyStationMapper, VerifyStationDO> implements IVerifyStationService {

    @Autowired
    private ZmtClientService zmtClientService;

    @Autowired
    private IAppUserService appUserService;

    @Override
    public VerifyStationDTO getVerifyById(Long verifyId) {
        VerifyStationDO verifyStationDO = this.getById(verifyId);
        return verifyStationDO == null ? null : verifyStationDO.copyTo(VerifyStationDTO.class);
    }

    @Override
    public void updateVerifyStation() {
        UserQuery userQuery = new UserQuery();
        userQuery.setType(UserTypeEnum.SLAUGHTER.getCode());
        List<UserDTO> userDTOS = appUserService.listUser(userQuery);

        for (UserDTO userDTO : userDTOS) {
            // Users whose zmtId is empty or zero are skipped without calling the client.
            if (StringUtil.isEmpty(userDTO.getZmtId()) || userDTO.getZmtId() == 0) {
                continue;
            }
            List<OutApiSyncCheckPointResultVO> list = zmtClientService.getCheckPoint(userDTO.getZmtId());
            for (OutApiSyncCheckPointResultVO check : list) {
                // The checkpoint id is reused as the station's primary key, so looking it up by id
                // finds checkpoints copied earlier and keeps repeated runs from inserting
                // duplicates.
                VerifyStationDTO exist = this.getVerifyById(check.getCheckpointId());
                if (StringUtil.isEmpty(exist)) {

                    VerifyStationDO verifyStationDO = new VerifyStationDO();
                    verifyStationDO.setName(check.getCheckpointName());
                    verifyStationDO.setId(check.getCheckpointId());
                    verifyStationDO.setAddress(check.getAddress());
                    // Road and phone get fixed values because only the name, id and address are
                    // taken from the checkpoint.
                    verifyStationDO.setRoad("");
                    verifyStationDO.setPhone("00");

                    this.save(verifyStationDO);
                }
            }

        }

    }
}
