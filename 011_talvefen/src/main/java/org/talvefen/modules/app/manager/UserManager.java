/*
 * Handles user data for the app: it finds the signed-in user from a token, looks up users and
 * farms, builds pending application records, lists users for the admin, enables or disables users,
 * reviews registrations, and adds or updates farm users from synced suppliers. Most methods check
 * their input with Validator and then hand the work to IAppUserService. approvalRegisterUser also
 * reads and updates the user's USER application through IApplicationInfoService, inside one
 * transaction. saveSupplier finds a farm by zmtUserId, so syncing the same supplier id again
 * updates the user it finds instead of adding a new one.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.validator.Validator;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.enums.YesNoEnum;
import org.talvefen.modules.app.common.query.AdminUserQuery;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.query.UserQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.ChangeUserStateVO;
import org.talvefen.modules.app.common.vo.OutApiSyncSupplierResultVO;
import org.talvefen.modules.app.constant.Constants;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.UserDO;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户管理类: the signed-in user, user lookups, application records, the admin's user list and
 * registration review, and the farms (供货方) synced from ZMT.
 */
@Component
public class UserManager {

    private static final Logger log = LoggerFactory.getLogger(UserManager.class);

    // Lazy: the user service itself needs this manager (saveSupplier)
    @Lazy
    @Autowired
    private IAppUserService userService;

    /**
     * Only approvalRegisterUser uses this service in this class, to find and close a user's
     * registration application.
     */
    @Autowired
    private IApplicationInfoService applicationInfoService;

    /**
     * Only getUserInfo uses this, to turn a token into a user.
     */
    @Lazy
    @Autowired
    private UserUtils userUtils;

    /**
     * 通过token获取用户信息: the user of the login token (JWT); null when no token is given.
     */
    public UserDTO getUserInfo(String token) {
        // isBlank is true for null, "" and whitespace-only text, so userUtils never gets a blank
        // token.
        if (StringUtils.isBlank(token)) {
            return null;
        }
        return userUtils.getUserInfo(token);
    }

    /**
     * 根据id获取用户, null when there is none.
     */
    public UserDTO getUserByID(Long id) {
        return userService.getUserById(id);
    }

