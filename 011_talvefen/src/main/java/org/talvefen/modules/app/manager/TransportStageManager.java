/*
 * Handles a transport's stage reports and the buyer's review of its acceptance. transportStage
 * checks that the calling driver owns a transport still in TRANSPORT state and has not yet
 * reported that stage, then stores the stage and its pictures. For acceptance it also sets
 * acceptState to UNCHECK and files an ACCEPT_STAGE application for the buyer. It then posts a
 * trajectory to ZMT when the waybill has a filing uuid. approvalAccept moves application and
 * transport to PASS, finishing the transport, or to REJECT. resubmitAccept works only after
 * REJECT: it replaces the acceptance pictures and returns to UNCHECK. Each public method runs in
 * one transaction.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.client.ZmtClientService;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.PictureInfoDTO;
import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.dto.TransportStageInfoDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.MessageEnum;
import org.talvefen.modules.app.common.enums.PictureTypeEnum;
import org.talvefen.modules.app.common.enums.TransportStageEnum;
import org.talvefen.modules.app.common.enums.TransportStageExpEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.enums.WaybillStateEnum;
import org.talvefen.modules.app.common.enums.YesNoEnum;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.query.PictureQuery;
import org.talvefen.modules.app.common.query.TransportStageQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.OutApiSyncAcceptNumParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncTrajectoryDetailVO;
import org.talvefen.modules.app.common.vo.OutApiSyncTrajectoryParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncTrajectoryPictureVO;
import org.talvefen.modules.app.common.vo.VerifyPictureInfoVO;
import org.talvefen.modules.app.constant.Constants;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.service.IPictureInfoService;
import org.talvefen.modules.app.service.ITransportService;
import org.talvefen.modules.app.service.ITransportStageInfoService;
import org.talvefen.modules.app.service.IWaybillService;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 运输单阶段管理类: the driver reports loading, checkpoint and acceptance with their pictures
 * (each also sent to ZMT as a trajectory), and the slaughterhouse approves or rejects the
 * acceptance, which the driver may then resubmit.
 */
@Component
public class TransportStageManager {

    private static final Logger log = LoggerFactory.getLogger(TransportStageManager.class);

    /** ZMT takes at most 9 pictures a trajectory item. */
    private static final int MAX_TRAJECTORY_PICTURES = 9;

    @Autowired
    private UserUtils userUtils;
    /**
     * Builds the application record in initAcceptApplication.
     */
    @Autowired
    private UserManager userManager;
    @Autowired
    private IAppUserService userService;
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
    @Autowired
    private MessageLoggingManager messageLoggingManager;
    /**
     * Outside calls to ZMT: trajectory, acceptance quantity, and the picture name, type and Base64
     * helpers.
     */
    @Autowired
    private ZmtClientService zmtClientService;

