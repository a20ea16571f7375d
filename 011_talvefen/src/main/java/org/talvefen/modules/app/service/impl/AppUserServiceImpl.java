/*
 * Manages user rows (UserDO) for the app: create, read, update, delete, filtered lists and paged
 * admin views, each built from a QueryWrapper and copied to DTOs. Deletion first writes state 6
 * and then calls removeById. updateSupplier walks every slaughter-type user that has a non-zero
 * zmt id. It asks ZmtClientService for that user's suppliers and passes each result to
 * UserManager.saveSupplier. listUser returns null instead of an empty list, and updateSupplier
 * relies on that check.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.BaseDO;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.client.ZmtClientService;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.query.AdminUserBaseQuery;
import org.talvefen.modules.app.common.query.AdminUserQuery;
import org.talvefen.modules.app.common.query.SlaughterHouseQuery;
import org.talvefen.modules.app.common.query.UserQuery;
import org.talvefen.modules.app.common.vo.OutApiSyncSupplierParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncSupplierResultVO;
import org.talvefen.modules.app.common.vo.SlaughterHouseVO;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.UserDO;
import org.talvefen.modules.app.manager.UserManager;
import org.talvefen.modules.app.mapper.AppUserMapper;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
public class AppUserServiceImpl extends ServiceImpl<AppUserMapper, UserDO> implements IAppUserService {


    /**
     * Same mapper type as the inherited baseMapper; it is used only for the custom getUserByIdAll
     * query.
     */
    @Autowired
    private AppUserMapper userMapper;
    @Autowired
    private UserManager userManager;
    /**
     * Used only by updateSupplier to fetch suppliers for a user's zmt id.
     */
    @Autowired
    private ZmtClientService zmtClientService;

    @Override
    public Long addUser(UserDTO userDTO) {
        UserDO userDO = userDTO.copyTo(UserDO.class);
        //保存到数据库
        Validator.isTrue(this.save(userDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        // The id is available here because save writes the generated key back onto userDO.
        return userDO.getId();
    }

    @Override
    public Page<SlaughterHouseVO> getSlaughterHousePage(SlaughterHouseQuery query) {
        // covertToPage turns the query's paging fields into a MyBatis-Plus Page for this.page to
        // fill.
        Page<UserDO> page = query.covertToPage();
        QueryWrapper<UserDO> wrapper = new QueryWrapper<>();
        // Selects the users whose slaughter_house_parent_id is the query's user id, that is, the
        // houses under that parent.
        wrapper.eq("slaughter_house_parent_id",query.getUserId());
        // orderBy(condition=true, isAsc=false, ...) sorts by created_time descending, so the
        // newest house comes first.
        wrapper.orderBy(true, false, "created_time");
        Page<UserDO> pageRes = this.page(page, wrapper);
        Page<SlaughterHouseVO> dtoPage = ModelConvertUtil.copyPageTo(pageRes, SlaughterHouseVO.class);
        return dtoPage;

    }

    @Override
    public UserDTO getUserById(Long id) {
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        UserDO userDO = this.getById(id);
        // A missing row yields null rather than an error, so callers must check for it.
        if (userDO == null) {
            return null;
        } else {
            return userDO.copyTo(UserDTO.class);
        }
    }

    @Override
    public Boolean updateUser(UserDTO userDTO) {
        Validator.notNull(userDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(userDTO.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        // The existence check comes first so an unknown id fails with the "user not found" message
        // instead of a save error.
        UserDO userDO = this.getById(userDTO.getId());
        Validator.notNull(userDO, ErrorMsg.NEW("用户不存在"));
        Validator.isTrue(this.updateById(userDTO.copyTo(UserDO.class)), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return true;
    }

    @Override
    public UserDTO getOneUser(UserQuery query) {
        Validator.notNull(query, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<UserDO> wrapper = new QueryWrapper<>();
        // Exact matches on name and phone, each skipped when blank; type is skipped when null.
        wrapper.eq(StringUtils.isNotBlank(query.getName()), "user_name", query.getName());
        wrapper.eq(StringUtils.isNotBlank(query.getPhone()), "phone", query.getPhone());
        wrapper.eq(query.getType() != null, "type", query.getType());
        // limit 1 keeps getOne from failing when several users match. With no filters set, the
        // first row the database returns is used.
        wrapper.last("limit 1");
        UserDO userDO = this.getOne(wrapper);
        if (userDO == null) {
            return null;
        } else {
            return userDO.copyTo(UserDTO.class);
        }
    }

    @Override
    public List<UserDTO> listUser(UserQuery query) {
        Validator.notNull(query, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<UserDO> wrapper = new QueryWrapper<>();
        // Unlike getOneUser, the name here is a substring match (LIKE '%name%').
        wrapper.like(StringUtils.isNotBlank(query.getName()), "user_name", query.getName());
        wrapper.eq(StringUtils.isNotBlank(query.getPhone()), "phone", query.getPhone());
        // The id list restricts results only when it is non-empty; a null or empty list adds no id
        // condition.
        wrapper.in(CollectionUtils.isNotEmpty(query.getUserIdList()), "id", query.getUserIdList());
        wrapper.eq(query.getType() != null, "type", query.getType());
        wrapper.eq(query.getSlaughterHouseParentId() != null, "slaughter_house_parent_id", query.getSlaughterHouseParentId());
        List<UserDO> userDOList = this.list(wrapper);
        // No matches gives null, not an empty list.
        return CollectionUtils.isNotEmpty(userDOList) ? ModelConvertUtil.copyListTo(userDOList, UserDTO.class) : null;
    }

    @Override
    public Boolean deleteById(Long id) {
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        // If the state update or removeById changes no row, Validator gets false with
        // DELETE_DATA_ERROR. The state is written before removeById marks the row deleted.
        // 标记为已删除，状态置为 6
        Validator.isTrue(this.update(
                Wrappers.<UserDO>lambdaUpdate()
                        .eq(BaseDO::getId, id)
                        .set(UserDO::getState, 6)

        ), ErrorCode.DELETE_DATA_ERROR);
        Validator.isTrue(removeById(id), ErrorCode.DELETE_DATA_ERROR);
        return true;
    }

    @Override
    public Page<UserDTO> pageUser(AdminUserQuery query) {
        // Example: with no state and no time range, every user except UNCHECK ones comes back,
        // newest first.
        Page<UserDO> page = query.covertToPage();
        QueryWrapper<UserDO> wrapper = new QueryWrapper<>();
        wrapper.eq(StringUtils.isNotBlank(query.getPhone()), "phone", query.getPhone());
        wrapper.like(StringUtils.isNotBlank(query.getUserName()), "user_name", query.getUserName());
        wrapper.eq(query.getType() != null, "type", query.getType());
        wrapper.eq(query.getState() != null, "state", query.getState());
        // Unchecked users are hidden only when no state is requested; asking for the UNCHECK state
        // explicitly still returns them.
        if(query.getState() == null){
            wrapper.ne("state", UserStateEnum.UNCHECK.getCode());
        }
        // Both bounds are inclusive and each applies on its own, so a start time alone gives an
        // open-ended range.
        wrapper.le(query.getEndTime()!=null,"created_time",query.getEndTime());
        wrapper.ge(query.getStartTime()!=null,"created_time",query.getStartTime());
        //倒序排序
        wrapper.orderByDesc("created_time");
        Page<UserDO> pageRes = this.page(page, wrapper);
        return ModelConvertUtil.copyPageTo(pageRes, UserDTO.class);
    }

    @Override
    public Page<UserDTO> pageRegisterUser(AdminUserQuery userQuery) {
        Page<UserDTO> page = userQuery.covertToPage();
        // The admin query is copied into AdminUserBaseQuery, the parameter type the mapper's
        // pageRegisterUser takes.
        AdminUserBaseQuery adminUserBaseQuery = ModelConvertUtil.copyTo(userQuery, AdminUserBaseQuery.class);
        // The custom mapper query fills and returns the page; no wrapper is built here.
        page = this.baseMapper.pageRegisterUser(page, adminUserBaseQuery);
        return page;
    }

    @Override
    public List<UserDTO> listByUserName(String userName) {
        QueryWrapper<UserDO> wrapper = new QueryWrapper<>();
        // A blank name adds no condition, so every user is listed.
        wrapper.like(StringUtils.isNotBlank(userName), "user_name", userName);
        List<UserDO> userDOList = list(wrapper);
        return CollectionUtils.isNotEmpty(userDOList) ? ModelConvertUtil.copyListTo(userDOList, UserDTO.class) : null;
    }

    @Override
    public UserDTO getUserByIdAll(Long id) {
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        // Goes through the mapper's own getUserByIdAll query instead of the inherited getById.
        UserDO userDO = userMapper.getUserByIdAll(id);
        if (userDO == null) {
            return null;
        } else {
            return userDO.copyTo(UserDTO.class);
        }
    }

    @Override
    public void updateSupplier(){
        //1.查询所有主体信息
        UserQuery userQuery = new UserQuery();
        // Only slaughter-type users are synced.
        userQuery.setType(UserTypeEnum.SLAUGHTER.getCode());
        List<UserDTO> userDTOS = this.listUser(userQuery);
        // listUser returns null when nothing matches, which this check covers as well as an empty
        // list.
        if (CollectionUtils.isEmpty(userDTOS)) {
            return;
        }
        //2.调外部接口，查询所有供货方
        for (UserDTO userDTO : userDTOS) {
            //主体的外部平台id
            if (!StringUtil.isEmpty(userDTO.getZmtId()) && !(userDTO.getZmtId() == 0)) {
                // Reached only for users whose zmt id is set and not 0; that id becomes the org id
                // of the supplier request.
                OutApiSyncSupplierParamVO supplierParamVO = new OutApiSyncSupplierParamVO();
                supplierParamVO.setOrgId(userDTO.getZmtId());
                List<OutApiSyncSupplierResultVO> eastSupplier = zmtClientService.getEastSupplier(supplierParamVO);
                // A null or empty reply from the external call skips the save step for this user.
                if(CollectionUtils.isNotEmpty(eastSupplier)){
                    //3.入库
                    for (OutApiSyncSupplierResultVO resultVO : eastSupplier) {
                        // Suppliers are saved one at a time through UserManager, in the order the
                        // external service returned them.
                        userManager.saveSupplier(resultVO);
                    }
                }
            }
        }
    }
}
