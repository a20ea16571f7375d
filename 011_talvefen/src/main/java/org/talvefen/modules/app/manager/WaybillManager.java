/*
 * Runs the waybill (filing record) life cycle: creation by a slaughter buyer or a slaughter house,
 * an optional slaughter approval, approval by the farm or agent, approval by the animal bureau,
 * and resubmission, cancellation, deletion and list or detail views. createWaybill and resubmit
 * validate input with checkWaybill and then take one of two paths. One path adds a SLAUGHTER
 * application and leaves the waybill in WAYBILL_SLAUGHTER for approvalOrderBySlaughter. The other
 * calls initApplication through the Spring proxy to add WAYBILL applications for the farm and the
 * agent. approvalWaybill moves UNCHECK to PASS or REJECT and, on a pass, registers the record
 * through zmtClientService and adds the WAYBILL_APPROVAL application that approvalWaybillByBureau
 * needs before it moves PASS to FINISH or UNPASS. Application records keyed by link id and type
 * are the state the list, detail and resubmit methods read back, and messageLoggingManager
 * notifies the parties at each step.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.datamodel.BaseDO;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.client.ZmtClientService;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.PictureInfoDTO;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationDTO;
import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.dto.VerifyStationDTO;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.MessageEnum;
import org.talvefen.modules.app.common.enums.PictureTypeEnum;
import org.talvefen.modules.app.common.enums.RelationStateEnum;
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.enums.WaybillClientStateEnum;
import org.talvefen.modules.app.common.enums.WaybillStateEnum;
import org.talvefen.modules.app.common.enums.YesNoEnum;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.query.PictureQuery;
import org.talvefen.modules.app.common.query.TransportQuery;
import org.talvefen.modules.app.common.query.UserQuery;
import org.talvefen.modules.app.common.query.WaybillClientQuery;
import org.talvefen.modules.app.common.query.WaybillQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.OutApiSyncAcceptNumParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncRecordParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncRecordResultVO;
import org.talvefen.modules.app.common.vo.WaybillListVO;
import org.talvefen.modules.app.constant.Constants;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.WaybillDO;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.service.IContractService;
import org.talvefen.modules.app.service.IPictureInfoService;
import org.talvefen.modules.app.service.ISlaughterBuyerRelationService;
import org.talvefen.modules.app.service.ITransportService;
import org.talvefen.modules.app.service.IVerifyStationService;
import org.talvefen.modules.app.service.IWaybillService;
import org.talvefen.modules.app.utils.UserUtils;
import org.talvefen.modules.app.vo.CarPush;
import org.talvefen.modules.app.vo.CarPushVo;
import org.talvefen.modules.app.vo.CarVo;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring component with refresh scope. createWaybill, resubmit and approvalOrderBySlaughter reach
 * initApplication through AopContext.currentProxy(), which only works when the application context
 * exposes the AOP proxy; otherwise Spring throws IllegalStateException.
 */
@Component
@RefreshScope
/**
 * 调运单管理类
 *
 */
public class WaybillManager {

    private static final Logger log = LoggerFactory.getLogger(WaybillManager.class);

    /**
     * Used only by createWaybill, to count waybills per user and verify station.
     */
    @Autowired
    private BladeRedis bladeRedis;

    /**
     * Turns a request token into the calling user; every client-facing method starts from that
     * user.
     */
    @Autowired
    private UserUtils userUtils;

    @Autowired
    private IWaybillService waybillService;

    @Autowired
    private ITransportService transportService;

    /**
     * Supplies initApplicationInfo, which builds the application records, and getUserByID, which
     * the auto-approval blocks use to read autoSubmit.
     */
    @Autowired
    private UserManager userManager;

    /**
     * Remote client for the record registry: registration in initZmtApply, cancellation in
     * cancelBill and cancel, and car push in carNoPush.
     */
    @Autowired
    private ZmtClientService zmtClientService;

    @Autowired
    private IContractService contractService;

    @Autowired
    private IAppUserService userService;

    @Autowired
    private IPictureInfoService pictureInfoService;

    @Autowired
    private IVerifyStationService verifyStationService;

    /**
     * Stores the application records that carry each approval step's state and message; most
     * methods here read or write them by link id and type.
     */
    @Autowired
    private IApplicationInfoService applicationInfoService;

    @Autowired
    private MessageLoggingManager messageLoggingManager;

    /**
     * Holds the slaughter house to buyer binding, including the ifAutoApply flag that decides
     * whether a house-created waybill needs the buyer's slaughter approval.
     */
    @Autowired
    private ISlaughterBuyerRelationService slaughterBuyerRelationService;

    /**
     * Log prefix built from the runtime class's simple name followed by a colon.
     */
    private final String HEAD = getClass().getSimpleName() + ":";


    /**
     * 获取我的调运单
     *
     * @return
     */
    public List<WaybillListVO> getWaybillList(WaybillClientQuery waybillClientQuery) {
        // The token is resolved before anything else, so every later branch works with a known
        // user and user type.
        UserDTO userDTO = userUtils.getUser(waybillClientQuery.getToken());
        log.info(HEAD + "获取调运单列表, 当前用户id:{}", userDTO.getId());

        // The role picks the single participant column the query filters on. FARM filters by
        // seller, SLAUGHTER by buyer, SLAUGHTER_HOUSE by house and AGENT by agent; any other type
        // is refused with NO_POWER_GET.
        UserTypeEnum type = UserTypeEnum.findByCode(userDTO.getType());
        WaybillQuery query = new WaybillQuery();

        switch (type) {
            case FARM:
                query.setSalerId(userDTO.getId());
                break;
            case SLAUGHTER:
                query.setBuyerId(userDTO.getId());
                break;
            case SLAUGHTER_HOUSE:
                query.setSlaughterHouseId(userDTO.getId());
                break;
            case AGENT:
                query.setAgentId(userDTO.getId());
                break;
            default:
                Validator.isTrue(false, ErrorCode.NO_POWER_GET);
                break;
        }

        // Maps the client tab to waybill state codes. Going (or no state given) gives UNCHECK,
        // PASS and WAYBILL_SLAUGHTER; FINISH gives FINISH; REJECT gives REJECT, UNPASS and
        // WAYBILL_SLAUGHTER_REJECT; ALL sets the list to null instead of a list of codes. Any
        // other value leaves the list empty.
        List<Integer> stateList = new ArrayList<>();
        if (waybillClientQuery == null || waybillClientQuery.getState() == null || waybillClientQuery.getState() == WaybillClientStateEnum.Going.getCode()) {
            stateList.add(WaybillStateEnum.UNCHECK.getCode());
            stateList.add(WaybillStateEnum.PASS.getCode());
            stateList.add(WaybillStateEnum.WAYBILL_SLAUGHTER.getCode());
        } else {
            if (waybillClientQuery.getState() == WaybillClientStateEnum.FINISH.getCode()) {
                stateList.add(WaybillStateEnum.FINISH.getCode());
            } else if (waybillClientQuery.getState() == WaybillClientStateEnum.REJECT.getCode()) {
                stateList.add(WaybillStateEnum.REJECT.getCode());
                stateList.add(WaybillStateEnum.UNPASS.getCode());
                stateList.add(WaybillStateEnum.WAYBILL_SLAUGHTER_REJECT.getCode());
            } else if (waybillClientQuery.getState() == WaybillClientStateEnum.ALL.getCode()) {
                stateList = null;
            }
        }
        query.setStateList(stateList);
        // Each listed row is enriched one by one, so a page of n waybills costs n waybill reloads
        // plus one or two application lookups per row.
        List<WaybillListVO> waybillListVOS = waybillService.listWaybill(query);
        if (CollectionUtils.isNotEmpty(waybillListVOS)) {
            // One query object is shared by all rows. Its link id and type are reset at the top of
            // each pass because the fallback below may have switched the type to SLAUGHTER.
            ApplicationQuery applicationQuery = new ApplicationQuery();
            for (WaybillListVO waybillListVO : waybillListVOS) {
                // The full waybill is reloaded only to read slaughterHouseId, which the list row
                // does not carry.
                WaybillDTO waybill = waybillService.getWaybillById(waybillListVO.getId());
                applicationQuery.setLinkId(waybillListVO.getId());
                applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
                ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);

                // A house-created waybill that went through slaughter approval may have no WAYBILL
                // application yet, so the SLAUGHTER application is used in its place to find who
                // submitted it.
                if (ObjectUtils.isEmpty(applicationInfoDTO) && waybill.getSlaughterHouseId() != null && waybill.getSlaughterHouseId() != 0L) {
                    applicationQuery.setType(ApplicationTypeEnum.SLAUGHTER.getCode());
                    applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                }
                // ifCreator is YES only when an application was found and its submitter is the
                // current user; a missing application gives NO.
                waybillListVO.setIfCreator(applicationInfoDTO != null && userDTO.getId().equals(applicationInfoDTO.getSubmitUserId()) ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
            }
        }
        return waybillListVOS;
    }