    /**
     * 运输单阶段上报: the driver of a transport on its way reports a stage once, with its pictures.
     * The acceptance stage opens the slaughterhouse's acceptance approval.
     *
     * @return the stage record's id
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public String transportStage(TransportStageInfoDTO stageInfoDTO) {
        Validator.notNull(stageInfoDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        // The caller is resolved from the token; its id and type drive the permission checks
        // below.
        UserDTO userDTO = userUtils.getUser(stageInfoDTO.getToken());
        log.info("运输单阶段上报, 当前用户id:{}, 请求参数:{}", userDTO.getId(), JSON.toJSONString(stageInfoDTO));
        Validator.notNull(stageInfoDTO.getTransportId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(stageInfoDTO.getStage(), ErrorCode.INPUT_PARAMETERS_NULL);
        // An unknown stage code yields null and fails as INPUT_PARAMETERS_INVALID rather than
        // INPUT_PARAMETERS_NULL.
        TransportStageEnum stage = TransportStageEnum.findByCode(stageInfoDTO.getStage());
        Validator.notNull(stage, ErrorCode.INPUT_PARAMETERS_INVALID);
        // Only driver accounts may report stages.
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.DRIVER.getCode()), ErrorCode.NO_POWER_GET);

        TransportDTO transport = transportService.getTransportById(stageInfoDTO.getTransportId());
        Validator.notNull(transport, ErrorCode.TRANSPORT_INFO_NULL);
        // The caller must be the driver assigned to this transport, not just any driver.
        Validator.isTrue(userDTO.getId().equals(transport.getDriverUserId()), ErrorCode.NO_POWER_GET);
        // Stages are taken only while the transport is in TRANSPORT state, so a finished transport
        // refuses new reports.
        Validator.isTrue(transport.getState().intValue() == WaybillStateEnum.TRANSPORT.getCode(), ErrorCode.TRANSPORT_INFO_EXP);

        // 每个阶段只上报一次, 验收被驳回后走重新提交
        Validator.isNull(getStageInfo(transport.getId(), stage), ErrorCode.TRANSPORT_IS_EXP);
        // All pictures are checked before anything is written.
        List<PictureInfoDTO> pictureList = stageInfoDTO.getPictureInfoDTOList();
        checkPictures(stage, pictureList);

        // The id is cleared so the insert makes a new row whatever id the client sent. The submit
        // time is the server's clock.
        stageInfoDTO.setId(null);
        stageInfoDTO.setSubmitTime(new Date());
        // A missing exception type defaults to NO.
        if (stageInfoDTO.getExpType() == null) {
            stageInfoDTO.setExpType(TransportStageExpEnum.NO.getCode());
        }
        // The stage row is saved first because its id becomes the linkId of every picture.
        Long stageId = transportStageInfoService.addTransportStage(stageInfoDTO);
        savePictures(stageId, pictureList);

        // Only acceptance needs the buyer's review. acceptState UNCHECK is what approvalAccept
        // requires, and a new application is filed for the buyer.
        if (stage == TransportStageEnum.ACCEPTING) {
            transport.setAcceptState(ApplicationStateEnum.UNCHECK.getCode());
            transportService.updateTransport(transport);
            initAcceptApplication(transport, userDTO);
        }

        // The trajectory goes out after the local writes; if that call throws, rollbackFor =
        // Exception undoes the whole report.
        postTrajectory(transport, stage, stageInfoDTO, pictureList);
        return stageId.toString();
    }

    /**
     * 验收审核: the slaughterhouse (buyer) approves the driver's acceptance, which finishes the
     * transport and reports the received quantity to ZMT, or rejects it with a reason.
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean approvalAccept(ApprovalVO approvalVO) {
        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getLinkId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getApprovalType(), ErrorCode.INPUT_PARAMETERS_NULL);
        UserDTO userDTO = userUtils.getUser(approvalVO.getToken());
        log.info("验收审核, 当前用户id:{}, 请求参数:{}", userDTO.getId(), JSON.toJSONString(approvalVO));
        // Approval types other than the acceptance one are refused with APPLY_TYPE_ERROR.
        Validator.isTrue(approvalVO.getApprovalType() == ApplicationTypeEnum.ACCEPT_STAGE.getCode(), ErrorCode.APPLY_TYPE_ERROR);
        // YES passes; anything else must be exactly NO with a message. For example, result 2 fails
        // INPUT_PARAMETERS_INVALID, and NO with a blank message fails APPLY_MESSAGE_NULL.
        boolean pass = approvalVO.getResult().equals(YesNoEnum.YES.getCode());
        if (!pass) {
            Validator.isTrue(approvalVO.getResult().equals(YesNoEnum.NO.getCode()), ErrorCode.INPUT_PARAMETERS_INVALID);
            Validator.notBlank(approvalVO.getMessage(), ErrorCode.APPLY_MESSAGE_NULL);
        }

        TransportDTO transport = transportService.getTransportById(approvalVO.getLinkId());
        Validator.notNull(transport, ErrorCode.TRANSPORT_INFO_NULL);
        // Only the transport's buyer may decide.
        Validator.isTrue(userDTO.getId().equals(transport.getBuyerUserId()), ErrorCode.NO_POWER_GET);
        // The transport must still be in transit with acceptance awaiting review. A null
        // acceptState, meaning no acceptance has been reported, fails here too.
        Validator.isTrue(transport.getState().intValue() == WaybillStateEnum.TRANSPORT.getCode()
                && transport.getAcceptState() != null
                && transport.getAcceptState().intValue() == ApplicationStateEnum.UNCHECK.getCode(), ErrorCode.TRANSPORT_INFO_EXP);

        // A missing application fails with APPLY_NULL. The application must also be UNCHECK, so
        // transport and application have to agree.
        ApplicationInfoDTO applicationInfoDTO = getAcceptApplication(transport.getId());
        Validator.isTrue(applicationInfoDTO.getState().intValue() == ApplicationStateEnum.UNCHECK.getCode(), ErrorCode.APPLY_STATE_ERROR);
        // The accepting stage row gives the id under which the acceptance picture was stored.
        TransportStageInfoDTO stageInfoDTO = getStageInfo(transport.getId(), TransportStageEnum.ACCEPTING);
        Validator.notNull(stageInfoDTO, ErrorCode.TRANSPORT_IS_EXP);

        VerifyPictureInfoVO acceptInfo = null;
        Date now = new Date();
        if (pass) {
            // The ACCEPT picture of that stage carries the acceptance figures as JSON in its
            // message, parsed here as VerifyPictureInfoVO.
            PictureQuery pictureQuery = new PictureQuery();
            pictureQuery.setLinkId(stageInfoDTO.getId());
            pictureQuery.setType(PictureTypeEnum.ACCEPT.getCode());
            PictureInfoDTO acceptPicture = pictureInfoService.getPictureInfo(pictureQuery);
            // With no picture or a blank message, acceptInfo stays null: the transport is not
            // marked compromise and ZMT gets a null quantity.
            if (acceptPicture != null && StringUtils.isNotBlank(acceptPicture.getMessage())) {
                acceptInfo = JSON.parseObject(acceptPicture.getMessage(), VerifyPictureInfoVO.class);
            }
            applicationInfoDTO.setState(ApplicationStateEnum.PASS.getCode());
            transport.setAcceptState(ApplicationStateEnum.PASS.getCode());
            // Passing finishes the transport; finishTime uses the same now that later goes to ZMT
            // as acceptTime.
            transport.setState(WaybillStateEnum.FINISH.getCode());
            transport.setFinishTime(now);
            // 过磅重量大于实收重量即为让步接收
            boolean compromise = acceptInfo != null && acceptInfo.getGrossWeight() != null && acceptInfo.getAcceptWeight() != null
                    && acceptInfo.getGrossWeight() > acceptInfo.getAcceptWeight();
            // For example, gross weight 1200 with accepted weight 1150 gives COMPROMISE. Equal
            // weights, or either weight missing, gives NO.
            transport.setExpType(compromise ? TransportStageExpEnum.COMPROMISE.getCode() : TransportStageExpEnum.NO.getCode());
        } else {
            // Rejection leaves the transport in TRANSPORT state and marks acceptance REJECT, the
            // state resubmitAccept waits for. The reason is stored on the application.
            applicationInfoDTO.setState(ApplicationStateEnum.REJECT.getCode());
            applicationInfoDTO.setMessage(approvalVO.getMessage());
            transport.setAcceptState(ApplicationStateEnum.REJECT.getCode());
        }
        // Both records are written before the ZMT call, so if that call throws they roll back
        // together.
        applicationInfoService.updateApplicationInfo(applicationInfoDTO);
        transportService.updateTransport(transport);

        if (pass) {
            // 备案接收
            WaybillDTO waybill = waybillService.getWaybillById(transport.getWaybillId());
            // Only waybills filed with ZMT, that is with a non-blank registeredUuid, report the
            // received quantity.
            if (waybill != null && StringUtils.isNotBlank(waybill.getRegisteredUuid())) {
                OutApiSyncAcceptNumParamVO acceptNumParamVO = new OutApiSyncAcceptNumParamVO();
                acceptNumParamVO.setRegisteredUuid(waybill.getRegisteredUuid());
                // The received quantity is acceptNum from the picture message, or null when there
                // is none.
                acceptNumParamVO.setQuantity(acceptInfo == null ? null : acceptInfo.getAcceptNum());
                acceptNumParamVO.setAcceptTime(now);
                // On a pass the message is optional, so the remark may be null.
                acceptNumParamVO.setAcceptRemark(approvalVO.getMessage());
                zmtClientService.postRegisteredDeal(acceptNumParamVO);
            }
        }

        // 消息发送
        messageLoggingManager.messageHandling(transport.getDriverUserId(),
                pass ? MessageEnum.RECEIVE_SUCCESS_DRIVER.getCode() : MessageEnum.RECEIVE_FAIL_DRIVER.getCode());
        // Seller, agent and slaughter-house user each get the other-party message; null or 0 ids
        // are skipped.
        int otherCode = pass ? MessageEnum.RECEIVE_SUCCESS_OTHER.getCode() : MessageEnum.RECEIVE_FAIL_OTHER.getCode();
        for (Long userId : Arrays.asList(transport.getSalerUserId(), transport.getAgentUserId(), transport.getSlaughterHouseId())) {
            if (ObjectUtils.isNotEmpty(userId) && userId != 0L) {
                messageLoggingManager.messageHandling(userId, otherCode);
            }
        }
        // Failures all surface as exceptions from the checks, so a return always carries true.
        return true;
    }

    /**
     * 验收重新提交: after a rejected acceptance the driver sends the acceptance anew, which goes
     * back to the slaughterhouse for approval.
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean resubmitAccept(TransportStageInfoDTO stageInfoDTO) {
        Validator.notNull(stageInfoDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        UserDTO userDTO = userUtils.getUser(stageInfoDTO.getToken());
        log.info("验收重新提交, 当前用户id:{}, 请求参数:{}", userDTO.getId(), JSON.toJSONString(stageInfoDTO));
        // No stage code is read from the body; a resubmission always targets the accepting stage.
        Validator.notNull(stageInfoDTO.getTransportId(), ErrorCode.INPUT_PARAMETERS_NULL);

        TransportDTO transport = transportService.getTransportById(stageInfoDTO.getTransportId());
        Validator.notNull(transport, ErrorCode.TRANSPORT_INFO_NULL);
        Validator.isTrue(userDTO.getId().equals(transport.getDriverUserId()), ErrorCode.NO_POWER_GET);
        // Allowed only after a rejection: the transport must be in TRANSPORT state with
        // acceptState REJECT.
        Validator.isTrue(transport.getState().intValue() == WaybillStateEnum.TRANSPORT.getCode()
                && transport.getAcceptState() != null
                && transport.getAcceptState().intValue() == ApplicationStateEnum.REJECT.getCode(), ErrorCode.TRANSPORT_INFO_EXP);
        ApplicationInfoDTO applicationInfoDTO = getAcceptApplication(transport.getId());
        // The application must agree with the transport and also be REJECT.
        Validator.isTrue(applicationInfoDTO.getState().intValue() == ApplicationStateEnum.REJECT.getCode(), ErrorCode.APPLY_STATE_ERROR);

        // The first acceptance row is updated rather than a second one inserted.
        TransportStageInfoDTO acceptStage = getStageInfo(transport.getId(), TransportStageEnum.ACCEPTING);
        Validator.notNull(acceptStage, ErrorCode.TRANSPORT_IS_EXP);
        List<PictureInfoDTO> pictureList = stageInfoDTO.getPictureInfoDTOList();
        // Same picture rules as a first acceptance, including a message on every picture.
        checkPictures(TransportStageEnum.ACCEPTING, pictureList);

        // Only location, coordinates and submit time are refreshed; expType and the other stage
        // fields keep their first values.
        acceptStage.setSubmitLocation(stageInfoDTO.getSubmitLocation());
        acceptStage.setSubmitLongitude(stageInfoDTO.getSubmitLongitude());
        acceptStage.setSubmitLatitude(stageInfoDTO.getSubmitLatitude());
        acceptStage.setSubmitTime(new Date());
        transportStageInfoService.updateTransportStage(acceptStage);

        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setLinkId(acceptStage.getId());
        // Pictures linked to the stage id are cleared before the new set is saved under the same
        // id.
        pictureInfoService.deleteByLinkId(pictureQuery);
        savePictures(acceptStage.getId(), pictureList);

        transport.setAcceptState(ApplicationStateEnum.UNCHECK.getCode());
        transportService.updateTransport(transport);
        // A new application is filed and the buyer notified again; the rejected application row is
        // not changed here. Unlike a first report, no trajectory goes to ZMT.
        initAcceptApplication(transport, userDTO);
        return true;
    }

    /**
     * Returns null when that stage was never reported, which transportStage relies on to allow one
     * report per stage.
     */
    private TransportStageInfoDTO getStageInfo(Long transportId, TransportStageEnum stage) {
        TransportStageQuery query = new TransportStageQuery();
        query.setTransportId(transportId);
        query.setStage(stage.getCode());
        return transportStageInfoService.getInfo(query);
    }

