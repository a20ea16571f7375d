/*
 * Calls UserManager directly and reads the effects back through IApplicationInfoService and
 * userService. initApplicationInfo builds a request that each test completes with its link table
 * before filing it through addApplicationInfo; latest() then fetches it by link id and type. The
 * other cases approve a farm's registration, and save one outside supplier twice to check that
 * both saves end in a single farm user.
 */
package org.talvefen.modules.app.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.talvefen.BladeApiTest;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.OutApiSyncSupplierResultVO;
import org.talvefen.modules.app.entity.UserDO;
import org.talvefen.modules.app.service.IApplicationInfoService;

/**
 * The applications that waybills and transports file, registration review and
 * the farms synced from ZMT.
 */
class UserManagerTest extends BladeApiTest {

    @Autowired
    private UserManager userManager;
    @Autowired
    private IApplicationInfoService applicationInfoService;

    /**
     * Looks up the request matching the link id and type through getApplicationInfoByQuery.
     */
    private ApplicationInfoDTO latest(Long linkId, int type) {
        ApplicationQuery query = new ApplicationQuery();
        query.setLinkId(linkId);
        query.setType(type);
        return applicationInfoService.getApplicationInfoByQuery(query);
    }

    @Test
    void applicationForAFarmKnownOnlyToZmtIsFiled() {
        UserDTO slaughter = user(UserTypeEnum.SLAUGHTER.getCode(), UserStateEnum.PASS.getCode());
        Long waybillId = System.nanoTime();
        // With a null apply user the filed request is pending, takes its submitter's id and name
        // from the slaughter user and has no apply user id.
        ApplicationInfoDTO application = userManager.initApplicationInfo(ApplicationTypeEnum.WAYBILL.getCode(), waybillId, null, slaughter);
        application.setLinkTable("tb_waybill");
        applicationInfoService.addApplicationInfo(application);

        ApplicationInfoDTO filed = latest(waybillId, ApplicationTypeEnum.WAYBILL.getCode());
        assertEquals(ApplicationStateEnum.UNCHECK.getCode(), filed.getState());
        assertEquals(slaughter.getId(), filed.getSubmitUserId());
        assertEquals(slaughter.getUserName(), filed.getSubmitUserName());
        assertNull(filed.getApplyUserId());
    }

    @Test
    void approvedRegistrationEnablesTheUser() {
        UserDTO farm = user(UserTypeEnum.FARM.getCode(), UserStateEnum.UNCHECK.getCode());
        // The farm registers itself, so it is both the apply and the submit user of its type-USER
        // request.
        ApplicationInfoDTO application = userManager.initApplicationInfo(ApplicationTypeEnum.USER.getCode(), farm.getId(), farm, farm);
        application.setLinkTable("tb_user");
        applicationInfoService.addApplicationInfo(application);

        ApprovalVO approval = new ApprovalVO();
        approval.setLinkId(farm.getId());
        approval.setApprovalType(ApplicationTypeEnum.USER.getCode());
        approval.setResult(1);
        // Result 1 passes it: the user's state turns PASS and the request's state turns PASS.
        userManager.approvalRegisterUser(approval);

        assertEquals(UserStateEnum.PASS.getCode(), userService.getUserById(farm.getId()).getState());
        assertEquals(ApplicationStateEnum.PASS.getCode(), latest(farm.getId(), ApplicationTypeEnum.USER.getCode()).getState());
    }

    @Test
    void supplierSyncKeepsOneFarmPerSupplier() {
        OutApiSyncSupplierResultVO supplier = new OutApiSyncSupplierResultVO();
        supplier.setSupplierId(System.nanoTime());
        // Saved as farm "青山养殖场": the leading "1." and the bracketed "（东区）" are not kept.
        supplier.setSupplierName("1.青山养殖场（东区）");
        supplier.setSupplierTel("13800000001");
        userManager.saveSupplier(supplier);
        supplier.setSupplierTel("13800000002");
        // The second save with the same supplier id updates the one farm's phone to the new number
        // instead of adding a row.
        userManager.saveSupplier(supplier);

        List<UserDO> farms = userService.list(Wrappers.<UserDO>lambdaQuery().eq(UserDO::getZmtUserId, supplier.getSupplierId()));
        assertEquals(1, farms.size());
        assertEquals("青山养殖场", farms.get(0).getUserName());
        assertEquals("13800000002", farms.get(0).getPhone());
        assertEquals(UserTypeEnum.FARM.getCode(), farms.get(0).getType());
    }
}