    /**
     * 获取我的备案单
     *
     * @return
     */
    public List<WaybillListVO> getbillList(WaybillClientQuery waybillClientQuery) {

        // Same role filter as getWaybillList, except that a DRIVER is accepted here and adds no
        // waybill filter, because drivers only see transport rows.
        UserDTO userDTO = userUtils.getUser(waybillClientQuery.getToken());
        UserTypeEnum type = UserTypeEnum.findByCode(userDTO.getType());
        WaybillQuery query = new WaybillQuery();
        switch (type) {
            case FARM:
                query.setSalerId(userDTO.getId());
                break;
            case SLAUGHTER:
                query.setBuyerId(userDTO.getId());
                break;
            case SLAUGHTER_HOUSE:
                query.setSlaughterHouseId(userDTO.getId());
                break;
            case AGENT:
                query.setAgentId(userDTO.getId());
                break;
            case DRIVER:
                // 备案单上没有司机，司机只查下面的运输单
                break;
            default:
                Validator.isTrue(false, ErrorCode.NO_POWER_GET);
                break;
        }
        // Waybill states use the same tab mapping as getWaybillList; the transport rows further
        // down get their own mapping.
        List<Integer> stateList = new ArrayList<>();
        if (waybillClientQuery == null || waybillClientQuery.getState() == null || waybillClientQuery.getState() == WaybillClientStateEnum.Going.getCode()) {
            stateList.add(WaybillStateEnum.UNCHECK.getCode());
            stateList.add(WaybillStateEnum.PASS.getCode());
            stateList.add(WaybillStateEnum.WAYBILL_SLAUGHTER.getCode());
        } else {
            if (waybillClientQuery.getState() == WaybillClientStateEnum.FINISH.getCode()) {
                stateList.add(WaybillStateEnum.FINISH.getCode());
            } else if (waybillClientQuery.getState() == WaybillClientStateEnum.REJECT.getCode()) {
                stateList.add(WaybillStateEnum.REJECT.getCode());
                stateList.add(WaybillStateEnum.UNPASS.getCode());
                stateList.add(WaybillStateEnum.WAYBILL_SLAUGHTER_REJECT.getCode());
            } else if (waybillClientQuery.getState() == WaybillClientStateEnum.ALL.getCode()) {
                stateList = null;
            }
        }
        query.setStateList(stateList);
        // A driver skips the waybill query entirely, so waybillListVOS starts as null and is only
        // filled from transports below.
        List<WaybillListVO> waybillListVOS = type == UserTypeEnum.DRIVER ? null : waybillService.listWaybill(query);
        if (CollectionUtils.isNotEmpty(waybillListVOS)) {
            ApplicationQuery applicationQuery = new ApplicationQuery();

            for (WaybillListVO waybillListVO : waybillListVOS) {
                WaybillDTO waybill = waybillService.getWaybillById(waybillListVO.getId());
                applicationQuery.setLinkId(waybillListVO.getId());
                applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
                ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                if (ObjectUtils.isEmpty(applicationInfoDTO) && waybill.getSlaughterHouseId() != null && waybill.getSlaughterHouseId() != 0L) {
                    applicationQuery.setType(ApplicationTypeEnum.SLAUGHTER.getCode());
                    applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                }
                // Type 1 marks a waybill row and type 2 marks a transport row, so the client can
                // tell the two kinds apart in the merged list.
                waybillListVO.setType(1);
                // Unlike getWaybillList, this line reads the application's submitter without first
                // checking that an application was found.
                waybillListVO.setIfCreator(userDTO.getId().equals(applicationInfoDTO.getSubmitUserId()) ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
            }
        }
        // Transport tab mapping differs from the waybill one. Going gives UNCHECK, PASS and
        // TRANSPORT; REJECT gives only REJECT and UNPASS; FINISH and ALL behave as before.
        TransportQuery transportQuery = new TransportQuery();
        stateList = new ArrayList<>();
        if (waybillClientQuery == null || waybillClientQuery.getState() == null || waybillClientQuery.getState() == WaybillClientStateEnum.Going.getCode()) {
            stateList.add(WaybillStateEnum.UNCHECK.getCode());
            stateList.add(WaybillStateEnum.PASS.getCode());
            stateList.add(WaybillStateEnum.TRANSPORT.getCode());
        } else {
            if (waybillClientQuery.getState() == WaybillClientStateEnum.FINISH.getCode()) {
                stateList.add(WaybillStateEnum.FINISH.getCode());
            } else if (waybillClientQuery.getState() == WaybillClientStateEnum.REJECT.getCode()) {
                stateList.add(WaybillStateEnum.REJECT.getCode());
                stateList.add(WaybillStateEnum.UNPASS.getCode());
            } else if (waybillClientQuery.getState() == WaybillClientStateEnum.ALL.getCode()) {
                stateList = null;
            }
        }
        transportQuery.setStateList(stateList);

        // Transports are filtered by the same roles as waybills plus DRIVER, which filters by
        // driver id; any other type is refused with NO_POWER_GET.
        if (userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode())) {
            transportQuery.setBuyerId(userDTO.getId());
        } else if (userDTO.getType().equals(UserTypeEnum.FARM.getCode())) {
            transportQuery.setSalerId(userDTO.getId());
        } else if (userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode())) {
            transportQuery.setSlaughterHouseId(userDTO.getId());
        } else if (userDTO.getType().equals(UserTypeEnum.AGENT.getCode())) {
            transportQuery.setAgentId(userDTO.getId());
        } else if (userDTO.getType().equals(UserTypeEnum.DRIVER.getCode())) {
            transportQuery.setDriverId(userDTO.getId());
        } else {
            Validator.isTrue(false, ErrorCode.NO_POWER_GET);
        }
        List<WaybillListVO> waybillListVOList = new ArrayList<>();
        List<TransportDTO> transportDTOS = transportService.listTransport(transportQuery);
        if (CollectionUtils.isNotEmpty(transportDTOS)) {
            for (TransportDTO transportDTO : transportDTOS) {
                // Each transport becomes a list row whose id is the transport id, not a waybill
                // id, so callers must use the type field to know which detail call to make.
                WaybillListVO waybillListVO = new WaybillListVO();
                waybillListVO.setState(transportDTO.getState());
                waybillListVO.setBillName(transportDTO.getWaybillName());
                waybillListVO.setCreatedTime(transportDTO.getCreatedTime());
                waybillListVO.setId(transportDTO.getId());
                waybillListVO.setType(2);
                waybillListVO.setTop(transportDTO.getTop());
                waybillListVO.setAcceptState(transportDTO.getAcceptState());
                waybillListVOList.add(waybillListVO);
            }
        }
        if (CollectionUtils.isNotEmpty(waybillListVOList)) {
            ApplicationQuery applicationQuery = new ApplicationQuery();
            // The type is set once outside the loop because nothing inside the loop changes it;
            // only the link id varies per row.
            applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
            for (WaybillListVO waybillListVO : waybillListVOList) {
                applicationQuery.setLinkId(waybillListVO.getId());
                ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                waybillListVO.setIfCreator(userDTO.getId().equals(applicationInfoDTO.getSubmitUserId()) ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
            }
        }
        // Transport rows are appended after waybill rows. The list is created first when no
        // waybill matched, for example for a driver.
        if (waybillListVOList.size() > 0) {
            if (waybillListVOS == null) {
                // no waybill matched, e.g. a farm whose waybill is finished while its transport is under way
                waybillListVOS = new ArrayList<>();
            }
            waybillListVOS.addAll(waybillListVOList);
        }

        // Stream.sorted is stable on an ordered list, so after sorting by top descending, rows
        // with equal top keep waybill-before-transport order and the services' own ordering. For
        // example, tops [0 waybill, 1 transport, 0 transport] become [1 transport, 0 waybill, 0
        // transport].
        if (!StringUtil.isEmpty(waybillListVOS) && waybillListVOS.size() > 0) {
            waybillListVOS = waybillListVOS.stream()
                    .sorted(Comparator.comparing(WaybillListVO::getTop).reversed())
                    .collect(Collectors.toList());
        }
        return waybillListVOS;
    }