    /**
     * A missing application is an error rather than null, so callers may read its state at once.
     */
    private ApplicationInfoDTO getAcceptApplication(Long transportId) {
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(transportId);
        applicationQuery.setType(ApplicationTypeEnum.ACCEPT_STAGE.getCode());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        Validator.notNull(applicationInfoDTO, ErrorCode.APPLY_NULL);
        return applicationInfoDTO;
    }

    /**
     * The acceptance goes to the slaughterhouse (the buyer) for approval.
     */
    private void initAcceptApplication(TransportDTO transport, UserDTO driver) {
        // Buyer and driver both go to userManager.initApplicationInfo, which builds the
        // application for this transport id.
        UserDTO buyer = userService.getUserById(transport.getBuyerUserId());
        ApplicationInfoDTO applicationInfoDTO = userManager.initApplicationInfo(ApplicationTypeEnum.ACCEPT_STAGE.getCode(),
                transport.getId(), buyer, driver);
        // Marks linkId as a transport id.
        applicationInfoDTO.setLinkTable(Constants.TB_TRANSPORT);
        applicationInfoService.addApplicationInfo(applicationInfoDTO);
        // Tells the buyer that acceptance proof was uploaded.
        messageLoggingManager.messageHandling(transport.getBuyerUserId(), MessageEnum.RECEIVE_VOUCHER_UPLOAD.getCode());
    }

