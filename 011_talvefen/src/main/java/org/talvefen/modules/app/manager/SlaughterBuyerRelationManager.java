/*
 * Manages the binding between a slaughter-house account and a slaughter-point account, from
 * listing through request, decision, auto-approval setting and removal. A house calls bind, which
 * creates or reopens a relation in the unchecked state, adds an application record and messages
 * the point. The point then calls approval, which moves the relation and the application together
 * to bound or rejected and logs only successful binds. unbind deletes both the relation and its
 * application and writes an unbind log, and autoApply lets the point toggle the auto-approval flag
 * on a bound relation. A relation is matched to its application by house id as link id, point id
 * as apply user id, and the slaughter-house application type.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.fastjson.JSON;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationDTO;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationLogDTO;
import org.talvefen.modules.app.common.dto.UnbindRelationDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.MessageEnum;
import org.talvefen.modules.app.common.enums.RelationStateEnum;
import org.talvefen.modules.app.common.enums.RelationTypeEnum;
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.enums.YesNoEnum;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.query.RelationQuery;
import org.talvefen.modules.app.common.query.UserQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.constant.Constants;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.service.ISlaughterBuyerRelationLogService;
import org.talvefen.modules.app.service.ISlaughterBuyerRelationService;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SlaughterBuyerRelationManager {

    private static final Logger log = LoggerFactory.getLogger(SlaughterBuyerRelationManager.class);

    /**
     * Prefix put before the log messages written by approval and autoApply.
     */
    private final String HEAD = this.getClass().getSimpleName()+":";

    @Autowired
    private ISlaughterBuyerRelationService slaughterBuyerRelationService;
    @Autowired
    private IAppUserService userService;
    @Autowired
    private ISlaughterBuyerRelationLogService slaughterBuyerRelationLogService;

    @Autowired
    private MessageLoggingManager messageLoggingManager;
    @Autowired
    private IApplicationInfoService applicationInfoService;

    @Autowired
    private UserManager userManager;

    @Autowired
    private UserUtils userUtils;

    /**
     * 获取绑定关系列表
     * @param state
     */
    public List<SlaughterBuyerRelationDTO> list(Integer state, UserDTO userDTO) {
        // The caller's role picks the filter: a house sees rows where it is the house, and a point
        // sees rows where it is the buyer. Any other user type sets neither id, so only the state
        // filters the query.
        RelationQuery query = new RelationQuery();
        query.setState(state);
        // 如果是屠宰场,查自己的账号绑定列表
        if (userDTO.getType() == UserTypeEnum.SLAUGHTER_HOUSE.getCode()){
            query.setSlaughterHouseId(userDTO.getId());
        }
        // 查屠宰点,查自己的绑定屠宰场列表
        else if (userDTO.getType() == UserTypeEnum.SLAUGHTER.getCode()){
            query.setBuyerUserId(userDTO.getId());
        }
        List<SlaughterBuyerRelationDTO> list = slaughterBuyerRelationService.queryList(query);

        // 屠宰场账号审核通过才会展示
        List<SlaughterBuyerRelationDTO> returnList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)){
            for (SlaughterBuyerRelationDTO dto : list){
                // 注入屠宰点账号用户名
                UserDTO buyerUser = userService.getUserByIdAll(dto.getBuyerUserId());
                dto.setBuyerUserName(buyerUser.getUserName());
                //给屠宰点账号注入地址标记
                dto.setBuyerAddress(buyerUser.getAddress());
                UserDTO houseUser = userService.getUserByIdAll(dto.getSlaughterHouseId());
                // Rows whose house user is missing or not in PASS state are left out, so a house
                // under review hides every one of its relations.
                if (houseUser != null && houseUser.getState() == UserStateEnum.PASS.getCode()){
                    dto.setSlaughterHouseName(houseUser.getUserName());
                    dto.setHouseUserAddress(houseUser.getAddress());
                    // The auto-approval flag is cleared for every caller except a slaughter point,
                    // which matches autoApply, the only method that lets a point change it.
                    if (userDTO.getType() != UserTypeEnum.SLAUGHTER.getCode()){
                        dto.setIfAutoApply(null);
                    }
                    returnList.add(dto);
                }
            }
        }
        return returnList;
    }

    /**
     * Same body as the other list overload, but the user is first resolved from the token through
     * userManager. Changes to the filtering must go into both overloads.
     */
    public List<SlaughterBuyerRelationDTO> list(Integer state, String token) {

        // 通过token获取用户信息, 获取用户类型
        UserDTO userDTO = userManager.getUserInfo(token);
        RelationQuery query = new RelationQuery();
        query.setState(state);
        // 如果是屠宰场,查自己的账号绑定列表
        if (userDTO.getType() == UserTypeEnum.SLAUGHTER_HOUSE.getCode()){
            query.setSlaughterHouseId(userDTO.getId());
        }
        // 查屠宰点,查自己的绑定屠宰场列表
        else if (userDTO.getType() == UserTypeEnum.SLAUGHTER.getCode()){
            query.setBuyerUserId(userDTO.getId());
        }
        List<SlaughterBuyerRelationDTO> list = slaughterBuyerRelationService.queryList(query);

        // 屠宰场账号审核通过才会展示
        List<SlaughterBuyerRelationDTO> returnList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)){
            for (SlaughterBuyerRelationDTO dto : list){
                // 注入屠宰点账号用户名
                UserDTO buyerUser = userService.getUserByIdAll(dto.getBuyerUserId());
                dto.setBuyerUserName(buyerUser.getUserName());
                //给屠宰点账号注入地址标记
                dto.setBuyerAddress(buyerUser.getAddress());
                UserDTO houseUser = userService.getUserByIdAll(dto.getSlaughterHouseId());
                if (houseUser != null && houseUser.getState() == UserStateEnum.PASS.getCode()){
                    dto.setSlaughterHouseName(houseUser.getUserName());
                    dto.setHouseUserAddress(houseUser.getAddress());
                    if (userDTO.getType() != UserTypeEnum.SLAUGHTER.getCode()){
                        dto.setIfAutoApply(null);
                    }
                    returnList.add(dto);
                }
            }
        }
        return returnList;
    }
    /**
     * 自己的用户绑定他人的用户账号
     * @param name 被绑定的屠宰点账号
     * @param userDTO 当前用户信息
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean bind(String name, UserDTO userDTO) {
        // 入参校验
        Validator.notEmpty(name, ErrorCode.INPUT_PARAMETERS_NULL);

        // 查询被绑定的用户信息
        UserQuery query = new UserQuery();
        // The target is searched by name only among slaughter-point accounts, so a house account's
        // name finds nothing.
        query.setName(name);
        query.setType(UserTypeEnum.SLAUGHTER.getCode());
        UserDTO oneUser = userService.getOneUser(query);

        // 判断是否可以正常使用
        // 为空的话,不可用
        Validator.isTrue(oneUser != null && oneUser.getState() == UserStateEnum.PASS.getCode(), ErrorCode.SLAUGHTER_IS_NULL);

        // 判断是否存在关系

        SlaughterBuyerRelationDTO slaughterBuyerRelationDTO = slaughterBuyerRelationService.queryByHouseIdAndBuyerId(userDTO.getId(), oneUser.getId());

        // The lookup takes the caller as the house id and the target as the buyer id. An existing
        // relation may be reopened only when it was rejected. A pending or bound one raises
        // RELATION_IS_EXISTED, so duplicate requests are refused.
        if (slaughterBuyerRelationDTO != null){
            // 驳回的就需要重新注册关系
            Validator.isTrue(slaughterBuyerRelationDTO.getState() == RelationStateEnum.REJECT.getCode(), ErrorCode.RELATION_IS_EXISTED);
            // 更改关系为待审核状态
            slaughterBuyerRelationDTO.setState(RelationStateEnum.UNCHECK.getCode());
            // Moving back to UNCHECK is required because approval only accepts relations in that
            // state.
            Validator.isTrue(slaughterBuyerRelationService.update(slaughterBuyerRelationDTO), ErrorCode.RELATION_UPDATE_FAIL);

        }else {
            // 绑定, 用当前用户去绑定别人的账号
            // 建立绑定关系
            SlaughterBuyerRelationDTO dto = new SlaughterBuyerRelationDTO();
            dto.setBuyerUserId(oneUser.getId());
            dto.setSlaughterHouseId(userDTO.getId());
            // The house is recorded as initiator. No state is set on the new row here.
            dto.setInitiator(UserTypeEnum.SLAUGHTER_HOUSE.getCode());
            Validator.notNull(slaughterBuyerRelationService.insert(dto), ErrorCode.RELATION_INSERT_FAIL);
        }

        // 建立申请
        ApplicationInfoDTO applicationInfoDTO = new ApplicationInfoDTO();
        // A new application row is added on both branches, including when a rejected relation is
        // reopened. approval and unbind later find it by link id = house id, apply user id = point
        // id and this type.
        applicationInfoDTO.setType(ApplicationTypeEnum.SLAUGHTER_HOUSE.getCode());
        // 关联主键为当前用户id
        applicationInfoDTO.setLinkId(userDTO.getId());
        applicationInfoDTO.setLinkTable(Constants.TB_USER);
        applicationInfoDTO.setSubmitUserId(userDTO.getId());
        applicationInfoDTO.setSubmitPhone(userDTO.getPhone());
        applicationInfoDTO.setSubmitUserName(userDTO.getUserName());
        applicationInfoDTO.setApplyUserId(oneUser.getId());
        applicationInfoService.addApplicationInfo(applicationInfoDTO);

        // 给屠宰点发送消息
        messageLoggingManager.messageHandling(oneUser.getId(), MessageEnum.BIND_APPLICATION.getCode());

        // 待审核,显示
        return true;
    }


    /**
     *解除绑定
     * @param dto
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean unbind(UnbindRelationDTO dto, UserDTO userDTO) {
        // 参数校验
        Validator.notNull(dto, ErrorCode.INPUT_PARAMETERS_NULL);
        // The relation id is required, while the reason may be null and is copied as is into the
        // log.
        Validator.notNull(dto.getRelationId(), ErrorCode.INPUT_PARAMETERS_NULL);

        // 关系是否存在
        SlaughterBuyerRelationDTO relationDTO = slaughterBuyerRelationService.queryById(dto.getRelationId());
        Validator.notNull(relationDTO, ErrorCode.RELATION_ISNULL);

        // 关系是否从属于当前用户
        Validator.isTrue(userDTO.getId().equals(relationDTO.getSlaughterHouseId()) || userDTO.getId().equals(relationDTO.getBuyerUserId()), ErrorCode.NO_POWER_GET);

        // 删除该绑定关系
        Boolean deleteBo = slaughterBuyerRelationService.deleteById(dto.getRelationId());

        // 删除失败
        Validator.isTrue(deleteBo, ErrorCode.RELATION_DELETE_FAIL);

        // 复制该绑定关系
        SlaughterBuyerRelationLogDTO logDTO = ModelConvertUtil.copyTo(relationDTO, SlaughterBuyerRelationLogDTO.class);

        // 填充类型
        logDTO.setType(RelationTypeEnum.UNBIND.getCode());
        // 填充原因
        logDTO.setReason(dto.getReason());
        // 填充操作人
        logDTO.setInitiator(userDTO.getType());
        // Clearing the copied relation id lets the log insert create its own id.
        logDTO.setId(null);

        // 添加绑定解除记录
        Long logId = slaughterBuyerRelationLogService.insert(logDTO);

        Validator.notNull(logId, ErrorCode.RELATION_LOG_INSERT_FAIL);

        // 解除绑定申请
        ApplicationQuery applicationQuery = new ApplicationQuery();
        // Looks up the application with the same key bind used, then deletes it outright instead
        // of changing its state.
        applicationQuery.setLinkId(relationDTO.getSlaughterHouseId());
        applicationQuery.setApplyUserId(relationDTO.getBuyerUserId());
        applicationQuery.setType(ApplicationTypeEnum.SLAUGHTER_HOUSE.getCode());

        ApplicationInfoDTO applicationInfo = applicationInfoService.getApplicationInfoByQuery(applicationQuery);

        Validator.isTrue(applicationInfoService.realDeleteById(applicationInfo.getId()), ErrorCode.APPLY_DELETE_FAIL);

        // 给对方发消息
        messageLoggingManager.messageHandling(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode()) ? relationDTO.getSlaughterHouseId() : relationDTO.getBuyerUserId(),
                userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode()) ? MessageEnum.SLAUGHTER_UNBOUND.getCode() : MessageEnum.SLAUGHTER_HOUSE_UNBOUND.getCode());

        return true;
    }

    /**
     * 屠宰场审批绑定申请
     * @param approvalVO linkId 为绑定关系id
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean approval(ApprovalVO approvalVO) {
        // 参数校验
        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getLinkId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getApprovalType(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(), ErrorCode.INPUT_PARAMETERS_NULL);
        // Only the slaughter-house application type is accepted, and linkId is read as a relation
        // id, not an application id.
        Validator.isTrue(approvalVO.getApprovalType().equals(ApplicationTypeEnum.SLAUGHTER_HOUSE.getCode()), ErrorCode.APPLY_TYPE_ERROR);
        UserDTO userDTO = userUtils.getUser(approvalVO.getToken());
        Validator.notNull(userDTO, ErrorCode.NO_POWER_GET);
        log.info(HEAD+"审批绑定申请, 当前用户id:{}, 请求参数:{}",userDTO.getId(),JSON.toJSONString(approvalVO));

        // 关系是否存在, 是否从属于当前屠宰场, 是否待确认
        SlaughterBuyerRelationDTO relationDTO = slaughterBuyerRelationService.queryById(approvalVO.getLinkId());
        Validator.notNull(relationDTO, ErrorCode.RELATION_ISNULL);
        // Only the relation's buyer, the slaughter point that received the request, may decide on
        // it.
        Validator.isTrue(userDTO.getId().equals(relationDTO.getBuyerUserId()), ErrorCode.NO_POWER_GET);
        // A relation that is already decided fails here with RELATION_STATE_IS_ERROR, so a second
        // approval is refused.
        Validator.isTrue(relationDTO.getState() == RelationStateEnum.UNCHECK.getCode(), ErrorCode.RELATION_STATE_IS_ERROR);

        // 绑定申请
        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(relationDTO.getSlaughterHouseId());
        applicationQuery.setApplyUserId(userDTO.getId());
        applicationQuery.setType(ApplicationTypeEnum.SLAUGHTER_HOUSE.getCode());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        // A relation without its matching application is refused with APPLY_NULL before anything
        // is written.
        Validator.notNull(applicationInfoDTO, ErrorCode.APPLY_NULL);

        // Any result other than the YES code counts as a rejection.
        boolean pass = approvalVO.getResult().equals(YesNoEnum.YES.getCode());
        if (pass) {
            relationDTO.setState(RelationStateEnum.BIND.getCode());
            relationDTO.setBindTime(new Date());
            applicationInfoDTO.setState(ApplicationStateEnum.PASS.getCode());
        } else {
            relationDTO.setState(RelationStateEnum.REJECT.getCode());
            relationDTO.setRefuseTime(new Date());
            applicationInfoDTO.setState(ApplicationStateEnum.REJECT.getCode());
            // The approver's message is stored only on rejection.
            applicationInfoDTO.setMessage(approvalVO.getMessage());
        }
        // The relation is written before the application. Both writes share the transaction.
        Validator.isTrue(slaughterBuyerRelationService.update(relationDTO), ErrorCode.RELATION_UPDATE_FAIL);
        applicationInfoService.updateApplicationInfo(applicationInfoDTO);

        // 添加绑定记录
        if (pass) {
            // A BIND log is written only on pass, so a rejection leaves no log row. The initiator
            // is the approving point's user type.
            SlaughterBuyerRelationLogDTO logDTO = ModelConvertUtil.copyTo(relationDTO, SlaughterBuyerRelationLogDTO.class);
            logDTO.setType(RelationTypeEnum.BIND.getCode());
            logDTO.setInitiator(userDTO.getType());
            logDTO.setId(null);
            Validator.notNull(slaughterBuyerRelationLogService.insert(logDTO), ErrorCode.RELATION_LOG_INSERT_FAIL);
        }

        // 给申请人发消息
        messageLoggingManager.messageHandling(relationDTO.getSlaughterHouseId(),
                pass ? MessageEnum.BIND_SUCCESS.getCode() : MessageEnum.BIND_FAILED.getCode());
        return true;
    }

    /**
     * Lets the slaughter point of a bound relation switch the auto-approval flag. The caller must
     * be a point whose stored account is in PASS state and who owns the relation.
     */
    public Boolean autoApply(SlaughterBuyerRelationDTO slaughterBuyerRelationDTO, UserDTO userDTO) {
        // 1.参数校验 id, 是否自动审批
        Validator.notNull(slaughterBuyerRelationDTO,ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(slaughterBuyerRelationDTO.getId(),ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(slaughterBuyerRelationDTO.getIfAutoApply(),ErrorCode.INPUT_PARAMETERS_NULL);
        //                2.当前用户类型是否为屠宰点
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.SLAUGHTER.getCode()),ErrorCode.NO_POWER_GET);
        // The user is re-read by id so the PASS check uses the stored state, not the state carried
        // on the passed-in user.
        UserDTO serviceUserById = userService.getUserById(userDTO.getId());
        Validator.isTrue(serviceUserById.getState()==UserStateEnum.PASS.getCode(), ErrorCode.NO_POWER_GET);

        log.info(HEAD+"修改自动审批设置, 当前用户id:{}, 请求参数:{}",userDTO.getId(),JSON.toJSONString(slaughterBuyerRelationDTO));

        // 3.关系是否存在
        SlaughterBuyerRelationDTO relationDTO = slaughterBuyerRelationService.queryById(slaughterBuyerRelationDTO.getId());
        Validator.notNull(relationDTO, ErrorCode.RELATION_ISNULL);

        // 4.关系是否从属于当前屠宰点用户
        Validator.isTrue(relationDTO.getBuyerUserId().equals(userDTO.getId()),ErrorCode.NO_POWER_GET);

        // 5.关系状态是否已绑定
        Validator.isTrue(relationDTO.getState().equals(RelationStateEnum.BIND.getCode()),ErrorCode.RELATION_STATE_IS_ERROR);

        // 6.是否有参数变化
        Validator.isTrue(!relationDTO.getIfAutoApply().equals(slaughterBuyerRelationDTO.getIfAutoApply()),ErrorCode.RELATION_UPDATE_FAIL);

        //7 更新数据库
        relationDTO.setIfAutoApply(slaughterBuyerRelationDTO.getIfAutoApply());
        // Only the flag is taken from the request. All other fields of the stored relation are
        // written back as loaded.
        slaughterBuyerRelationService.update(relationDTO);

        return Boolean.TRUE;
    }

}