    /**
     * 获取调运单详情
     *
     * @return
     */
    public WaybillDTO getWaybillDetail(Long waybillId, String token) {

        // The user is resolved before the waybill is loaded, and the caller's access is checked by
        // TransportManager.checkWaybillPower only after the null check.
        UserDTO userDTO = userUtils.getUser(token);
        WaybillDTO waybillDTO = waybillService.getWaybillById(waybillId);
        log.info(HEAD + "获取调运单详情, 当前用户id:{}, 请求参数:{}", userDTO.getId(), waybillId);
        Validator.notNull(waybillDTO, ErrorCode.WAYBILL_INFO_EMPTY);
        TransportManager.checkWaybillPower(userDTO, waybillDTO);

        // Only BLOOD_TEST pictures are read, and only their URLs are returned; bloodTestList is
        // left untouched when there are none.
        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setLinkId(waybillDTO.getId());
        pictureQuery.setType(PictureTypeEnum.BLOOD_TEST.getCode());
        List<PictureInfoDTO> pictureInfoDTOList = pictureInfoService.listPictureInfo(pictureQuery);
        if (CollectionUtils.isNotEmpty(pictureInfoDTOList)) {
            waybillDTO.setBloodTestList(pictureInfoDTOList.stream().map(PictureInfoDTO::getUrl).collect(Collectors.toList()));
        }

        // 被驳回情况
        if (WaybillStateEnum.REJECT.getCode() == waybillDTO.getState()) {
            ApplicationQuery applicationQuery = new ApplicationQuery();
            applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
            if (waybillDTO.getConfirmUserId() != null && waybillDTO.getConfirmUserId() != 0) {
                applicationQuery.setApplyUserId(waybillDTO.getConfirmUserId());
            }
            applicationQuery.setLinkId(waybillId);
            ApplicationInfoDTO applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            // FARM is the default reporter of the rejection. It switches to AGENT only when the
            // found application is still UNCHECK and the waybill has an agent, in which case the
            // agent's own application is read for the message.
            waybillDTO.setApplyType(UserTypeEnum.FARM.getCode());
            if (ApplicationStateEnum.UNCHECK.getCode() == applicationInfoByQuery.getState()) {
                if (waybillDTO.getAgentUserId() != null && waybillDTO.getAgentUserId() != 0L) {
                    applicationQuery.setApplyUserId(waybillDTO.getAgentUserId());
                    applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                    Validator.notNull(applicationInfoByQuery, ErrorCode.APPLY_NULL);
                    waybillDTO.setApplyType(UserTypeEnum.AGENT.getCode());
                }
            }
            waybillDTO.setMessage(applicationInfoByQuery.getMessage());
        }

        // 畜牧局被驳回
        if (WaybillStateEnum.UNPASS.getCode() == waybillDTO.getState()) {
            ApplicationQuery applicationQuery = new ApplicationQuery();
            applicationQuery.setType(ApplicationTypeEnum.WAYBILL_APPROVAL.getCode());
            applicationQuery.setLinkId(waybillId);
            ApplicationInfoDTO applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            Validator.isTrue(ApplicationStateEnum.REJECT.getCode() == applicationInfoByQuery.getState(), ErrorCode.APPLY_NULL);
            waybillDTO.setMessage(applicationInfoByQuery.getMessage());
            waybillDTO.setApplyType(UserTypeEnum.ANIMAL_BUREAU.getCode());
        }
        // A slaughterHouseId of null or 0 both mean no house; a value of 0 is what the code uses
        // elsewhere for an unset id.
        if (waybillDTO.getSlaughterHouseId() != null && waybillDTO.getSlaughterHouseId() != 0L) {
            UserDTO slaughterHouse = userService.getUserById(waybillDTO.getSlaughterHouseId());
            waybillDTO.setSlaughterHouseName(slaughterHouse.getUserName());
        }
        // zmtApplyUpdateInfo is blanked on the returned object before it goes to the client.
        waybillDTO.setZmtApplyUpdateInfo(null);
        return waybillDTO;
    }

    /**
     * 创建调运单
     *
     * @param waybillDTO
     * @return
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)

    public String createWaybill(WaybillDTO waybillDTO) {
        // 鉴权
        UserDTO userDTO = userUtils.getUser(waybillDTO.getToken());
        // The full request, including the token, is written to the log as JSON.
        log.info(HEAD + "创建调运单, 当前用户id:{}, 请求参数:{}", userDTO.getId(), JSON.toJSONString(waybillDTO));

        // 鉴权
        UserDTO slaughterDTO = userDTO;
        // Starts at 0 so a SLAUGHTER caller never triggers slaughter approval; only a house caller
        // replaces it with the relation's ifAutoApply value.
        Integer autoApply = 0;
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode())
                        || userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode()),
                ErrorCode.NO_POWER_GET);

        // A house may only create waybills for a buyer it is bound to, with relation state BIND.
        // The house id is stamped on the waybill here, and checkWaybill later compares the buyer's
        // fields.
        if (userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode())) {
            slaughterDTO = userService.getUserById(waybillDTO.getBuyerUserId());
            SlaughterBuyerRelationDTO slaughterBuyerRelationDTO = slaughterBuyerRelationService.queryByHouseIdAndBuyerId(userDTO.getId(), waybillDTO.getBuyerUserId());
            Validator.isTrue(slaughterBuyerRelationDTO != null && slaughterBuyerRelationDTO.getState() == RelationStateEnum.BIND.getCode(), ErrorCode.RELATION_ISNULL);
            waybillDTO.setSlaughterHouseId(userDTO.getId());
            autoApply = slaughterBuyerRelationDTO.getIfAutoApply();
        }

        // The buyer's registry identity fields are copied onto the waybill before validation, so
        // client-supplied values for them are overwritten.
        waybillDTO.setCompanyOrPeople(slaughterDTO.getZmtName());
        waybillDTO.setCompanyOrPeopleType(slaughterDTO.getZmtType());
        waybillDTO.setRecordUnitId(slaughterDTO.getZmtId());
        waybillDTO.setRecordPeopleId(slaughterDTO.getZmtUserId());
        waybillDTO.setRecordPeople(slaughterDTO.getZmtUserName());

        // 参数校验
        checkWaybill(waybillDTO, slaughterDTO);
        // The name is built from the validated buyer and seller names. For example, buyer "A" and
        // seller "B" give "A-B备案单".
        waybillDTO.setBillName(waybillDTO.getBuyerUserName() + "-" + waybillDTO.getSalerUserName() + "备案单");

        // The bill code is 16 random decimal digits; no uniqueness check is made here.
        waybillDTO.setBillCode(RandomStringUtils.randomNumeric(16));
        // 判断是否需要屠宰场审批
        boolean flag = userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode()) && YesNoEnum.NO.getCode().equals(autoApply);
        if (flag) {
            // In the other case no state is set here, so the stored state comes from the request
            // or from the service.
            waybillDTO.setState(WaybillStateEnum.WAYBILL_SLAUGHTER.getCode());
        }
        // 新插入数据纠正
        waybillDTO.setCreatedTime(null);

        // 保存调运单
        Long waybillId = waybillService.addWaybill(waybillDTO);
        waybillDTO.setId(waybillId);

        // 需要屠宰场审批处理
        if (flag) {
            // The SLAUGHTER application links the buyer and the creating house to this waybill.
            // approvalOrderBySlaughter later finds it by buyer as apply user and house as submit
            // user.
            ApplicationInfoDTO infoFarmDTO = userManager.initApplicationInfo(ApplicationTypeEnum.SLAUGHTER.getCode(), waybillDTO.getId(), slaughterDTO, userDTO);
            infoFarmDTO.setLinkTable(Constants.TB_WAYBILL);
            applicationInfoService.addApplicationInfo(infoFarmDTO);

            //消息发送
            messageLoggingManager.messageHandling(waybillDTO.getBuyerUserId(), MessageEnum.WAYBILL_SLAUGHTER.getCode());
        } else {
            // 保存申请
            ((WaybillManager) AopContext.currentProxy()).initApplication(waybillDTO, userDTO);

            if (ObjectUtils.isNotEmpty(waybillDTO.getSalerUserId())){
                //发送消息
                messageLoggingManager.messageHandling(waybillDTO.getSalerUserId(), MessageEnum.WAYBILL_CREATE.getCode());
            }
            // checkWaybill sets agentUserId to 0 when no agent phone was given, so the zero test
            // is what distinguishes "no agent" here.
            if (ObjectUtils.isNotEmpty(waybillDTO.getAgentUserId()) && waybillDTO.getAgentUserId() != 0L){
                //发送消息
                messageLoggingManager.messageHandling(waybillDTO.getAgentUserId(), MessageEnum.WAYBILL_CREATE.getCode());
            }
        }


        // 自动审核开启
        if (!StringUtil.isEmpty(waybillDTO.getAgentUserId())) {
            UserDTO userDO = userManager.getUserByID(waybillDTO.getAgentUserId());
            if (!StringUtil.isEmpty(userDO) && userDO.getAutoSubmit().equals(1)
                    && waybillService.getWaybillById(waybillId).getState().equals(WaybillStateEnum.UNCHECK.getCode())) {
                ApprovalVO approvalVO = new ApprovalVO();
                approvalVO.setApprovalType(ApplicationTypeEnum.WAYBILL.getCode());
                approvalVO.setLinkId(waybillId);
                approvalVO.setToken(waybillDTO.getAgentUserId().toString());
                approvalVO.setResult(1);
                approvalWaybill(approvalVO, userService.getUserById(waybillDTO.getAgentUserId()));
            }
        }

        // 自动审核开启
        if (!StringUtil.isEmpty(waybillDTO.getSalerUserId())) {
            UserDTO userDO = userManager.getUserByID(waybillDTO.getSalerUserId());
            if (!StringUtil.isEmpty(userDO) && userDO.getAutoSubmit().equals(1)
                    && waybillService.getWaybillById(waybillId).getState().equals(WaybillStateEnum.UNCHECK.getCode())) {
                ApprovalVO approvalVO = new ApprovalVO();
                approvalVO.setApprovalType(ApplicationTypeEnum.WAYBILL.getCode());
                approvalVO.setLinkId(waybillId);
                approvalVO.setToken(waybillDTO.getSalerUserId().toString());
                approvalVO.setResult(1);
                approvalWaybill(approvalVO, userService.getUserById(waybillDTO.getSalerUserId()));
            }
        }

        //更新redis次数
        if (!StringUtil.isEmpty(waybillDTO.getVerifyId())) {
            // Increments a Redis counter keyed by the creator's id followed directly by the verify
            // station id; for example, user 12 and station 7 give key "127". The returned count is
            // not used.
            bladeRedis.incr(userDTO.getId().toString() + waybillDTO.getVerifyId()).toString();
        }

        return waybillId.toString();
    }


    /**
     * 检查调运单信息
     *
     * @param waybillDTO
     */
    public void checkWaybill(WaybillDTO waybillDTO, UserDTO slaughterDTO) {

        // 判断购买方身份
        Validator.isTrue(waybillDTO.getBuyerUserId().equals(slaughterDTO.getId()), ErrorCode.SLAUGHTER_IS_EXP);
        // The buyer on the request must match the resolved slaughter user in id, name and address,
        // or SLAUGHTER_IS_EXP is raised.
        Validator.isTrue(waybillDTO.getBuyerUserName().equals(slaughterDTO.getUserName()), ErrorCode.SLAUGHTER_IS_EXP);
        Validator.isTrue(waybillDTO.getBuyerUserAddress().equals(slaughterDTO.getAddress()), ErrorCode.SLAUGHTER_IS_EXP);

        // 只有当没有指定经纪人，才会校验养殖户身份
        if (StringUtil.isEmpty(waybillDTO.getAgentUserId())) {
            UserDTO saler = userService.getUserById(waybillDTO.getSalerUserId());
            Validator.notNull(saler, ErrorCode.FARM_IS_NOT_REGISTERED);
            Validator.isTrue(saler.getType() == UserTypeEnum.FARM.getCode(), ErrorCode.FARM_IS_EXP);
            Validator.isTrue(saler.getState() == UserStateEnum.PASS.getCode(), ErrorCode.FARM_IS_EXP);
        }
        // 养殖户信息
        Validator.notNull(waybillDTO.getSalerUserName(), ErrorCode.FARM_INFO_EMPTY);
        // This name query is replaced below and not used for a lookup.
        UserQuery userQuery = new UserQuery();
        userQuery.setName(waybillDTO.getSalerUserName());


        // 经纪人信息
        if (StringUtils.isNotBlank(waybillDTO.getAgentPhone())) {
            userQuery = new UserQuery();
            userQuery.setPhone(waybillDTO.getAgentPhone());
            UserDTO agent = userService.getOneUser(userQuery);
            Validator.notNull(agent, ErrorCode.AGENT_IS_NULL);
            Validator.isTrue(agent.getType().equals(UserTypeEnum.AGENT.getCode()), ErrorCode.INPUT_PARAMETERS_INVALID);
            Validator.isTrue(agent.getState().equals(UserStateEnum.PASS.getCode()), ErrorCode.INPUT_PARAMETERS_INVALID);
            Validator.isTrue(agent.getId().equals(waybillDTO.getAgentUserId()), ErrorCode.INPUT_PARAMETERS_INVALID);
            Validator.isTrue(agent.getUserName().equals(waybillDTO.getAgentName()), ErrorCode.INPUT_PARAMETERS_INVALID);
        } else {
            waybillDTO.setAgentUserId(0L);
            waybillDTO.setAgentPhone("");
            waybillDTO.setAgentName("");
        }

        // 其余信息
        Validator.notNull(waybillDTO.getPlanNum(), ErrorCode.PLAN_NUM_EMPTY);
        Validator.notNull(waybillDTO.getPlanTime(), ErrorCode.PLAN_TIME_EMPTY);
        Validator.notNull(waybillDTO.getVerifyId(), ErrorCode.VERIFY_INFO_IS_EMPTY);
        Validator.notNull(waybillDTO.getVerifyName(), ErrorCode.VERIFY_INFO_IS_EMPTY);
        Validator.notNull(waybillDTO.getVerifyAddress(), ErrorCode.VERIFY_INFO_IS_EMPTY);

        // 检测站
        VerifyStationDTO verifyStationDTO = verifyStationService.getVerifyById(waybillDTO.getVerifyId());
        Validator.notNull(verifyStationDTO, ErrorCode.VERIFY_INFO_NOT_EXIT);
        Validator.isTrue(waybillDTO.getVerifyName().equals(verifyStationDTO.getName()), ErrorCode.INPUT_PARAMETERS_INVALID);
        Validator.isTrue(waybillDTO.getVerifyAddress().equals(verifyStationDTO.getAddress()), ErrorCode.INPUT_PARAMETERS_INVALID);
    }

