/*
 * Declares the user service over UserDO: MyBatis-Plus IService supplies generic CRUD, and the
 * added methods exchange UserDTO, looked up by id, by user name or by query objects. Paging comes
 * in three forms that return MyBatis-Plus Page objects; two take AdminUserQuery, and one is typed
 * to SlaughterHouseVO with its own query type.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.query.AdminUserQuery;
import org.talvefen.modules.app.common.query.SlaughterHouseQuery;
import org.talvefen.modules.app.common.query.UserQuery;
import org.talvefen.modules.app.common.vo.SlaughterHouseVO;
import org.talvefen.modules.app.entity.UserDO;

public interface IAppUserService extends IService<UserDO> {

	Long addUser(UserDTO userDTO);

	Page<SlaughterHouseVO> getSlaughterHousePage(SlaughterHouseQuery slaughterHouseQuery);

	UserDTO getUserById(Long id);

	Boolean updateUser(UserDTO userDTO);

	UserDTO getOneUser(UserQuery userQuery);

	Page<UserDTO> pageUser(AdminUserQuery userQuery);

	Page<UserDTO> pageRegisterUser(AdminUserQuery userQuery);

	List<UserDTO> listUser(UserQuery userQuery);

	Boolean deleteById(Long id);

	List<UserDTO> listByUserName(String userName);

	/**
	 * Has the same signature as getUserById; only the name sets them apart here.
	 */
	UserDTO getUserByIdAll(Long id);

	/**
	 * Takes no arguments and returns nothing, so its effect is on stored state.
	 */
	void updateSupplier();
}