    /**
     * 装运: empty and loaded car; 过检: the A ticket; 验收: the acceptance, whose message holds the
     * received quantity and weights.
     */
    private void checkPictures(TransportStageEnum stage, List<PictureInfoDTO> pictureList) {
        // A null or empty list fails at once, so every stage needs at least one picture.
        Validator.isTrue(CollectionUtils.isNotEmpty(pictureList), ErrorCode.INPUT_PARAMETERS_NULL);
        List<Integer> types;
        // LOADING allows EMPTY_CAR and LOAD_CAR, CHECKING allows A_TICKET, and any other stage,
        // ACCEPTING included, allows only ACCEPT. For example, an A_TICKET picture in a loading
        // report fails PICTURE_TYPE_ERROR.
        switch (stage) {
            case LOADING:
                types = Arrays.asList(PictureTypeEnum.EMPTY_CAR.getCode(), PictureTypeEnum.LOAD_CAR.getCode());
                break;
            case CHECKING:
                types = Collections.singletonList(PictureTypeEnum.A_TICKET.getCode());
                break;
            default:
                types = Collections.singletonList(PictureTypeEnum.ACCEPT.getCode());
                break;
        }
        for (PictureInfoDTO picture : pictureList) {
            Validator.notNull(picture, ErrorCode.INPUT_PARAMETERS_NULL);
            // Each picture is checked alone; the list need not hold every allowed type, so a
            // loading report with only LOAD_CAR passes.
            Validator.isTrue(types.contains(picture.getType()), ErrorCode.PICTURE_TYPE_ERROR);
            Validator.notBlank(picture.getUrl(), ErrorCode.INPUT_PARAMETERS_NULL);
            // Acceptance pictures must carry their figures as message text, which approvalAccept
            // later parses.
            if (stage == TransportStageEnum.ACCEPTING) {
                Validator.notBlank(picture.getMessage(), ErrorCode.INPUT_PARAMETERS_NULL);
            }
        }
    }