    /**
     * 置顶调运单
     *
     * @param approvalVO
     */
    public Boolean topWaybill(ApprovalVO approvalVO) {
        // Sets top to 1 only when the request's top is exactly 1; any other value stores 0.
        // getbillList sorts on this flag.
        waybillService.update(Wrappers.<WaybillDO>lambdaUpdate()
                .eq(BaseDO::getId, approvalVO.getLinkId())
                .set(WaybillDO::getTop, (approvalVO.getTop() == 1 ? 1 : 0)));
        // Returns true whatever the update affected.
        return true;
    }


    /**
     * 调运原单 审批
     *
     * @param approvalVO
     * @return
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean approvalWaybill(ApprovalVO approvalVO) {
        // Resolves the token and hands off to the private overload, which the auto-approval paths
        // in createWaybill and resubmit also call with a user loaded by id.
        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        // 鉴权
        UserDTO userDTO = userUtils.getUser(approvalVO.getToken());
        return approvalWaybill(approvalVO, userDTO);
    }

    /**
     * Shared approval logic for a farm or an agent, and the point where a waybill leaves UNCHECK.
     * When reached from createWaybill or resubmit it runs as a direct call inside the caller's
     * transaction.
     */
    private Boolean approvalWaybill(ApprovalVO approvalVO, UserDTO userDTO) {
        // 参数校验
        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getLinkId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getApprovalType(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(), ErrorCode.INPUT_PARAMETERS_NULL);

        // 鉴权
        Validator.notNull(userDTO, ErrorCode.NO_POWER_GET);
        log.info(HEAD + "审批调运单, 当前用户id:{}, 请求参数:{}", userDTO.getId(), JSON.toJSONString(approvalVO));
        // Only AGENT and FARM users may approve, and only WAYBILL-type approvals are accepted
        // here.
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.AGENT.getCode())
                        || userDTO.getType().equals(UserTypeEnum.FARM.getCode()),
                ErrorCode.NO_POWER_GET);
        Validator.isTrue(approvalVO.getApprovalType().equals(ApplicationTypeEnum.WAYBILL.getCode()),
                ErrorCode.APPLY_TYPE_ERROR);


        WaybillDTO waybillDTO = waybillService.getWaybillById(approvalVO.getLinkId());
        // 业务判断
        Validator.notNull(waybillDTO, ErrorCode.WAYBILL_INFO_EMPTY);
        // The waybill must still be UNCHECK. The first farm or agent decision therefore settles
        // it, and a second approver is refused with ORDER_INFO_STATE_ERROR.
        Validator.isTrue(waybillDTO.getState().equals(WaybillStateEnum.UNCHECK.getCode())
                , ErrorCode.ORDER_INFO_STATE_ERROR);
        // The caller must be the agent or the seller named on this waybill.
        if (userDTO.getType().equals(UserTypeEnum.AGENT.getCode())) {
            Validator.isTrue(waybillDTO.getAgentUserId().equals(userDTO.getId()),
                    ErrorCode.NO_POWER_GET);
        } else if (userDTO.getType().equals(UserTypeEnum.FARM.getCode())) {
            Validator.isTrue(waybillDTO.getSalerUserId().equals(userDTO.getId()),
                    ErrorCode.NO_POWER_GET);
        } else {
            Validator.isTrue(false, ErrorCode.NO_POWER_GET);
        }

        // Reads the caller's own WAYBILL application for this waybill, matched by apply user, type
        // and link id.
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setApplyUserId(userDTO.getId());
        applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
        applicationQuery.setLinkId(waybillDTO.getId());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);

        // Finds the other party's application. An agent looks up the seller's, and a farm looks up
        // the agent's only when an agent phone is on the waybill; otherwise no second application
        // is read.
        ApplicationInfoDTO applicationInfoByQuery = null;
        if (userDTO.getType().equals(UserTypeEnum.AGENT.getCode())) {
            applicationQuery.setApplyUserId(waybillDTO.getSalerUserId());
            applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        } else if (userDTO.getType().equals(UserTypeEnum.FARM.getCode()) && StringUtils.isNotBlank(waybillDTO.getAgentPhone())) {
            applicationQuery.setApplyUserId(waybillDTO.getAgentUserId());
            applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        }

        // 根据结果信息设置调运单信息
        if (approvalVO.getResult().equals(YesNoEnum.YES.getCode())) {
            applicationInfoDTO.setState(ApplicationStateEnum.PASS.getCode());
            waybillDTO.setState(WaybillStateEnum.PASS.getCode());
        } else {
            applicationInfoDTO.setState(ApplicationStateEnum.REJECT.getCode());
            applicationInfoDTO.setMessage(approvalVO.getMessage());
            waybillDTO.setState(WaybillStateEnum.REJECT.getCode());
        }
        applicationInfoService.updateApplicationInfo(applicationInfoDTO);

        // 如果有经纪人, 判断经纪人的审批状态
        if (applicationInfoByQuery != null) {
            Validator.isTrue(applicationInfoByQuery.getState() == ApplicationStateEnum.UNCHECK.getCode(),
                    ErrorCode.WAYBILL_INFO_EXP);
            applicationInfoByQuery.setState(applicationInfoDTO.getState());
            applicationInfoByQuery.setMessage(UserTypeEnum.findByCode(userDTO.getType()).getText() +
                    "审批" + ((approvalVO.getResult().equals(YesNoEnum.YES.getCode())) ? "通过" : "驳回"));

            applicationInfoService.updateApplicationInfo(applicationInfoByQuery);
        }

        // 更新信息
        waybillDTO.setConfirmTime(new Date());
        waybillDTO.setConfirmUserId(userDTO.getId());

        waybillService.updateWaybill(waybillDTO);

        // 畜牧局审批操作
        if (approvalVO.getResult().equals(YesNoEnum.YES.getCode())) {
            log.info(HEAD + "初始化畜牧局审批记录, 当前用户id:{}, 请求参数:{}", userDTO.getId(), JSON.toJSONString(waybillDTO));
            ApplicationInfoDTO applicationBureauDTO = new ApplicationInfoDTO();
            applicationBureauDTO.setLinkTable(Constants.TB_WAYBILL);
            applicationBureauDTO.setLinkId(waybillDTO.getId());
            applicationBureauDTO.setType(ApplicationTypeEnum.WAYBILL_APPROVAL.getCode());
            applicationBureauDTO.setState(ApplicationStateEnum.UNCHECK.getCode());
            applicationBureauDTO.setSubmitUserId(userDTO.getId());
            applicationBureauDTO.setSubmitUserName(userDTO.getUserName());
            applicationBureauDTO.setSubmitPhone(userDTO.getPhone());
            applicationInfoService.addApplicationInfo(applicationBureauDTO);

            // 注册信息 屠宰场的信息
            OutApiSyncRecordResultVO outApiSyncRecordResultVO = initZmtApply(waybillDTO);
            Validator.notNull(outApiSyncRecordResultVO, ErrorCode.ZMT_RECORD_ERROR);
            waybillDTO.setRegisteredUuid(outApiSyncRecordResultVO.getRegisteredUuid());
            waybillDTO.setOutTradeNo(outApiSyncRecordResultVO.getSimpleNo());
            waybillDTO.setSubmitTime(new Date());

            // The waybill was already updated once above, so the version is cleared before this
            // second update to keep the value read at the start from being sent again.
            waybillDTO.setVersion(null);
            waybillService.updateWaybill(waybillDTO);
        }

        //消息发送
        if (approvalVO.getResult().equals(YesNoEnum.NO.getCode())) {
            if (ObjectUtils.isNotEmpty(waybillDTO.getSlaughterHouseId()) && waybillDTO.getSlaughterHouseId() != 0L) {
                messageLoggingManager.messageHandling(waybillDTO.getSlaughterHouseId(), MessageEnum.WAYBILL_REJECT.getCode());
            } else {
                messageLoggingManager.messageHandling(waybillDTO.getBuyerUserId(), MessageEnum.WAYBILL_REJECT.getCode());
            }
        }

        return true;
    }

    /**
     * 申请备案
     *
     * @param waybillDTO
     */
    public OutApiSyncRecordResultVO initZmtApply(WaybillDTO waybillDTO) {
        // The record is filed under the buyer's registry identity. The phone is replaced in order:
        // first by the house's phone when a house is set, then by the waybill contact when it is
        // non-empty. For example, with both a house and a contact, the contact wins.
        UserDTO userDTO = userService.getUserById(waybillDTO.getBuyerUserId());
        if (!StringUtil.isEmpty(waybillDTO.getSlaughterHouseId()) && waybillDTO.getSlaughterHouseId() != 0L) {
            UserDTO user = userService.getUserById(waybillDTO.getSlaughterHouseId());
            userDTO.setPhone(user.getPhone());
        }
        if (!StringUtil.isEmpty(waybillDTO.getContact())) {
            userDTO.setPhone(waybillDTO.getContact());
        }

        OutApiSyncRecordParamVO recordParamVO = new OutApiSyncRecordParamVO();
        // An existing registeredUuid is sent back so the registry treats the call as a change to
        // the same record.
        if (StringUtils.isNotBlank(waybillDTO.getRegisteredUuid())) {
            // 申请修改，需一致
            recordParamVO.setRegisteredUuid(waybillDTO.getRegisteredUuid());
        }
        recordParamVO.setCompanyOrPeopleType(userDTO.getZmtType());
        recordParamVO.setCompanyOrPeople(userDTO.getUserName());
        recordParamVO.setTel(userDTO.getPhone());
        recordParamVO.setRecordUnitId(userDTO.getZmtId());
        recordParamVO.setRecordPeople(userDTO.getZmtUserName());
        recordParamVO.setRecordPeopleId(userDTO.getZmtUserId());
        recordParamVO.setRecordTime(new Date());
        // 固定的品种编码
        recordParamVO.setKindTypeId(1410L);
        recordParamVO.setSupplierId(waybillDTO.getSupplierId());
        recordParamVO.setSupplierType(waybillDTO.getSupplierType());
        recordParamVO.setCount(waybillDTO.getPlanNum());
        // 固定的用途编码
        recordParamVO.setPurposeId(1572L);
        recordParamVO.setRemark(waybillDTO.getRemark());
        recordParamVO.setAdjustmentTime(waybillDTO.getPlanTime());
        // The verify station id doubles as the inspect checkpoint id, and the pass-checkpoint flag
        // is always sent as NO.
        recordParamVO.setIsPassCheckpoint(YesNoEnum.NO.getCode());
        recordParamVO.setInspectCheckpointId(waybillDTO.getVerifyId());
        // Returns the registry's reply as is; approvalWaybill requires it to be non-null.
        return zmtClientService.postRegistered(recordParamVO);
    }


    /**
     * 撤销备案
     *
     * @param waybillDTO
     */
    public Boolean cancelBill(WaybillDTO waybillDTO) {
        // Only a PASS waybill can be withdrawn. The local state becomes CANCEL before the registry
        // cancel is sent with the stored registeredUuid.
        OutApiSyncAcceptNumParamVO acceptNumParamVO = new OutApiSyncAcceptNumParamVO();
        WaybillDTO waybill = waybillService.getWaybillById(waybillDTO.getId());
        Validator.isTrue(waybill.getState().equals(WaybillStateEnum.PASS.getCode()), ErrorCode.APPLY_TYPE_ERROR);
        waybill.setState(WaybillStateEnum.CANCEL.getCode());
        waybillService.updateWaybill(waybill);
        acceptNumParamVO.setRegisteredUuid(waybill.getRegisteredUuid());
        zmtClientService.postRegisteredCancel(acceptNumParamVO);
        return true;
    }


    /**
     * 过磅车辆信息推送
     *
     * @param carPushVo
     */
    public Boolean carNoPush(CarPushVo carPushVo) {
        // Wraps the single pushed car (plate and entrance time) in a one-element list under the
        // checkpoint name, as the registry payload expects.
        CarPush carPush = new CarPush();
        List<CarVo> carVos = new ArrayList <>();
        CarVo carVo = new CarVo();
        carVo.setEntranceTime(carPushVo.getEntranceTime());
        carVo.setPlateNo(carPushVo.getPlateNo());
        carVos.add(carVo);
        carPush.setCheckPointName(carPushVo.getCheckPointName());
        carPush.setCarList(carVos);

        zmtClientService.postCarPush(carPush);
        return true;
    }


    /**
     * 调运单重新提交
     *
     * @param waybillDTO
     * @return
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public String resubmit(WaybillDTO waybillDTO) {
        // 鉴权
        UserDTO userDTO = userUtils.getUser(waybillDTO.getToken());

        // 参数校验
        Validator.notNull(waybillDTO.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        // The whole request, including the token, is logged as JSON.
        log.info(HEAD + "重新提交调运单, 当前用户id:{}, 请求参数:{}",
                userDTO.getId(), JSON.toJSONString(waybillDTO));

        WaybillDTO waybillById = waybillService.getWaybillById(waybillDTO.getId());
        Validator.notNull(waybillById, ErrorCode.WAYBILL_INFO_EMPTY);
        // Only rejected (REJECT, UNPASS, WAYBILL_SLAUGHTER_REJECT) or cancelled waybills may be
        // resubmitted.
        Validator.isTrue(waybillById.getState().equals(WaybillStateEnum.REJECT.getCode())
                        || waybillById.getState().equals(WaybillStateEnum.UNPASS.getCode())
                        || waybillById.getState().equals(WaybillStateEnum.WAYBILL_SLAUGHTER_REJECT.getCode())
                        || waybillById.getState().equals(WaybillStateEnum.CANCEL.getCode()),
                ErrorCode.ORDER_INFO_STATE_ERROR);
        // Without a house, only the buyer may resubmit; with a house, either the house or the
        // buyer may.
        if (waybillById.getSlaughterHouseId() == null || waybillById.getSlaughterHouseId() == 0) {
            Validator.isTrue(waybillById.getBuyerUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        } else {
            Validator.isTrue(waybillById.getSlaughterHouseId().equals(userDTO.getId())
                    || waybillById.getBuyerUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        }

        // The application to inspect depends on who stopped the waybill. REJECT and CANCEL use
        // WAYBILL, UNPASS uses WAYBILL_APPROVAL and WAYBILL_SLAUGHTER_REJECT uses SLAUGHTER. The
        // query also carries version 1.
        ApplicationQuery query = new ApplicationQuery();
        query.setLinkId(waybillDTO.getId());
        query.setVersion(1);
        if (waybillById.getState().equals(WaybillStateEnum.REJECT.getCode())
                || waybillById.getState().equals(WaybillStateEnum.CANCEL.getCode())) {
            query.setType(ApplicationTypeEnum.WAYBILL.getCode());
        } else if (waybillById.getState().equals(WaybillStateEnum.UNPASS.getCode())) {
            query.setType(ApplicationTypeEnum.WAYBILL_APPROVAL.getCode());
        } else if (waybillById.getState().equals(WaybillStateEnum.WAYBILL_SLAUGHTER_REJECT.getCode())) {
            query.setType(ApplicationTypeEnum.SLAUGHTER.getCode());
        } else {
            Validator.isTrue(false, ErrorCode.ORDER_INFO_STATE_ERROR);
        }

        // That application must exist and be REJECT or CANCEL. cancel sets the WAYBILL application
        // to CANCEL, which is why a cancelled waybill passes this check.
        ApplicationInfoDTO applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(query);
        Validator.notNull(applicationInfoByQuery, ErrorCode.ORDER_INFO_STATE_ERROR);
        Validator.isTrue(applicationInfoByQuery.getState().equals(ApplicationStateEnum.REJECT.getCode())
                || applicationInfoByQuery.getState().equals(ApplicationStateEnum.CANCEL.getCode()), ErrorCode.APPLY_STATE_ERROR);

        // The role check comes after the ownership check, so a seller or agent who matched neither
        // id is already refused earlier.
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode())
                || userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode()), ErrorCode.NO_POWER_GET);

        UserDTO slaughterDTO = userDTO;
        // Defaults to 1 (YES), so a SLAUGHTER caller goes straight back to UNCHECK. A house caller
        // uses the relation's flag, looked up with the buyer id from the request.
        Integer ifAutoApply = 1;
        if (userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode())) {
            slaughterDTO = userService.getUserById(waybillDTO.getBuyerUserId());
            SlaughterBuyerRelationDTO slaughterBuyerRelationDTO = slaughterBuyerRelationService.queryByHouseIdAndBuyerId(userDTO.getId(), waybillDTO.getBuyerUserId());
            Validator.isTrue(slaughterBuyerRelationDTO != null && slaughterBuyerRelationDTO.getState() == RelationStateEnum.BIND.getCode(), ErrorCode.RELATION_ISNULL);
            ifAutoApply = slaughterBuyerRelationDTO.getIfAutoApply();
        }
        // The request's fields are revalidated in full, because the whole request DTO replaces the
        // stored waybill below.
        checkWaybill(waybillDTO, slaughterDTO);

        // YES goes back to UNCHECK with new WAYBILL applications for farm and agent. Anything else
        // goes to WAYBILL_SLAUGHTER with a new SLAUGHTER application for the buyer. In both cases
        // new application rows are added beside the earlier ones.
        if (YesNoEnum.YES.getCode().equals(ifAutoApply)) {
            waybillDTO.setState(WaybillStateEnum.UNCHECK.getCode());
            // 保存申请
            ((WaybillManager) AopContext.currentProxy()).initApplication(waybillDTO, userDTO);

            if (ObjectUtils.isNotEmpty(waybillDTO.getSalerUserId())){
                //发送消息
                messageLoggingManager.messageHandling(waybillDTO.getSalerUserId(), MessageEnum.WAYBILL_CREATE.getCode());
            }
            if (ObjectUtils.isNotEmpty(waybillDTO.getAgentUserId()) && waybillDTO.getAgentUserId() != 0L){
                //发送消息
                messageLoggingManager.messageHandling(waybillDTO.getAgentUserId(), MessageEnum.WAYBILL_CREATE.getCode());
            }
        } else {
            waybillDTO.setState(WaybillStateEnum.WAYBILL_SLAUGHTER.getCode());
            // 保存申请
            ApplicationInfoDTO infoFarmDTO = userManager.initApplicationInfo(ApplicationTypeEnum.SLAUGHTER.getCode(), waybillDTO.getId(), slaughterDTO, userDTO);
            infoFarmDTO.setLinkTable(Constants.TB_WAYBILL);
            applicationInfoService.addApplicationInfo(infoFarmDTO);

            //消息发送
            messageLoggingManager.messageHandling(waybillDTO.getBuyerUserId(), MessageEnum.WAYBILL_SLAUGHTER.getCode());
        }
        // The version is cleared and the bill name rebuilt before the request DTO overwrites the
        // stored waybill.
        waybillDTO.setVersion(null);
        waybillDTO.setBillName(waybillDTO.getBuyerUserName() + "-" + waybillDTO.getSalerUserName() + "备案单");
        waybillService.updateWaybill(waybillDTO);

        // 自动审核开启

        if (!StringUtil.isEmpty(waybillDTO.getAgentUserId())) {
            UserDTO userDO = userManager.getUserByID(waybillDTO.getAgentUserId());
            if (!StringUtil.isEmpty(userDO) && userDO.getAutoSubmit().equals(1)
                    && waybillService.getWaybillById(waybillDTO.getId()).getState().equals(WaybillStateEnum.UNCHECK.getCode())) {
                ApprovalVO approvalVO = new ApprovalVO();
                approvalVO.setApprovalType(ApplicationTypeEnum.WAYBILL.getCode());
                approvalVO.setLinkId(waybillDTO.getId());
                approvalVO.setToken(waybillDTO.getAgentUserId().toString());
                approvalVO.setResult(1);
                approvalWaybill(approvalVO, userService.getUserById(waybillDTO.getAgentUserId()));
            }
        }

        // 自动审核开启

        if (!StringUtil.isEmpty(waybillDTO.getSalerUserId())) {
            UserDTO userDO = userManager.getUserByID(waybillDTO.getSalerUserId());
            if (!StringUtil.isEmpty(userDO) && userDO.getAutoSubmit().equals(1)
                    && waybillService.getWaybillById(waybillDTO.getId()).getState().equals(WaybillStateEnum.UNCHECK.getCode())) {
                ApprovalVO approvalVO = new ApprovalVO();
                approvalVO.setApprovalType(ApplicationTypeEnum.WAYBILL.getCode());
                approvalVO.setLinkId(waybillDTO.getId());
                approvalVO.setToken(waybillDTO.getSalerUserId().toString());
                approvalVO.setResult(1);
                approvalWaybill(approvalVO, userService.getUserById(waybillDTO.getSalerUserId()));
            }
        }

        return waybillDTO.getId().toString();
    }


    /**
     * 保存申请
     *
     * @param waybillDTO
     * @param userDTO
     */
    @Transactional(rollbackFor = Exception.class)
    public void initApplication(WaybillDTO waybillDTO, UserDTO userDTO) {

        // Public and @Transactional so that calls through the proxy get transaction advice; with
        // default propagation it joins the caller's transaction.
        log.info(HEAD + "初始化审批记录, 当前用户id:{}, 请求参数:{}", userDTO.getId(),
                JSON.toJSONString(waybillDTO));
        // 保存申请
        UserDTO farm = userService.getUserById(waybillDTO.getSalerUserId());
        ApplicationInfoDTO infoFarmDTO = userManager.initApplicationInfo(ApplicationTypeEnum.WAYBILL.getCode(), waybillDTO.getId(), farm, userDTO);
        infoFarmDTO.setLinkTable(Constants.TB_WAYBILL);
        applicationInfoService.addApplicationInfo(infoFarmDTO);

        // A second WAYBILL application is added only for a non-null, non-zero agent id, which
        // matches checkWaybill's convention of 0 for no agent.
        if (waybillDTO.getAgentUserId() != null && waybillDTO.getAgentUserId() != 0) {
            UserDTO agent = userService.getUserById(waybillDTO.getAgentUserId());
            ApplicationInfoDTO infoAgentDTO = userManager.initApplicationInfo(ApplicationTypeEnum.WAYBILL.getCode(), waybillDTO.getId(), agent, userDTO);
            infoAgentDTO.setLinkTable(Constants.TB_WAYBILL);
            applicationInfoService.addApplicationInfo(infoAgentDTO);
        }
    }

    /**
     * 调运单上传检测报告
     *
     * @param waybillDTO
     * @return
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean submitPicture(WaybillDTO waybillDTO) {

        // 鉴权
        UserDTO userDTO = userUtils.getUser(waybillDTO.getToken());
        // The request, including the picture list, is logged as JSON.
        log.info(HEAD + "调运单上传附件, 当前用户id:{}, 请求参数:{}", userDTO.getId(),
                JSON.toJSONString(waybillDTO));

        WaybillDTO waybillById = waybillService.getWaybillById(waybillDTO.getId());
        Validator.notNull(waybillById, ErrorCode.WAYBILL_INFO_EMPTY);
        // Only the waybill's own agent or seller may upload; a mismatch gives
        // INPUT_PARAMETERS_INVALID, and other roles get NO_POWER_GET.
        if (userDTO.getType().equals(UserTypeEnum.AGENT.getCode())) {
            Validator.isTrue(waybillById.getAgentUserId().equals(userDTO.getId()),
                    ErrorCode.INPUT_PARAMETERS_INVALID);
        } else if (userDTO.getType().equals(UserTypeEnum.FARM.getCode())) {
            Validator.isTrue(waybillById.getSalerUserId().equals(userDTO.getId()),
                    ErrorCode.INPUT_PARAMETERS_INVALID);
        } else {
            Validator.isTrue(false, ErrorCode.NO_POWER_GET);
        }

        /**
         * 处理检测报告
         */
        int count = 1;

        // The delete query carries only the link id, so pictures of every type linked to that id
        // are removed before the new reports are inserted.
        PictureQuery query = new PictureQuery();
        query.setLinkId(waybillDTO.getId());

        pictureInfoService.deleteByLinkId(query);
        // Pictures are stored in list order with sort numbers 1, 2, 3 and so on; for example,
        // three URLs get sorts 1, 2 and 3.
        for (String bloodTest : waybillDTO.getBloodTestList()) {
            PictureInfoDTO pictureInfoDTO = new PictureInfoDTO();
            pictureInfoDTO.setLinkId(waybillById.getId());
            pictureInfoDTO.setLinkTable(Constants.TB_WAYBILL);
            pictureInfoDTO.setSort(count++);
            pictureInfoDTO.setType(PictureTypeEnum.BLOOD_TEST.getCode());
            pictureInfoDTO.setUrl(bloodTest);
            pictureInfoService.addPictureInfo(pictureInfoDTO);
        }

        return true;
    }

    /**
     * 管理端调运单列表
     *
     * @param waybillQuery
     * @return
     */
    public Page <WaybillDTO> pageWaybill(AdminWaybillQuery waybillQuery) {

        // Fills extra fields on the page's own records in place, so the returned page carries
        // them.
        Page <WaybillDTO> page = waybillService.pageWaybill(waybillQuery);
        List <WaybillDTO> records = page.getRecords();
        ApplicationQuery applicationQuery = new ApplicationQuery();

        // FINISH rows get their transport's code when a transport exists for the waybill id.
        for (WaybillDTO waybillDTO : records) {
            if (waybillDTO.getState() == WaybillStateEnum.FINISH.getCode()) {
                TransportQuery transportQuery = new TransportQuery();
                transportQuery.setWayBillId(waybillDTO.getId());
                TransportDTO transportDTO = transportService.getTransport(transportQuery);
                if (transportDTO != null) {
                    waybillDTO.setTransportCode(transportDTO.getCode());
                }
            }
            // Reset to null for each row so a rejection message from one row cannot carry over to
            // the next.
            ApplicationInfoDTO applicationInfoByQuery = null;
            // REJECT reads the farm or agent WAYBILL application and UNPASS reads the bureau's
            // WAYBILL_APPROVAL application. The query's type and link id are both set before each
            // lookup because the object is shared across rows.
            if (waybillDTO.getState() == WaybillStateEnum.REJECT.getCode()) {
                applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
                applicationQuery.setLinkId(waybillDTO.getId());
                applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            }
            if (waybillDTO.getState() == WaybillStateEnum.UNPASS.getCode()) {
                applicationQuery.setType(ApplicationTypeEnum.WAYBILL_APPROVAL.getCode());
                applicationQuery.setLinkId(waybillDTO.getId());
                applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            }
            // 设置驳回原因
            if (applicationInfoByQuery != null) {
                waybillDTO.setMessage(applicationInfoByQuery.getMessage());
            }
        }

        return page;
    }

    /**
     * 获取检测报告
     *
     * @param id
     * @return
     */
    public List <String> getBloodTest(Long id) {
        // Returns the BLOOD_TEST URLs in the service's order, or a new empty list when there are
        // none, so callers never get null.
        List <PictureInfoDTO> pictureInfoDTOList;
        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setType(PictureTypeEnum.BLOOD_TEST.getCode());
        pictureQuery.setLinkId(id);
        pictureInfoDTOList = pictureInfoService.listPictureInfo(pictureQuery);

        if (CollectionUtils.isNotEmpty(pictureInfoDTOList)) {
            return pictureInfoDTOList.stream().map(PictureInfoDTO::getUrl).collect(Collectors.toList());
        }
        return new ArrayList <>();
    }


    /**
     * 畜牧局审批 调运单
     *
     * @param approvalVO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean approvalWaybillByBureau(ApprovalVO approvalVO) {
        // Bureau decision on a waybill, run from the admin side without a user token.
        log.info(HEAD + "管理端手动审批调运单, 请求参数:{}", JSON.toJSONString(approvalVO));

        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getLinkId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getApprovalType(), ErrorCode.INPUT_PARAMETERS_NULL);

        // Only WAYBILL_APPROVAL decisions are accepted. A NO needs a message, a YES needs the
        // outTradeNo to store, and any other result value is refused by passing null to notNull.
        Validator.isTrue(approvalVO.getApprovalType() == ApplicationTypeEnum.WAYBILL_APPROVAL.getCode(), ErrorCode.INPUT_PARAMETERS_INVALID);
        if (approvalVO.getResult().equals(YesNoEnum.NO.getCode())) {
            Validator.notNull(approvalVO.getMessage(), ErrorCode.INPUT_PARAMETERS_NULL);
        } else if (approvalVO.getResult().equals(YesNoEnum.YES.getCode())) {
            Validator.notNull(approvalVO.getOutTradeNo(), ErrorCode.INPUT_PARAMETERS_NULL);
        } else {
            Validator.notNull(null, ErrorCode.INPUT_PARAMETERS_INVALID);
        }


        WaybillDTO waybill = waybillService.getWaybillById(approvalVO.getLinkId());
        Validator.notNull(waybill, ErrorCode.WAYBILL_INFO_EMPTY);
        // The waybill must be PASS, the state approvalWaybill sets on a farm or agent pass, and
        // its WAYBILL_APPROVAL application must exist and still be UNCHECK.
        Validator.isTrue(waybill.getState() == WaybillStateEnum.PASS.getCode(), ErrorCode.WAYBILL_INFO_EXP);

        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(waybill.getId());
        applicationQuery.setType(ApplicationTypeEnum.WAYBILL_APPROVAL.getCode());
        ApplicationInfoDTO applicationInfo = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        Validator.notNull(applicationInfo, ErrorCode.APPLY_NULL);
        Validator.isTrue(applicationInfo.getState() == ApplicationStateEnum.UNCHECK.getCode(), ErrorCode.APPLY_STATE_ERROR);

        //消息发送
        int messageCode = 0;
        applicationInfo.setState(approvalVO.getResult().equals(YesNoEnum.YES.getCode()) ? ApplicationStateEnum.PASS.getCode() :
                ApplicationStateEnum.REJECT.getCode());
        // NO moves the waybill to UNPASS and stores the reason on the application. YES moves it to
        // FINISH and replaces outTradeNo with the bureau's value.
        if (approvalVO.getResult().equals(YesNoEnum.NO.getCode())) {
            applicationInfo.setMessage(approvalVO.getMessage());
            waybill.setState(WaybillStateEnum.UNPASS.getCode());
            messageCode = MessageEnum.WAYBILL_FAIL.getCode();
        } else {
            waybill.setState(WaybillStateEnum.FINISH.getCode());
            waybill.setOutTradeNo(approvalVO.getOutTradeNo());
            messageCode = MessageEnum.WAYBILL_ADOPT.getCode();
        }

        applicationInfoService.updateApplicationInfo(applicationInfo);
        waybillService.updateWaybill(waybill);

        // Every party on the waybill is notified. Agent and house ids of 0 are treated as absent,
        // while seller and buyer are only checked for being non-empty.
        if (ObjectUtils.isNotEmpty(waybill.getAgentUserId()) && waybill.getAgentUserId() != 0L){
            messageLoggingManager.messageHandling(waybill.getAgentUserId(), messageCode);
        }
        if (ObjectUtils.isNotEmpty(waybill.getSalerUserId())){
            messageLoggingManager.messageHandling(waybill.getSalerUserId(), messageCode);
        }
        if (ObjectUtils.isNotEmpty(waybill.getBuyerUserId())){
            messageLoggingManager.messageHandling(waybill.getBuyerUserId(), messageCode);
        }
        if (ObjectUtils.isNotEmpty(waybill.getSlaughterHouseId()) && waybill.getSlaughterHouseId() != 0L){
            messageLoggingManager.messageHandling(waybill.getSlaughterHouseId(), messageCode);
        }

        return true;
    }


    /**
     * 获取调运单详情
     *
     * @return
     */
    public WaybillDTO getAdminWaybillDetail(Long waybillId) {
        // Admin detail view with no access check. It adds buyer and seller contact data, and a
        // seller that cannot be loaded yields empty strings rather than an error.
        WaybillDTO waybillDTO = waybillService.getWaybillById(waybillId);
        log.info(HEAD + "管理端获取调运单详情, 请求参数:{}", waybillId);
        Validator.notNull(waybillDTO, ErrorCode.WAYBILL_INFO_EMPTY);
        UserDTO buyer = userService.getUserById(waybillDTO.getBuyerUserId());
        waybillDTO.setBuyerLinkMan(buyer.getBusinessLinkMan());
        waybillDTO.setBuyerPhone(buyer.getPhone());

        UserDTO saler = userService.getUserById(waybillDTO.getSalerUserId());
        waybillDTO.setSalerLinkMan(StringUtil.isEmpty(saler) ? "" : saler.getBusinessLinkMan());
        waybillDTO.setSalerPhone(StringUtil.isEmpty(saler) ? "" : saler.getPhone());


        PictureQuery pictureQuery = new PictureQuery();
        pictureQuery.setLinkId(waybillDTO.getId());
        pictureQuery.setType(PictureTypeEnum.BLOOD_TEST.getCode());
        List <PictureInfoDTO> pictureInfoDTOList = pictureInfoService.listPictureInfo(pictureQuery);
        if (CollectionUtils.isNotEmpty(pictureInfoDTOList)) {
            waybillDTO.setBloodTestList(pictureInfoDTOList.stream().map(PictureInfoDTO::getUrl).collect(Collectors.toList()));
        }

        // 被驳回情况
        if (WaybillStateEnum.REJECT.getCode() == waybillDTO.getState()) {
            ApplicationQuery applicationQuery = new ApplicationQuery();
            applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
            applicationQuery.setLinkId(waybillId);
            applicationQuery.setApplyUserId(waybillDTO.getSalerUserId());
            ApplicationInfoDTO applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            Validator.notNull(applicationInfoByQuery, ErrorCode.APPLY_NULL);
            waybillDTO.setApplyType(UserTypeEnum.FARM.getCode());

            if (ApplicationStateEnum.UNCHECK.getCode() == applicationInfoByQuery.getState()) {
                if (waybillDTO.getAgentUserId() != null && waybillDTO.getAgentUserId() != 0L) {
                    applicationQuery.setApplyUserId(waybillDTO.getAgentUserId());
                    applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                    Validator.notNull(applicationInfoByQuery, ErrorCode.APPLY_NULL);
                    waybillDTO.setApplyType(UserTypeEnum.AGENT.getCode());
                    // The applicant name is exposed only here and in the bureau branch, not in the
                    // client detail view.
                    waybillDTO.setApplyUserName(applicationInfoByQuery.getApplyUserName());
                }
            }
            Validator.isTrue(ApplicationStateEnum.REJECT.getCode() == applicationInfoByQuery.getState(), ErrorCode.APPLY_NULL);
            waybillDTO.setMessage(applicationInfoByQuery.getMessage());
        }

        // 畜牧局被驳回
        if (WaybillStateEnum.UNPASS.getCode() == waybillDTO.getState()) {
            ApplicationQuery applicationQuery = new ApplicationQuery();
            applicationQuery.setType(ApplicationTypeEnum.WAYBILL_APPROVAL.getCode());
            applicationQuery.setLinkId(waybillId);
            ApplicationInfoDTO applicationInfoByQuery = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            Validator.isTrue(ApplicationStateEnum.REJECT.getCode() == applicationInfoByQuery.getState(), ErrorCode.APPLY_NULL);
            waybillDTO.setMessage(applicationInfoByQuery.getMessage());
            waybillDTO.setApplyType(UserTypeEnum.ANIMAL_BUREAU.getCode());
            waybillDTO.setApplyUserName(applicationInfoByQuery.getApplyUserName());

        }

        return waybillDTO;
    }


    /**
     * 管理端手动取消 调运单
     *
     * @param id 调运单id
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean cancel(Long id) {
        // 1、参数校验
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);

        // 调运单校验
        WaybillDTO waybillDTO = waybillService.getWaybillById(id);
        Validator.notNull(waybillDTO, ErrorCode.WAYBILL_INFO_EMPTY);
        // Relies on the codes of states before FINISH being numerically smaller than FINISH's
        // code; a waybill at FINISH or above is refused with ORDER_INFO_STATE_NOT_FINISH.
        Validator.isTrue(waybillDTO.getState() < WaybillStateEnum.FINISH.getCode(), ErrorCode.ORDER_INFO_STATE_NOT_FINISH);

        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
        applicationQuery.setLinkId(waybillDTO.getId());
        // The WAYBILL application must exist; it is moved to CANCEL, which resubmit later accepts.
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        Validator.notNull(applicationInfoDTO, ErrorCode.APPLY_NULL);
        long creator = applicationInfoDTO.getSubmitUserId() == null ? 0L : applicationInfoDTO.getSubmitUserId();

        waybillDTO.setState(WaybillStateEnum.CANCEL.getCode());
        waybillDTO.setModifiedTime(new Date());
        // The update must report success, otherwise ORDER_INFO_UPDATE_FAIL is raised and the
        // transaction rolls back.
        Validator.isTrue(waybillService.updateWaybill(waybillDTO),
                ErrorCode.ORDER_INFO_UPDATE_FAIL);

        // 取消申请
        applicationInfoDTO.setState(ApplicationStateEnum.CANCEL.getCode());
        Validator.isTrue(applicationInfoService.updateApplicationInfo(applicationInfoDTO), ErrorCode.UPDATE_DATA_ERROR);
        // The registry cancel uses the stored registeredUuid, which approvalWaybill assigns only
        // on a pass.
        OutApiSyncAcceptNumParamVO acceptNumParamVO = new OutApiSyncAcceptNumParamVO();
        acceptNumParamVO.setRegisteredUuid(waybillDTO.getRegisteredUuid());
        zmtClientService.postRegisteredCancel(acceptNumParamVO);

        return true;
    }


    /**
     * 直接根据调运单id删除调运单
     *
     * @param id 调运单id
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean delete(Long id) {
        // 1、校验参数
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);

        // 2、判断调运单的状态
        WaybillDTO waybillDTO = waybillService.getWaybillById(id);
        Validator.notNull(waybillDTO, ErrorCode.WAYBILL_INFO_EMPTY);
        // Only a CANCEL waybill can be hard-deleted.
        Validator.isTrue(waybillDTO.getState() == WaybillStateEnum.CANCEL.getCode(), ErrorCode.ORDER_INFO_DELETE_STATE_ERROR);

        // 3、删除信息
        Validator.isTrue(waybillService.realDeleteById(id), ErrorCode.ORDER_INFO_DELETE_FAIL);

        // The waybill row is removed first and then its WAYBILL application, if one is found.
        // Applications of other types and pictures linked to the id are not touched here.
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setType(ApplicationTypeEnum.WAYBILL.getCode());
        applicationQuery.setLinkId(id);
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        if (applicationInfoDTO != null) {
            Validator.isTrue(applicationInfoService.realDeleteById(applicationInfoDTO.getId()), ErrorCode.APPLY_DELETE_FAIL);
        }

        return true;
    }

    /**
     * 屠宰场审批 调运单
     *
     * @param approvalVO
     * @return
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean approvalOrderBySlaughter(ApprovalVO approvalVO) {
        // 参数校验
        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        // Buyer-side approval of a house-created waybill waiting in WAYBILL_SLAUGHTER.
        Validator.notNull(approvalVO.getLinkId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getApprovalType(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(), ErrorCode.INPUT_PARAMETERS_NULL);

        // 鉴权
        UserDTO userDTO = userUtils.getUser(approvalVO.getToken());
        log.info(HEAD + "屠宰场审批调运单, 当前用户id:{}, 请求参数:{}", userDTO.getId(), JSON.toJSONString(approvalVO));
        // Only a SLAUGHTER user who is the waybill's buyer may decide, and only SLAUGHTER-type
        // approvals are accepted.
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode()), ErrorCode.NO_POWER_GET);
        Validator.isTrue(approvalVO.getApprovalType().equals(ApplicationTypeEnum.SLAUGHTER.getCode()), ErrorCode.APPLY_TYPE_ERROR);

        WaybillDTO waybillDTO = waybillService.getWaybillById(approvalVO.getLinkId());
        Validator.notNull(waybillDTO, ErrorCode.WAYBILL_INFO_EMPTY);
        Validator.isTrue(waybillDTO.getState().equals(WaybillStateEnum.WAYBILL_SLAUGHTER.getCode()),
                ErrorCode.ORDER_INFO_STATE_ERROR);
        Validator.isTrue(waybillDTO.getBuyerUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);

        // Matches the application createWaybill or resubmit added. The apply user is the buyer,
        // and the submit user is the house, or the buyer when no house is set (null or 0).
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setApplyUserId(userDTO.getId());
        applicationQuery.setSubmitUserId(waybillDTO.getSlaughterHouseId() == null || waybillDTO.getSlaughterHouseId() == 0L ? waybillDTO.getBuyerUserId() : waybillDTO.getSlaughterHouseId());
        applicationQuery.setType(ApplicationTypeEnum.SLAUGHTER.getCode());
        applicationQuery.setLinkId(waybillDTO.getId());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        Validator.notNull(applicationInfoDTO, ErrorCode.APPLY_NULL);
        Validator.isTrue(applicationInfoDTO.getState().equals(ApplicationStateEnum.UNCHECK.getCode()), ErrorCode.APPLY_STATE_ERROR);

        // 根据审批结果设置调运单信息
        if (approvalVO.getResult().equals(YesNoEnum.YES.getCode())) {
            applicationInfoDTO.setState(ApplicationStateEnum.PASS.getCode());
            waybillDTO.setState(WaybillStateEnum.UNCHECK.getCode());

            //消息发送
            messageLoggingManager.messageHandling(waybillDTO.getSlaughterHouseId(), MessageEnum.WAYBILL_SLAUGHTER_ADOPT.getCode());
        } else {
            applicationInfoDTO.setState(ApplicationStateEnum.REJECT.getCode());
            waybillDTO.setState(WaybillStateEnum.WAYBILL_SLAUGHTER_REJECT.getCode());

            // 消息发送 不通过
            messageLoggingManager.messageHandling(waybillDTO.getSlaughterHouseId(), MessageEnum.WAYBILL_SLAUGHTER_REJECT.getCode());
        }

        applicationInfoService.updateApplicationInfo(applicationInfoDTO);
        waybillService.updateWaybill(waybillDTO);

        // 自动创建待审批的调运单
        if (approvalVO.getResult().equals(YesNoEnum.YES.getCode())) {
            UserDTO slaughterHouse = userService.getUserById(waybillDTO.getSlaughterHouseId());

            ((WaybillManager) AopContext.currentProxy()).initApplication(waybillDTO, slaughterHouse);

            if (ObjectUtils.isNotEmpty(waybillDTO.getSalerUserId())){
                //发送消息
                messageLoggingManager.messageHandling(waybillDTO.getSalerUserId(), MessageEnum.WAYBILL_CREATE.getCode());
            }
            if (ObjectUtils.isNotEmpty(waybillDTO.getAgentUserId()) && waybillDTO.getAgentUserId() != 0L){
                //发送消息
                messageLoggingManager.messageHandling(waybillDTO.getAgentUserId(), MessageEnum.WAYBILL_CREATE.getCode());
            }
        }


        return true;
    }
}