    /**
     * 获取养殖场信息: the registered, enabled farm that the query (by name or phone) finds.
     */
    public UserDTO getFarmInfo(UserQuery userQuery) {
        Validator.notNull(userQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        // This overwrites any type the caller put on the query and changes the caller's object, so
        // the lookup can only find farm users.
        userQuery.setType(UserTypeEnum.FARM.getCode());
        UserDTO farm = userService.getOneUser(userQuery);
        Validator.notNull(farm, ErrorCode.FARM_IS_NOT_REGISTERED);
        // Only farms in PASS state are returned. A farm set to REJECT through changeUserState
        // fails here with FARM_IS_EXP.
        Validator.isTrue(farm.getState() == UserStateEnum.PASS.getCode(), ErrorCode.FARM_IS_EXP);
        return farm;
    }

    /**
     * 初始化审批记录: a pending application of the given type for the record linkId, to be approved by
     * applyUser and submitted by submitUser. The caller sets the link table and saves it.
     */
    public ApplicationInfoDTO initApplicationInfo(int type, Long linkId, UserDTO applyUser, UserDTO submitUser) {
        ApplicationInfoDTO applicationInfoDTO = new ApplicationInfoDTO();
        applicationInfoDTO.setType(type);
        applicationInfoDTO.setLinkId(linkId);
        // Each new record starts as UNCHECK, and approvalRegisterUser accepts only that state when
        // it reviews one.
        applicationInfoDTO.setState(ApplicationStateEnum.UNCHECK.getCode());
        // The approver may be a farm known only to ZMT, with no user of its own
        if (applyUser != null) {
            applicationInfoDTO.setApplyUserId(applyUser.getId());
            applicationInfoDTO.setApplyUserName(applyUser.getUserName());
            applicationInfoDTO.setApplyPhone(applyUser.getPhone());
        }
        // With no submitter, the submit id, name and phone stay unset.
        if (submitUser != null) {
            applicationInfoDTO.setSubmitUserId(submitUser.getId());
            applicationInfoDTO.setSubmitUserName(submitUser.getUserName());
            applicationInfoDTO.setSubmitPhone(submitUser.getPhone());
        }
        return applicationInfoDTO;
    }

    /**
     * 管理端用户列表
     */
    public Page<UserDTO> pageUser(AdminUserQuery userQuery) {
        return userService.pageUser(userQuery);
    }

    /**
     * 管理端注册用户列表
     */
    public Page<UserDTO> pageRegisterUser(AdminUserQuery userQuery) {
        return userService.pageRegisterUser(userQuery);
    }

    /**
     * 启用/禁用用户
     */
    public Boolean changeUserState(ChangeUserStateVO stateVO) {
        Validator.notNull(stateVO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(stateVO.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(stateVO.getState(), ErrorCode.INPUT_PARAMETERS_NULL);
        // The request is logged after the null checks but before the state value check, so
        // requests with an invalid state are logged too.
        log.info("修改用户状态, 请求参数:{}", JSON.toJSONString(stateVO));
        // Only PASS and REJECT are accepted; any other code fails with INPUT_PARAMETERS_INVALID,
        // so this method cannot set a user back to a pending state.
        Validator.isTrue(stateVO.getState() == UserStateEnum.PASS.getCode()
                || stateVO.getState() == UserStateEnum.REJECT.getCode(), ErrorCode.INPUT_PARAMETERS_INVALID);

        UserDTO user = userService.getUserById(stateVO.getId());
        Validator.notNull(user, ErrorCode.MEMBER_NOT_EXIST);
        // The whole stored user is written back with only its state changed.
        user.setState(stateVO.getState());
        return userService.updateUser(user);
    }

    /**
     * 注册用户审核: passing enables the user; either way the user's USER application is closed.
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean approvalRegisterUser(ApprovalVO approvalVO) {
        // Because of rollbackFor = Exception.class, if a later step throws, the user update and
        // the application update roll back together.
        Validator.notNull(approvalVO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getLinkId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getResult(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(approvalVO.getApprovalType(), ErrorCode.INPUT_PARAMETERS_NULL);
        log.info("注册用户审核, 请求参数:{}", JSON.toJSONString(approvalVO));
        Validator.isTrue(approvalVO.getApprovalType() == ApplicationTypeEnum.USER.getCode(), ErrorCode.APPLY_TYPE_ERROR);
        // Any result other than YES is handled as a rejection, and then it must equal NO: for
        // example, a result outside those two codes fails with INPUT_PARAMETERS_INVALID.
        boolean pass = approvalVO.getResult().equals(YesNoEnum.YES.getCode());
        if (!pass) {
            Validator.isTrue(approvalVO.getResult().equals(YesNoEnum.NO.getCode()), ErrorCode.INPUT_PARAMETERS_INVALID);
            // A rejection must carry a message, which is stored on the application.
            Validator.notBlank(approvalVO.getMessage(), ErrorCode.APPLY_MESSAGE_NULL);
        }

        // For registration review, linkId is the id of the user under review.
        UserDTO user = userService.getUserById(approvalVO.getLinkId());
        Validator.notNull(user, ErrorCode.MEMBER_NOT_EXIST);

        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(user.getId());
        applicationQuery.setType(ApplicationTypeEnum.USER.getCode());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);
        Validator.notNull(applicationInfoDTO, ErrorCode.APPLY_NULL);
        // Only an UNCHECK application can be reviewed, so a second review of the same application
        // fails with APPLY_STATE_ERROR.
        Validator.isTrue(applicationInfoDTO.getState() == ApplicationStateEnum.UNCHECK.getCode(), ErrorCode.APPLY_STATE_ERROR);

        if (pass) {
            applicationInfoDTO.setState(ApplicationStateEnum.PASS.getCode());
            user.setState(UserStateEnum.PASS.getCode());
            // Only a passed review changes the user. On rejection the user keeps its state and
            // only the application is marked REJECT.
            userService.updateUser(user);
        } else {
            applicationInfoDTO.setState(ApplicationStateEnum.REJECT.getCode());
            applicationInfoDTO.setMessage(approvalVO.getMessage());
        }
        applicationInfoService.updateApplicationInfo(applicationInfoDTO);
        // The result is always true; any failure shows up as a thrown error instead.
        return true;
    }

    /**
     * 保存供货方: a ZMT supplier becomes (or updates) an enabled farm user whose zmtUserId is the
     * supplier id, the id that waybills name it by.
     */
    public void saveSupplier(OutApiSyncSupplierResultVO supplier) {
        // A supplier with no id is skipped without an error, because the id is the key that finds
        // the farm.
        if (supplier == null || supplier.getSupplierId() == null) {
            return;
        }
        log.info("同步供货方信息:{}", JSON.toJSONString(supplier));
        // Passing false to getOne stops MyBatis-Plus from throwing when more than one row matches,
        // and limit 1 reads a single row anyway.
        UserDO exist = userService.getOne(Wrappers.<UserDO>lambdaQuery()
                .eq(UserDO::getZmtUserId, supplier.getSupplierId()).last("limit 1"), false);

        // Copying the found row keeps its id and other stored fields, so updateUser changes only
        // the fields set below.
        UserDTO farm = exist == null ? new UserDTO() : exist.copyTo(UserDTO.class);
        farm.setZmtUserId(supplier.getSupplierId());
        farm.setZmtName(supplier.getSupplierName());
        // zmtName keeps the raw supplier name, and userName gets the cleaned one.
        farm.setUserName(supplierName(supplier.getSupplierName()));
        farm.setPhone(supplier.getSupplierTel());
        farm.setAreaId(supplier.getArea());
        farm.setAreaName(supplier.getAreaName());
        // New farms get the FARM type and PASS state, so getFarmInfo can find them. A farm that
        // already exists keeps its type and state, so a disabled farm stays disabled after a
        // resync.
        if (exist == null) {
            farm.setType(UserTypeEnum.FARM.getCode());
            farm.setState(UserStateEnum.PASS.getCode());
            userService.addUser(farm);
        } else {
            userService.updateUser(farm);
        }
    }

    /**
     * The supplier's name without bracketed notes and list numbering: "1.某某养殖场（东区）" gives
     * "某某养殖场".
     */
    private static String supplierName(String name) {
        if (name == null) {
            return null;
        }
        // The two patterns are applied in order, then trim removes any whitespace left at the
        // ends.
        return name.replaceAll(Constants.SUPPLIER_NAME_REGEX_1, "")
                .replaceAll(Constants.SUPPLIER_NAME_REGEX_2, "")
                .trim();
    }
}