    private void savePictures(Long stageId, List<PictureInfoDTO> pictureList) {
        // sort counts list positions from 1. A picture sent with its own sort keeps it, and the
        // others get their position, e.g. null, 5, null become 1, 5, 3.
        int sort = 1;
        for (PictureInfoDTO picture : pictureList) {
            // The id is cleared so each picture is inserted as a new row. The DTOs are changed in
            // place, and postTrajectory later reads their sort.
            picture.setId(null);
            picture.setLinkId(stageId);
            picture.setLinkTable(Constants.TB_TRANSPORT_STAGE_INFO);
            if (picture.getSort() == null) {
                picture.setSort(sort);
            }
            sort++;
            pictureInfoService.addPictureInfo(picture);
        }
    }

    /**
     * 轨迹信息: the stage, its time and its pictures go to ZMT under the waybill's filing.
     */
    private void postTrajectory(TransportDTO transport, TransportStageEnum stage, TransportStageInfoDTO stageInfoDTO,
                                List<PictureInfoDTO> pictureList) {
        WaybillDTO waybill = waybillService.getWaybillById(transport.getWaybillId());
        // With no waybill or no filing uuid nothing is sent, and the report still succeeds.
        if (waybill == null || StringUtils.isBlank(waybill.getRegisteredUuid())) {
            log.info("运输单无浙牧通备案, 不推送轨迹, 运输单id:{}", transport.getId());
            return;
        }
        List<OutApiSyncTrajectoryPictureVO> pics = new ArrayList<>();
        for (PictureInfoDTO picture : pictureList) {
            // Stops at MAX_TRAJECTORY_PICTURES, so of 12 pictures only the first 9 are sent.
            if (pics.size() == MAX_TRAJECTORY_PICTURES) {
                break;
            }
            OutApiSyncTrajectoryPictureVO pic = new OutApiSyncTrajectoryPictureVO();
            // Name, type and Base64 data all come from zmtClientService helpers applied to the
            // stored URL.
            pic.setPicName(zmtClientService.getImag(picture.getUrl(), "/"));
            pic.setPicType(zmtClientService.getImag(picture.getUrl(), "."));
            pic.setPicData(zmtClientService.getImageBase64(picture.getUrl()));
            pic.setPicSort(picture.getSort());
            pics.add(pic);
        }
        OutApiSyncTrajectoryDetailVO detail = new OutApiSyncTrajectoryDetailVO();
        // The stage text, plus a colon and the location when one is given; e.g. text X with
        // location Y gives X:Y.
        detail.setDescribe(StringUtils.isBlank(stageInfoDTO.getSubmitLocation()) ? stage.getText()
                : stage.getText() + ":" + stageInfoDTO.getSubmitLocation());
        // The server time set when the stage was stored.
        detail.setTime(stageInfoDTO.getSubmitTime());
        detail.setPics(pics);

        OutApiSyncTrajectoryParamVO trajectoryParamVO = new OutApiSyncTrajectoryParamVO();
        trajectoryParamVO.setRegisteredUuid(waybill.getRegisteredUuid());
        // Each call sends exactly one detail item.
        trajectoryParamVO.setDetail_item_list(Collections.singletonList(detail));
        zmtClientService.postTrajectoryReceive(trajectoryParamVO);
    }
}
