package org.talvefen.modules.app.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.wn.common.exception.BusinessException;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.talvefen.BladeApiTest;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.PictureInfoDTO;
import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.dto.TransportStageInfoDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.PictureTypeEnum;
import org.talvefen.modules.app.common.enums.TransportStageEnum;
import org.talvefen.modules.app.common.enums.TransportStageExpEnum;
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.enums.WaybillStateEnum;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.query.PictureQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.service.IPictureInfoService;
import org.talvefen.modules.app.service.ITransportService;
import org.talvefen.modules.app.service.ITransportStageInfoService;
import org.talvefen.modules.app.service.IWaybillService;

/**
 * J14: the driver reports the acceptance stage with its picture, the slaughterhouse approves it,
 * or rejects it and the driver resubmits.
 */
class TransportStageManagerTest extends BladeApiTest {

    @Autowired
    private TransportStageManager transportStageManager;
    @Autowired
    private ITransportService transportService;
    @Autowired
    private IWaybillService waybillService;
    @Autowired
    private ITransportStageInfoService transportStageInfoService;
    @Autowired
    private IPictureInfoService pictureInfoService;
    @Autowired
    private IApplicationInfoService applicationInfoService;

    private UserDTO buyer;
    private UserDTO driver;
    private String registeredUuid;

    private TransportDTO transportOnTheWay() {
        buyer = user(UserTypeEnum.SLAUGHTER.getCode(), UserStateEnum.PASS.getCode());
        driver = user(UserTypeEnum.DRIVER.getCode(), UserStateEnum.PASS.getCode());
        WaybillDTO waybill = new WaybillDTO();
        waybill.setBuyerUserId(buyer.getId());
        waybill.setState(WaybillStateEnum.FINISH.getCode());
        registeredUuid = "uuid-" + System.nanoTime();
        waybill.setRegisteredUuid(registeredUuid);
        TransportDTO transport = new TransportDTO();
        transport.setWaybillId(waybillService.addWaybill(waybill));
        transport.setBuyerUserId(buyer.getId());
        transport.setDriverUserId(driver.getId());
        transport.setState(WaybillStateEnum.TRANSPORT.getCode());
        transport.setAcceptState(-1);
        return transportService.getTransportById(transportService.addTransport(transport));
    }

    private TransportStageInfoDTO acceptance(Long transportId, int pictureType) {
        PictureInfoDTO picture = new PictureInfoDTO();
        picture.setType(pictureType);
        picture.setUrl(HOSTS.url("/img/accept.jpg"));
        picture.setMessage("{\"acceptNum\":50,\"acceptWeight\":5000,\"grossWeight\":5100}");
        TransportStageInfoDTO stage = new TransportStageInfoDTO();
        stage.setToken(driver.getId().toString());
        stage.setTransportId(transportId);
        stage.setStage(TransportStageEnum.ACCEPTING.getCode());
        stage.setSubmitLocation("屠宰场");
        stage.setPictureInfoDTOList(Collections.singletonList(picture));
        return stage;
    }

    private ApplicationInfoDTO acceptApplication(Long transportId) {
        ApplicationQuery query = new ApplicationQuery();
        query.setLinkId(transportId);
        query.setType(ApplicationTypeEnum.ACCEPT_STAGE.getCode());
        return applicationInfoService.getApplicationInfoByQuery(query);
    }

    private ApprovalVO approval(Long transportId, int result, String message) {
        ApprovalVO approval = new ApprovalVO();
        approval.setToken(buyer.getId().toString());
        approval.setLinkId(transportId);
        approval.setApprovalType(ApplicationTypeEnum.ACCEPT_STAGE.getCode());
        approval.setResult(result);
        approval.setMessage(message);
        return approval;
    }

    @Test
    void acceptanceReportedOnceThenApproved() {
        TransportDTO transport = transportOnTheWay();
        Long stageId = Long.valueOf(transportStageManager.transportStage(acceptance(transport.getId(), PictureTypeEnum.ACCEPT.getCode())));

        assertEquals(TransportStageEnum.ACCEPTING.getCode(), transportStageInfoService.getById(stageId).getStage());
        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setLinkId(stageId);
        assertEquals("tb_transport_stage_info", pictureInfoService.getPictureInfo(pictureQuery).getLinkTable());
        assertEquals(ApplicationStateEnum.UNCHECK.getCode(), transportService.getTransportById(transport.getId()).getAcceptState());
        ApplicationInfoDTO application = acceptApplication(transport.getId());
        assertEquals(ApplicationStateEnum.UNCHECK.getCode(), application.getState());
        assertEquals(buyer.getId(), application.getApplyUserId());
        assertEquals(driver.getId(), application.getSubmitUserId());
        assertEquals(1, calls("/zmt/trajectory/receive", call -> call.params().get("bus_content").contains(registeredUuid)
                && call.params().get("bus_content").split("picName").length == 2).size());

        BusinessException again = assertThrows(BusinessException.class,
                () -> transportStageManager.transportStage(acceptance(transport.getId(), PictureTypeEnum.ACCEPT.getCode())));
        assertEquals(ErrorCode.TRANSPORT_IS_EXP.getCode(), again.getCode());

        transportStageManager.approvalAccept(approval(transport.getId(), 1, null));
        TransportDTO finished = transportService.getTransportById(transport.getId());
        assertEquals(WaybillStateEnum.FINISH.getCode(), finished.getState());
        assertEquals(ApplicationStateEnum.PASS.getCode(), finished.getAcceptState());
        assertEquals(TransportStageExpEnum.COMPROMISE.getCode(), finished.getExpType());
        assertEquals(ApplicationStateEnum.PASS.getCode(), acceptApplication(transport.getId()).getState());
        assertEquals(1, calls("/zmt/registered/deal", call -> call.params().get("bus_content").contains(registeredUuid)
                && call.params().get("bus_content").contains("\"quantity\":50")).size());
    }

    @Test
    void wrongPictureRefusedAndRejectedAcceptanceResubmitted() {
        TransportDTO transport = transportOnTheWay();
        BusinessException wrongPicture = assertThrows(BusinessException.class,
                () -> transportStageManager.transportStage(acceptance(transport.getId(), PictureTypeEnum.A_TICKET.getCode())));
        assertEquals(ErrorCode.PICTURE_TYPE_ERROR.getCode(), wrongPicture.getCode());

        transportStageManager.transportStage(acceptance(transport.getId(), PictureTypeEnum.ACCEPT.getCode()));
        BusinessException noReason = assertThrows(BusinessException.class,
                () -> transportStageManager.approvalAccept(approval(transport.getId(), 0, null)));
        assertEquals(ErrorCode.APPLY_MESSAGE_NULL.getCode(), noReason.getCode());
        transportStageManager.approvalAccept(approval(transport.getId(), 0, "数量不符"));
        assertEquals(ApplicationStateEnum.REJECT.getCode(), transportService.getTransportById(transport.getId()).getAcceptState());

        transportStageManager.resubmitAccept(acceptance(transport.getId(), PictureTypeEnum.ACCEPT.getCode()));
        assertEquals(ApplicationStateEnum.UNCHECK.getCode(), transportService.getTransportById(transport.getId()).getAcceptState());
        ApplicationQuery pending = new ApplicationQuery();
        pending.setLinkId(transport.getId());
        pending.setType(ApplicationTypeEnum.ACCEPT_STAGE.getCode());
        pending.setState(ApplicationStateEnum.UNCHECK.getCode());
        assertEquals(buyer.getId(), applicationInfoService.getApplicationInfoByQuery(pending).getApplyUserId());
    }
}
