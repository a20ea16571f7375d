/*
 * Manages transport orders that are attached to waybills: creating them, letting the assigned
 * driver approve or reject them, resubmitting them after a rejection or cancellation, cancelling
 * them, and building client and admin views with stage pictures. Each transport is paired with an
 * application record of type TRANSPORT, found by link id, and most state changes update that
 * record and the transport together. Access is decided by the caller's user type, matched against
 * the waybill's buyer, seller, slaughterhouse or agent id, or the transport's driver id. Scheduled
 * entry points auto-pass transports and accept stages that have waited more than a day, and close
 * the transports returned by queryAutoCloseData. Every piece of persistent state lives behind the
 * injected services; the bean holds no mutable fields of its own.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.wn.common.tools.date.DateUtils;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.core.tool.utils.StringUtil;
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
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.enums.WaybillClientStateEnum;
import org.talvefen.modules.app.common.enums.WaybillStateEnum;
import org.talvefen.modules.app.common.enums.YesNoEnum;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.query.PictureQuery;
import org.talvefen.modules.app.common.query.TransportQuery;
import org.talvefen.modules.app.common.query.TransportStageQuery;
import org.talvefen.modules.app.common.query.WaybillClientQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.VerifyPictureInfoVO;
import org.talvefen.modules.app.common.vo.WaybillListVO;
import org.talvefen.modules.app.constant.Constants;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.UserDO;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.service.IPictureInfoService;
import org.talvefen.modules.app.service.ITransportService;
import org.talvefen.modules.app.service.ITransportStageInfoService;
import org.talvefen.modules.app.service.IWaybillService;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton whose fields are only injected collaborators, so concurrent requests share no
 * per-call state here.
 */
@Component
public class TransportManager {
    private static final Logger log = LoggerFactory.getLogger(TransportManager.class);
    @Autowired
    private IWaybillService waybillService;
    @Autowired
    private UserManager userManager;
    @Autowired
    private ITransportService transportService;
    @Autowired
    private IAppUserService userService;
    @Autowired
    private IApplicationInfoService applicationInfoService;
    @Autowired
    private ITransportStageInfoService transportStageInfoService;
    @Autowired
    private IPictureInfoService pictureInfoService;
    @Autowired
    private MessageLoggingManager messageLoggingManager;
    /**
     * Resolves a request token into the acting UserDTO; every client-facing method starts with
     * this lookup before logging or checking permissions.
     */
    @Autowired
    private UserUtils userUtils;
    /**
     * Runs the steps in this order: reject a second transport on the same waybill, validate the
     * caller with checkTransport (which also sets state UNCHECK), copy party names and the
     * external trade number from the waybill, insert the row, then create the approval application
     * linked to the new id and notify the driver. The id is returned as a string. Because rollback
     * covers any Exception, a failure while adding the application or sending the message also
     * undoes the transport insert.
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public String creatTransport(TransportDTO transportDTO){
        UserDTO userDTO = userUtils.getUser(transportDTO.getToken());
        log.info("创建运输单,当前用户id:{} ,请求参数：{}",userDTO.getId(), JSON.toJSONString(transportDTO));
        //查询司机信息
        UserDTO driver=    userService.getUserById(transportDTO.getDriverUserId());
        //如果此运输单已经存在返回错误
        TransportQuery transportQuery = new TransportQuery();
        transportQuery.setWayBillId(transportDTO.getWaybillId());
        List<TransportDTO> transportDTOList = transportService.listTransport(transportQuery);
        // Fails with WAYBILL_HAVING_TRANSPORT when the waybill already has any transport, whatever
        // that transport's state is.
        Validator.isTrue(CollectionUtils.isEmpty(transportDTOList),ErrorCode.WAYBILL_HAVING_TRANSPORT);
        //校验参数
        checkTransport(transportDTO,userDTO,driver);
        //设定订单code
        WaybillDTO waybill = waybillService.getWaybillById(transportDTO.getWaybillId());
        transportDTO.setAgentUserId(waybill.getAgentUserId());
        transportDTO.setAgentUserName(waybill.getAgentName());
        transportDTO.setSalerUserName(waybill.getSalerUserName());
        transportDTO.setBuyerUserName(waybill.getBuyerUserName());
        transportDTO.setWaybillOutCode(waybill.getOutTradeNo());
        // The order code is 16 random decimal digits, for example a string of sixteen characters
        // each between 0 and 9.
        transportDTO.setCode(RandomStringUtils.randomNumeric(16));
        transportDTO.setSubmitTime(new Date());
        // The generated id is needed next, as the link id of the approval application.
        Long transportId=  transportService.addTransport(transportDTO);
        //发送申请
        ApplicationInfoDTO initApplicationInfo = userManager.initApplicationInfo(ApplicationTypeEnum.TRANSPORT.getCode(), transportId, driver, userDTO);
        // Marks the application as belonging to the transport table, so the application can be
        // traced back to this transport row.
        initApplicationInfo.setLinkTable(Constants.TB_TRANSPORT);
        applicationInfoService.addApplicationInfo(initApplicationInfo);
        //发送消息
        messageLoggingManager.messageHandling(transportDTO.getDriverUserId(), MessageEnum.TRANSPORT_CREATE.getCode());
        return transportId.toString();
    }

    /**
     * Allows only the SLAUGHTER, FARM, SLAUGHTER_HOUSE and AGENT user types, and each of these
     * must also own its side of the waybill through checkWaybillPower. DRIVER and every other type
     * fail with NO_POWER_GET. As a side effect it sets the DTO's state to UNCHECK, and the callers
     * then persist that state.
     */
    public void checkTransport(TransportDTO transportDTO,UserDTO userDTO,UserDTO driver){
        //查询运单数据

        WaybillDTO waybill = waybillService.getWaybillById(transportDTO.getWaybillId());
        // A missing waybill is reported before any role check runs.
        Validator.notNull(waybill,ErrorCode.TRANSPORT_WAYBILL_INFO_EMPTY);
        //如果当前用户是屠宰场经纪人养殖
        if(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode())||userDTO.getType().equals(UserTypeEnum.FARM.getCode())||
        userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode())||userDTO.getType().equals(UserTypeEnum.AGENT.getCode())){
            checkWaybillPower(userDTO,waybill);
        }else{
            // An unconditional failing check, used here to reject every user type that is not in
            // the allowed set.
            Validator.isTrue(false,ErrorCode.NO_POWER_GET);
        }
        //运输单发布之后状态均为待确认
        transportDTO.setState(WaybillStateEnum.UNCHECK.getCode());
    }

    @ServiceTimeLog
    public TransportDTO getTransportDetail(Long transportId,String token){
        UserDTO userDTO = userUtils.getUser(token);
        log.info("获取调运单详情,当前用户id:{} ,请求参数：{}",userDTO.getId(),transportId);
        TransportDTO transportDTO = transportService.getTransportById(transportId);
        Validator.notNull(transportDTO, ErrorCode.TRANSPORT_INFO_NULL);
        Long waybillId = transportDTO.getWaybillId();
        WaybillDTO waybill = waybillService.getWaybillById(waybillId);
        Validator.notNull(waybill,ErrorCode.WAYBILL_INFO_EMPTY);
        if(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode())){
            Validator.isTrue(waybill.getBuyerUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        }else if(userDTO.getType().equals(UserTypeEnum.FARM.getCode())){
            Validator.isTrue(waybill.getSalerUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        }else if(userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode())){
            Validator.isTrue(waybill.getSlaughterHouseId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        }else if(userDTO.getType().equals(UserTypeEnum.AGENT.getCode())){
            Validator.isTrue(waybill.getAgentUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        }else if(userDTO.getType().equals(UserTypeEnum.DRIVER.getCode())){
            Validator.isTrue(transportDTO.getDriverUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        }else{
            Validator.isTrue(false,ErrorCode.NO_POWER_GET);
        }

        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(transportId);
        applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
        // The application is looked up by transport id and type TRANSPORT, and its state and
        // submitter are read directly below.
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);

        // The rejection reason is exposed only while the application is REJECT; in any other state
        // the transport's message is left as loaded.
        if(applicationInfoDTO.getState().intValue() == ApplicationStateEnum.REJECT.getCode()){
            transportDTO.setMessage(applicationInfoDTO.getMessage());
        }
        // ifCreator is YES when the caller is the user who submitted the approval application, and
        // NO for every other viewer.
        transportDTO.setIfCreator(userDTO.getId().equals(applicationInfoDTO.getSubmitUserId())? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
        // A stored slaughterhouse id of 0 means the waybill has none, so it is returned as null.
        // initTransport treats 0 the same way.
        if(transportDTO.getSlaughterHouseId().longValue() == 0L ){
            transportDTO.setSlaughterHouseId(null);
        }

        TransportStageQuery transportStageQuery = new TransportStageQuery();
        transportStageQuery.setTransportId(transportId);
        List<TransportStageInfoDTO> transportStageInfoDTOList = transportStageInfoService.listInfo(transportStageQuery);
        if(CollectionUtils.isNotEmpty(transportStageInfoDTOList)) {
            // One picture query is made per stage, and pictures are matched to a stage by the
            // stage id used as the link id.
            for(TransportStageInfoDTO transportStageInfoDTO : transportStageInfoDTOList) {
                PictureQuery query = new PictureQuery();
                query.setLinkId(transportStageInfoDTO.getId());
                List<PictureInfoDTO> pictureInfoDTOList = pictureInfoService.listPictureInfo(query);
                transportStageInfoDTO.setPictureInfoDTOList(pictureInfoDTOList);
            }
        }

        transportDTO.setStageInfoDTOList(transportStageInfoDTOList);


        return transportDTO;
    }

    /**
     * 获取调运单列表
     * 进行中: 待确认、通过、运输中
     * 完成: 完成
     * 拒绝: 拒绝、未通过
     * 全部: 不限状态
     * @param waybillClientQuery
     * @return
     */
    @ServiceTimeLog
    public List<WaybillListVO> getTransportList(WaybillClientQuery waybillClientQuery){
        UserDTO userDTO = userUtils.getUser(waybillClientQuery.getToken());
        log.info("获取运输单列表,当前用户id:{}",userDTO.getId());
        TransportQuery transportQuery = new TransportQuery();
        List<Integer> stateList= new ArrayList<>();
        // A null state is treated the same as the Going tab: UNCHECK, PASS and TRANSPORT are all
        // included.
        if(waybillClientQuery == null ||waybillClientQuery.getState()== null || waybillClientQuery.getState().intValue() == WaybillClientStateEnum.Going.getCode()){
            stateList.add(WaybillStateEnum.UNCHECK.getCode());
            stateList.add(WaybillStateEnum.PASS.getCode());
            stateList.add(WaybillStateEnum.TRANSPORT.getCode());
        }else if(waybillClientQuery.getState().intValue() == WaybillClientStateEnum.FINISH.getCode()){
            stateList.add(WaybillStateEnum.FINISH.getCode());
        }else if(waybillClientQuery.getState().intValue() == WaybillClientStateEnum.REJECT.getCode()){
            stateList.add(WaybillStateEnum.REJECT.getCode());
            stateList.add(WaybillStateEnum.UNPASS.getCode());
        }else if(waybillClientQuery.getState().intValue() == WaybillClientStateEnum.ALL.getCode()){
            // Null here means the query applies no state restriction, as the method comment
            // describes for the All tab. A state value that matches no tab leaves the list empty
            // instead.
            stateList= null;
        }
        transportQuery.setStateList(stateList);
        // Exactly one party field is set on the query, chosen by the caller's type. A DRIVER sees
        // transports assigned to them, and any other type fails with NO_POWER_GET.
        if(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode())){
            transportQuery.setBuyerId(userDTO.getId());
        }else if(userDTO.getType().equals(UserTypeEnum.FARM.getCode())){
            transportQuery.setSalerId(userDTO.getId());
        }else if(userDTO.getType().equals(UserTypeEnum.SLAUGHTER_HOUSE.getCode())){
            transportQuery.setSlaughterHouseId(userDTO.getId());
        }
        else if(userDTO.getType().equals(UserTypeEnum.AGENT.getCode())){
            transportQuery.setAgentId(userDTO.getId());
        }else if(userDTO.getType().equals(UserTypeEnum.DRIVER.getCode())){
            transportQuery.setDriverId(userDTO.getId());
        }else{
            Validator.isTrue(false,ErrorCode.NO_POWER_GET);
        }
        List<WaybillListVO> waybillListVOList = new ArrayList<>();
        List<TransportDTO> transportDTOS = transportService.listTransport(transportQuery);

        if(CollectionUtils.isNotEmpty(transportDTOS)){
            for(TransportDTO transportDTO : transportDTOS){
                WaybillListVO waybillListVO = new WaybillListVO();
                waybillListVO.setState(transportDTO.getState());
                waybillListVO.setBillName(transportDTO.getWaybillName());
                waybillListVO.setCreatedTime(transportDTO.getCreatedTime());
               waybillListVO.setId(transportDTO.getId());
                waybillListVO.setAcceptState(transportDTO.getAcceptState());
               waybillListVOList.add(waybillListVO);
            }
        }
        if(CollectionUtils.isNotEmpty(waybillListVOList)) {
            // A single query object is reused for every item, and only the link id changes on each
            // pass through the loop.
            ApplicationQuery applicationQuery = new ApplicationQuery();
            applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
            for(WaybillListVO waybillListVO : waybillListVOList){
                applicationQuery.setLinkId(waybillListVO.getId());
                ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                waybillListVO.setIfCreator(userDTO.getId().equals(applicationInfoDTO.getSubmitUserId())? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
            }

        }
        return  waybillListVOList;
    }

    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean approvalTransport(ApprovalVO approvalVO){
        UserDTO userDTO = userUtils.getUser(approvalVO.getToken());
        log.info("审批运输单,当前用户id:{}, 请求参数：{}",userDTO.getId(),JSON.toJSONString(approvalVO));
        Validator.notNull(approvalVO,ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getLinkId(),ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(),ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getApprovalType(),ErrorCode.INPUT_PARAMETERS_NULL);

        Long transportId = approvalVO.getLinkId();
        TransportDTO transport = transportService.getTransportById(transportId);
        Validator.notNull(transport,ErrorCode.TRANSPORT_INFO_NULL);
        // A transport that is not UNCHECK is reported with the TRANSPORT_INFO_NULL code, the same
        // code used for a missing transport.
        Validator.isTrue(transport.getState().intValue() ==WaybillStateEnum.UNCHECK.getCode(),ErrorCode.TRANSPORT_INFO_NULL);
        Validator.isTrue(userDTO.getId().equals(transport.getDriverUserId()), ErrorCode.NO_POWER_GET);
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(transportId);
        applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        // Guards against deciding twice: the application must still be pending.
        Validator.isTrue(applicationInfoDTO.getState().intValue()==ApplicationStateEnum.UNCHECK.getCode(),ErrorCode.APPLY_STATE_ERROR);
        // Both branches below overwrite this value, so 0 is never sent.
        int messageCode = 0;
        if (approvalVO.getResult().equals(YesNoEnum.NO.getCode())){
            //拒绝
            applicationInfoDTO.setState(ApplicationStateEnum.REJECT.getCode());
            applicationInfoDTO.setMessage(approvalVO.getMessage());
            transport.setState(WaybillStateEnum.REJECT.getCode());
            //发送消息
            messageCode = MessageEnum.TRANSPORT_FAIL.getCode();

        }else{
            //同意
            applicationInfoDTO.setState(ApplicationStateEnum.PASS.getCode());
            transport.setConfirmTime(new Date());
            transport.setState(WaybillStateEnum.TRANSPORT.getCode());
            messageCode = MessageEnum.TRANSPORT_ADOPT.getCode();
        }
        applicationInfoService.updateApplicationInfo(applicationInfoDTO);
        transportService.updateTransport(transport);
        // The message is sent only when the application records a submitter.
        if(ObjectUtils.isNotEmpty(applicationInfoDTO.getSubmitUserId())){
            messageLoggingManager.messageHandling(applicationInfoDTO.getSubmitUserId(), messageCode);
        }

        return true;
    }

    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean resubmitTransport(TransportDTO transportDTO){
        UserDTO userDTO =userUtils.getUser( transportDTO.getToken());
        log.info("重新提交运输单,当前用户id:{}, 请求参数：{}",userDTO.getId(),JSON.toJSONString(transportDTO));
        Validator.notNull(transportDTO,ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(transportDTO.getId(),ErrorCode.INPUT_PARAMETERS_NULL);
        //只有驳回或取消状态才能重新提交
        //查询司机信息
        UserDTO driver=    userService.getUserById(transportDTO.getDriverUserId());
        TransportDTO transport = transportService.getTransportById(transportDTO.getId());
        Validator.notNull(transport,ErrorCode.TRANSPORT_INFO_NULL);
        Validator.isTrue(transport.getState().intValue() == WaybillStateEnum.REJECT.getCode() ||
                transport.getState().intValue() == WaybillStateEnum.CANCEL.getCode(),ErrorCode.TRANSPORT_INFO_NULL);
        //查询申请单
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
        applicationQuery.setLinkId(transportDTO.getId());
        // Filtering by submitter means a user who did not create the application finds nothing and
        // fails with INPUT_PARAMETERS_INVALID.
        applicationQuery.setSubmitUserId(userDTO.getId());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        Validator.notNull(applicationInfoDTO,ErrorCode.INPUT_PARAMETERS_INVALID);
        Validator.isTrue(applicationInfoDTO.getState().intValue() == ApplicationStateEnum.REJECT.getCode() ||
                applicationInfoDTO.getState().intValue() == ApplicationStateEnum.CANCEL.getCode(),ErrorCode.INPUT_PARAMETERS_INVALID);
        //校验参数
        checkTransport(transportDTO,userDTO,driver);
        //将代理人置为null
        transportDTO.setAgentUserId(null);
        //修改信息
        transportDTO.setSubmitTime(new Date());
        // The update writes the caller-supplied DTO, not the loaded transport, so the persisted
        // fields are the ones sent in the request.
        transportService.updateTransport(transportDTO);
        //重新发送申请
        ApplicationInfoDTO initApplicationInfo = userManager.initApplicationInfo(ApplicationTypeEnum.TRANSPORT.getCode(), transportDTO.getId(), driver, userDTO);
        initApplicationInfo.setLinkTable(Constants.TB_TRANSPORT);
        applicationInfoService.addApplicationInfo(initApplicationInfo);
        //发送消息
        messageLoggingManager.messageHandling(transportDTO.getDriverUserId(), MessageEnum.TRANSPORT_CREATE.getCode());

        return true;

    }
    /**
     * Returns the waybill's external code, which creatTransport copied from outTradeNo. The caller
     * must be a DRIVER, must be this transport's driver, and the transport must be in TRANSPORT
     * state, otherwise validation fails with TRANSPORT_INFO_EXP or NO_POWER_GET.
     */
    public String getOutcode(Long transportId,String token){
        UserDTO userDTO = userUtils.getUser(token);
        log.info("获取调运单外部编号,当前用户id:{},请求参数：{}",userDTO.getId(),JSON.toJSONString(transportId));
        //参数校验
        Validator.notNull(transportId,ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.DRIVER.getCode()), ErrorCode.NO_POWER_GET);
        TransportDTO transport = transportService.getTransportById(transportId);
        Validator.notNull(transport,ErrorCode.TRANSPORT_INFO_NULL);
        Validator.isTrue(transport.getState().intValue() == WaybillStateEnum.TRANSPORT.getCode(),ErrorCode.TRANSPORT_INFO_EXP);
        Validator.isTrue( transport.getDriverUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        return transport.getWaybillOutCode();
    }

    /**
     * 初始化运输单信息  有可能没有经纪人
     */
    public TransportDTO initTransport(Long waybillId,String token){
        UserDTO userDTO = userUtils.getUser(token);
        log.info("初始化运输单信息,当前用户id:{},请求参数：{}",userDTO.getId(), JSON.toJSONString(waybillId));
        WaybillDTO waybill = waybillService.getWaybillById(waybillId);
        Validator.notNull(waybill,ErrorCode.TRANSPORT_WAYBILL_INFO_EMPTY);
        checkWaybillPower(userDTO,waybill);
        Validator.isTrue(waybill.getState().equals(WaybillStateEnum.FINISH.getCode()),ErrorCode.ORDER_INFO_STATE_ERROR);
        TransportDTO transport = new TransportDTO();
        UserDTO farm=null;
        // The waybill's seller id is tried first as a local user id.
        farm = userService.getUserById(waybill.getSalerUserId());
        if (StringUtil.isEmpty(farm)){
            // This fallback matches the seller id against UserDO.zmtUserId. last appends the raw
            // limit clause, and getOne with false does not throw when several rows match.
            UserDO farmUser = userService.getOne(Wrappers.<UserDO>lambdaQuery()
                    .eq(UserDO::getZmtUserId, waybill.getSalerUserId()).last("limit 1"), false);
            if (StringUtil.isEmpty(farmUser)){
                Validator.notNull(waybill.getAgentUserId(),ErrorCode.TRANSPORT_USER_IS_EXP);
            }else {
                farm = new UserDTO();
                // Copies the properties with matching names from the entity into a new DTO, so the
                // code below can read seller fields the same way in both lookup paths.
                BeanUtils.copyProperties(farmUser,farm);
            }
        }

        // Without an agent the seller must be in PASS state. With an agent the seller's state is
        // not checked, and the block below copies the seller fields whenever a seller was found.
        if (StringUtil.isEmpty(waybill.getAgentUserId())){
            Validator.isTrue(farm.getState().intValue() == UserStateEnum.PASS.getCode(),ErrorCode.TRANSPORT_USER_IS_EXP);
            transport.setSalerAreaId(farm.getAreaId());
            transport.setSalerCityId(farm.getCityId());
            transport.setSalerProvId(farm.getProvId());
            transport.setSalerPhone(farm.getPhone());
            transport.setSalerUserAddress(farm.getAddress());
            transport.setSalerUserLinkMan(farm.getBusinessLinkMan());
        }
        if (!StringUtil.isEmpty(farm)){
            transport.setSalerAreaId(farm.getAreaId());
            transport.setSalerCityId(farm.getCityId());
            transport.setSalerProvId(farm.getProvId());
            transport.setSalerPhone(farm.getPhone());
            transport.setSalerUserAddress(farm.getAddress());
            transport.setSalerUserLinkMan(farm.getBusinessLinkMan());
        }

        // True only for a non-null, non-zero slaughterhouse id. For example, id 0 gives false.
        Boolean flag = waybill.getSlaughterHouseId()!=null && waybill.getSlaughterHouseId()!=0;
        Long userId = waybill.getBuyerUserId();
        UserDTO user = userService.getUserById(userId);
        // The buyer is required in every case and must be in PASS state, otherwise validation
        // fails with TRANSPORT_USER_IS_EXP.
        Validator.notNull(user,ErrorCode.TRANSPORT_USER_IS_EXP);
        Validator.isTrue(user.getState().intValue() == UserStateEnum.PASS.getCode(),ErrorCode.TRANSPORT_USER_IS_EXP);
        //收货人信息，有屠宰点时联系人取用户名
        transport.setBuyerAreaId(user.getAreaId());
        transport.setBuyerCityId(user.getCityId());
        transport.setBuyerProvId(user.getProvId());
        transport.setBuyerPhone(user.getPhone());
        transport.setBuyerUserAddress(user.getAddress());
        // With a slaughterhouse the buyer's user name becomes the contact; without one, for
        // example a slaughterhouse id of 0, the business link man is used.
        transport.setBuyerUserLinkMan(Boolean.TRUE.equals(flag) ? user.getUserName() : user.getBusinessLinkMan());
        return transport;

    }

    /**
     * Maps the user type code to the enum and compares the user id with the waybill field for that
     * role: seller for FARM, buyer for SLAUGHTER, slaughterhouse for SLAUGHTER_HOUSE, agent for
     * AGENT. Any other type, DRIVER included, fails with NO_POWER_GET. It is static and reads no
     * bean state.
     */
    public static void checkWaybillPower(UserDTO userDTO,WaybillDTO waybill){
        UserTypeEnum type = UserTypeEnum.findByCode(userDTO.getType());
        switch(type){
            case FARM:
                Validator.isTrue(waybill.getSalerUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
                break;
            case SLAUGHTER:
                Validator.isTrue(waybill.getBuyerUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
                break;
            case SLAUGHTER_HOUSE:
                Validator.isTrue(waybill.getSlaughterHouseId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
                break;
            case AGENT:
                Validator.isTrue(waybill.getAgentUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
                break;
            default:
                Validator.isTrue(false, ErrorCode.NO_POWER_GET);
                break;
        }
    }

    /**
     * 查询输单列表(带分页)
     * @param transportQuery
     * @return
     */
    public Page<TransportDTO> pageTransport(AdminWaybillQuery transportQuery){
        Page<TransportDTO> page = transportService.pageTransport(transportQuery);
        List<TransportDTO> records = page.getRecords();
        for(TransportDTO transportDTO: records){
            WaybillDTO waybill = waybillService.getWaybillById(transportDTO.getWaybillId());
            transportDTO.setWaybillCode(waybill.getBillCode());
        }
        return page;
    }

    /**
     * Lists every stage of a transport and attaches each stage's pictures. The single PictureQuery
     * is reused, with its link id overwritten for each stage before the lookup.
     */
    public List<TransportStageInfoDTO> getTransportStageDetail(Long id){
        TransportStageQuery transportStageQuery = new TransportStageQuery();
        transportStageQuery.setTransportId(id);
        List<TransportStageInfoDTO> stageInfoDTOList = transportStageInfoService.listInfo(transportStageQuery);
        PictureQuery pictureQuery = new PictureQuery();
        for(TransportStageInfoDTO transportStageInfoDTO:stageInfoDTOList){
            pictureQuery.setLinkId(transportStageInfoDTO.getId());
            List<PictureInfoDTO> pictureInfoDTOList = pictureInfoService.listPictureInfo(pictureQuery);
            transportStageInfoDTO.setPictureInfoDTOList(pictureInfoDTOList);
        }
       return stageInfoDTOList;

    }


    /**
     * 管理端获取调运单详情
     * @param transportId
     * @return
     */
    @ServiceTimeLog
    public TransportDTO getAdminTransportDetail(Long transportId){
        log.info("管理端获取调运单详情, 请求参数：{}",transportId);
        TransportDTO transportDTO = transportService.getTransportById(transportId);
        Validator.notNull(transportDTO, ErrorCode.TRANSPORT_INFO_NULL);
        Long waybillId = transportDTO.getWaybillId();
        WaybillDTO waybill = waybillService.getWaybillById(waybillId);
        Validator.notNull(waybill,ErrorCode.WAYBILL_INFO_EMPTY);

      // The driver's licence data comes from the user record, not from the transport row.
      UserDTO driver= userService.getUserById(transportDTO.getDriverUserId());
      transportDTO.setDriverLicenceCode(driver.getDriverLicenceCode());
      transportDTO.setDriverLicenceUrl(driver.getDriverLicenceUrl());
        if(transportDTO.getState().intValue()== WaybillStateEnum.REJECT.getCode()){
            //查询申请单
            ApplicationQuery applicationQuery = new ApplicationQuery();
            applicationQuery.setLinkId(transportId);
            applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
            ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            Validator.notNull(applicationInfoDTO,ErrorCode.APPLY_NULL);
            // For a rejected transport the application must itself be REJECT, otherwise validation
            // fails with APPLY_STATE_ERROR instead of returning the detail.
            Validator.isTrue(applicationInfoDTO.getState().intValue() == ApplicationStateEnum.REJECT.getCode(),
                    ErrorCode.APPLY_STATE_ERROR);
            transportDTO.setMessage(applicationInfoDTO.getMessage());
            transportDTO.setApplyUserName(applicationInfoDTO.getApplyUserName());
        }
        if(transportDTO.getState().intValue()==WaybillStateEnum.FINISH.getCode()){
            //查询申请单
            ApplicationQuery applicationQuery = new ApplicationQuery();
            applicationQuery.setLinkId(transportId);
            applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
            ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
            transportDTO.setApplyUserName(applicationInfoDTO.getApplyUserName());
        }
        TransportStageQuery transportStageQuery = new TransportStageQuery();
        transportStageQuery.setTransportId(transportId);
        List<TransportStageInfoDTO> transportStageInfoDTOList = transportStageInfoService.listInfo(transportStageQuery);
        if(CollectionUtils.isNotEmpty(transportStageInfoDTOList)) {
            for(TransportStageInfoDTO transportStageInfoDTO : transportStageInfoDTOList) {
                PictureQuery query = new PictureQuery();
                query.setLinkId(transportStageInfoDTO.getId());
                List<PictureInfoDTO> pictureInfoDTOList = pictureInfoService.listPictureInfo(query);
                transportStageInfoDTO.setPictureInfoDTOList(pictureInfoDTOList);
            }
        }
        transportDTO.setStageInfoDTOList(transportStageInfoDTOList);
        return transportDTO;
    }

    /**
     * 运输单提交超过24小时未确认，系统自动通过
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public void driverConfirmJobHandler(){
        TransportQuery transportQuery = new TransportQuery();
        transportQuery.setState(WaybillStateEnum.UNCHECK.getCode());
        List<TransportDTO> transportDTOS = transportService.listTransport(transportQuery);
        if(CollectionUtils.isEmpty(transportDTOS)){
            return;
        }
        List<TransportDTO> transportDTOList = new ArrayList<>();
        List<ApplicationInfoDTO> applicationInfoDTOList = new ArrayList<>();
        for(TransportDTO transportDTO:transportDTOS){
            Date now = new Date();
            // For example, a transport submitted at 10:00 on one day passes once the job runs
            // after 10:00 the next day.
            Date endTime = DateUtils.addDay(transportDTO.getSubmitTime(), 1);
            // The comparison is strict, so a run at exactly the deadline millisecond leaves the
            // transport UNCHECK.
            if (now.getTime() > endTime.getTime()) {
                transportDTO.setState(WaybillStateEnum.TRANSPORT.getCode());
                transportDTO.setConfirmTime(now);
                //查询申请单
                ApplicationQuery applicationQuery = new ApplicationQuery();
                applicationQuery.setLinkId(transportDTO.getId());
                applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
                ApplicationInfoDTO applicationInfo = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                log.info("查询运输单审批记录，Param:{}", JSON.toJSONString(applicationQuery));
                Validator.notNull(applicationInfo, ErrorCode.APPLY_NULL);
                applicationInfo.setState(ApplicationStateEnum.PASS.getCode());
                applicationInfo.setMessage("超过24小时，运输单自动通过");
                applicationInfoDTOList.add(applicationInfo);
                // Only transports that passed the deadline check are added to the batch; the
                // others are left untouched.
                transportDTOList.add(transportDTO);
            }
        }
       if(CollectionUtils.isNotEmpty(applicationInfoDTOList)){
            applicationInfoService.updateBatchApplicationInfo(applicationInfoDTOList);
       }
        if(CollectionUtils.isNotEmpty(transportDTOList)){
            transportService.updateBatch(transportDTOList);
        }
    }


    /**
     * 屠宰厂进入验收阶段超过24小时，系统自动通过
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public void slaughterAcceptConfirm(){
        TransportQuery transportQuery = new TransportQuery();
        transportQuery.setAcceptState(ApplicationStateEnum.UNCHECK.getCode());
        List<TransportDTO> transportDTOS = transportService.listTransport(transportQuery);
        if(CollectionUtils.isEmpty(transportDTOS)){
            return;
        }
        List<ApplicationInfoDTO> applicationInfoDTOList  = new ArrayList<>();
        List<TransportDTO> transportDTOList = new ArrayList<>();
        List<TransportStageInfoDTO> transportStageInfoDTOList = new ArrayList<>();
        for(TransportDTO transportDTO:transportDTOS){
            TransportStageQuery stageQuery = new TransportStageQuery();
            stageQuery.setTransportId(transportDTO.getId());
            stageQuery.setStage(TransportStageEnum.ACCEPTING.getCode());
            TransportStageInfoDTO stageInfoDTO = transportStageInfoService.getInfo(stageQuery);
            log.info("查询运输单阶段信息，Param:{}", JSON.toJSONString(stageQuery));
            // A transport without an ACCEPTING stage fails with TRANSPORT_IS_EXP. This aborts the
            // whole run, including transports that were already processed earlier in the loop.
            Validator.notNull(stageInfoDTO,ErrorCode.TRANSPORT_IS_EXP);
            Date now = new Date();
            Date endTime = DateUtils.addDay(stageInfoDTO.getSubmitTime(), 1);
            if (now.getTime() > endTime.getTime()) {
                transportStageInfoDTOList.add(stageInfoDTO);
                //查询申请单
                ApplicationQuery applicationQuery = new ApplicationQuery();
                applicationQuery.setLinkId(transportDTO.getId());
                // The acceptance decision is stored under the ACCEPT_STAGE application type,
                // separate from the TRANSPORT approval application.
                applicationQuery.setType(ApplicationTypeEnum.ACCEPT_STAGE.getCode());
                ApplicationInfoDTO applicationInfo = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
                Validator.notNull(applicationInfo, ErrorCode.APPLY_NULL);
                applicationInfo.setState(ApplicationStateEnum.PASS.getCode());
                applicationInfo.setMessage("超过24小时，运输单自动通过");
                applicationInfoDTOList.add(applicationInfo);

                transportDTO.setAcceptState(ApplicationStateEnum.PASS.getCode());
                transportDTO.setState(WaybillStateEnum.FINISH.getCode());
                transportDTO.setFinishTime(new Date());
                PictureQuery pictureQuery = new PictureQuery();
                pictureQuery.setLinkId(stageInfoDTO.getId());
                pictureQuery.setType(PictureTypeEnum.ACCEPT.getCode());
                PictureInfoDTO pictureInfo = pictureInfoService.getPictureInfo(pictureQuery);
                // The ACCEPT picture's message holds JSON with the gross and accepted weights.
                VerifyPictureInfoVO verifyPictureInfoVO = JSON.parseObject(pictureInfo.getMessage(), VerifyPictureInfoVO.class);
                // intValue drops any fractional part before the comparison. For example, gross
                // 1000 against accepted 980 gives COMPROMISE, while 980 against 980 gives
                // OVERTIME.
                if(verifyPictureInfoVO.getGrossWeight().intValue()>verifyPictureInfoVO.getAcceptWeight().intValue()){
                    transportDTO.setExpType(TransportStageExpEnum.COMPROMISE.getCode());
                }else{
                    transportDTO.setExpType(TransportStageExpEnum.OVERTIME.getCode());
                }
                transportDTOList.add(transportDTO);
            }
        }
        // The stage records are written back as they were loaded.
        if(CollectionUtils.isNotEmpty(transportStageInfoDTOList)){
           transportStageInfoService.updateBatch(transportStageInfoDTOList);
        }
        if(CollectionUtils.isNotEmpty(applicationInfoDTOList)){
            applicationInfoService.updateBatchApplicationInfo(applicationInfoDTOList);
        }
        if(CollectionUtils.isNotEmpty(transportDTOList)){
            transportService.updateBatch(transportDTOList);
        }


    }

    /**
     * 取消运输单
     *
     * @param id
     * @param userDTO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean cancel(Long id, UserDTO userDTO) {
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        TransportDTO transportDTO = transportService.getTransportById(id);
        Validator.notNull(transportDTO, ErrorCode.TRANSPORT_INFO_NULL);
        Validator.isTrue(transportDTO.getState().intValue() == WaybillStateEnum.UNCHECK.getCode(), ErrorCode.TRANSPORT_STATE_NOT_UNCHECK);
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(transportDTO.getId());
        applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        Validator.notNull(applicationInfoDTO, ErrorCode.APPLY_NULL);
        // A missing submitter becomes 0, so the check below fails for any caller whose id is not
        // 0.
        long creator = applicationInfoDTO.getSubmitUserId() == null ? 0L : applicationInfoDTO.getSubmitUserId();
        // creator is a primitive long, so the caller's Long id is unboxed and compared by value
        // rather than by reference.
        Validator.isTrue(creator == userDTO.getId(), ErrorCode.ORDER_INFO_MAST_CREATOR);
        // 1. 修改订单状态为已取消
        transportDTO.setState(WaybillStateEnum.CANCEL.getCode());
        transportDTO.setModifiedTime(new Date());
        Validator.isTrue(transportService.updateTransport(transportDTO), ErrorCode.TRANSPORT_UPDATE_FAIL);
        // 2. 修改申请单状态为已取消
        applicationInfoDTO.setState(ApplicationStateEnum.CANCEL.getCode());
        Validator.isTrue(applicationInfoService.updateApplicationInfo(applicationInfoDTO), ErrorCode.UPDATE_DATA_ERROR);
        return true;
    }

    /**
     * 获取验证码
     *
     * @param transportId
     * @param userDTO
     * @return
     */
    public String getVerifycode(Long transportId, UserDTO userDTO) {
        Validator.notNull(transportId,ErrorCode.INPUT_PARAMETERS_NULL);
        TransportDTO transportDTO = transportService.getTransportById(transportId);
        Validator.notNull(transportDTO, ErrorCode.TRANSPORT_INFO_NULL);
        WaybillDTO waybill = waybillService.getWaybillById(transportDTO.getWaybillId());
        Validator.notNull(waybill,ErrorCode.WAYBILL_INFO_EMPTY);
        if(userDTO.getType().equals(UserTypeEnum.DRIVER.getCode())){
            Validator.isTrue(transportDTO.getDriverUserId().equals(userDTO.getId()), ErrorCode.NO_POWER_GET);
        }else{
            checkWaybillPower(userDTO,waybill);
        }
        TransportStageQuery transportStageQuery = new TransportStageQuery();
        transportStageQuery.setTransportId(transportId);
        transportStageQuery.setStage(TransportStageEnum.CHECKING.getCode());
        TransportStageInfoDTO transportStageInfoDTO = transportStageInfoService.getInfo(transportStageQuery);
        if(transportStageInfoDTO != null){
            PictureQuery query = new PictureQuery();
            query.setLinkId(transportStageInfoDTO.getId());
            query.setType(PictureTypeEnum.A_TICKET.getCode());
            PictureInfoDTO pictureInfoDTO = pictureInfoService.getPictureInfo(query);
            if(pictureInfoDTO != null && StringUtils.isNotBlank(pictureInfoDTO.getMessage())){
                // fastjson's getString returns null when the key is absent, and that null is
                // passed straight back to the caller.
                return JSONObject.parseObject(pictureInfoDTO.getMessage()).getString("verifyCode");
            }
        }
        return null;
    }

    /**
     * 自动关闭
     */
    public void autoClose(){
        log.info("进入运输单自动关闭处理方法-------------");
        List<TransportDTO> list = transportService.queryAutoCloseData();
        if (CollectionUtils.isNotEmpty(list)) {
            log.info("【运输单自动关闭】当前可处理数据数量={}", list.size());
            // 关闭运输单，经代理调用以使事务生效
            ((TransportManager)AopContext.currentProxy()).doClose(list);
        } else {
            log.info("【运输单自动关闭】当前没有可处理数据");
        }
    }

    /**
     * Sets every given transport to CLOSE with the current modified time and writes them all in
     * one batch update, inside a transaction when called through the proxy. autoClose calls it
     * only with a non-empty list.
     */
    @Transactional(rollbackFor = Exception.class)
    public void doClose(List<TransportDTO> list){
        for(TransportDTO dto : list){
            dto.setState(WaybillStateEnum.CLOSE.getCode());
            dto.setModifiedTime(new Date());
        }
        transportService.updateBatch(list);
    }


}
