/*
 * Exposes detail, paging, Excel export, create, update, delete and approval endpoints for platform
 * user records under blade-desk/platformuser, most of them delegating straight to
 * IPlatformUserService and wrapping the outcome in R. submit has its own flow: it checks the phone
 * against system users, on create also makes a linked system User, saves the platform user, then
 * files an unchecked user application through IApplicationInfoService, all in one @Transactional
 * method. Approval of registered users is handed to UserManager.
 */
package org.talvefen.modules.desk.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.talvefen.core.boot.ctrl.BladeController;
import org.talvefen.core.excel.util.ExcelUtil;
import org.talvefen.core.log.exception.ServiceException;
import org.talvefen.core.mp.support.Condition;
import org.talvefen.core.mp.support.Query;
import org.talvefen.core.secure.BladeUser;
import org.talvefen.core.tool.api.R;
import org.talvefen.core.tool.utils.DateUtil;
import org.talvefen.core.tool.utils.Func;
import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.constant.Constants;
import org.talvefen.modules.app.entity.ApplicationInfoDO;
import org.talvefen.modules.app.manager.UserManager;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.desk.entity.PlatformUser;
import org.talvefen.modules.desk.excel.PlatformUserExcel;
import org.talvefen.modules.desk.service.IPlatformUserService;
import org.talvefen.modules.desk.vo.PlatformUserVO;
import org.talvefen.modules.system.entity.User;
import org.talvefen.modules.system.service.IUserService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 用户信息表 控制器
 *
 */
@RestController
@RequestMapping("blade-desk/platformuser")
@Api(value = "用户信息表", tags = "用户信息表接口")
public class PlatformUserController extends BladeController {
    /**
     * The three final services are set only by the constructor at the end of the class, which also
     * assigns userManager.
     */
    private final IPlatformUserService platformUserService;
    private final IApplicationInfoService applicationInfoService;
    private final IUserService userService;
    @Autowired
    private UserManager userManager;

	/**
	 * 详情 - 对象
	 *
	 * @return PlatformUser
	 */
	@GetMapping("/detail")
	public R<PlatformUser> detail(PlatformUser platformUser) {
		// Condition.getQueryWrapper builds the filter from the bound fields of platformUser, and
		// getOne expects a single matching row.
		PlatformUser detail = platformUserService.getOne(Condition.getQueryWrapper(platformUser));
		return R.data(detail);
	}

    /**
     * 用户信息表 分页
     */
    @GetMapping("/list")
    public R<IPage<PlatformUser>> list(PlatformUser platformUser, Query query) {
        // 固定只查询 system 创建的用户
        platformUser.setCreator("system");
        // Because creator was forced to system just above, this filter always includes it,
        // whatever the caller sent.
        QueryWrapper<PlatformUser> wrapper = Condition.getQueryWrapper(platformUser);
        // Newest first; the column name is a raw SQL string, so it must match the table column
        // rather than the Java field.
        wrapper.orderByDesc("created_time");
        IPage<PlatformUser> pages = platformUserService.page(Condition.getPage(query), wrapper);
        return R.data(pages);
    }
    @GetMapping("exportPlatformUser")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "导出用户", notes = "传入user")
    public void exportUser(@ApiIgnore @RequestParam Map<String, Object> user, BladeUser bladeUser, HttpServletResponse response) {
        QueryWrapper<PlatformUserVO> queryWrapper = Condition.getQueryWrapper(user, PlatformUserVO.class);
        // Soft-deleted rows are excluded by requiring IsDeleted equal to 0 on top of the caller's
        // filters.
        queryWrapper.lambda().eq(PlatformUser::getIsDeleted, 0);

        List<PlatformUserExcel> list = platformUserService.exportPlatformUser(queryWrapper);
        // The file name is stamped with DateUtil.time(); the workbook is written straight to the
        // response, hence the void return.
        ExcelUtil.export(response, "用户表数据" + DateUtil.time(), "用户表", list, PlatformUserExcel.class);
    }
    @PostMapping("/approval")
    public R<Boolean> approvalRegisterUser(@RequestBody ApprovalVO approvalVO){
        // UserManager decides the outcome; R.status turns its boolean into a success or failure
        // response.
        return R.status(userManager.approvalRegisterUser(approvalVO));
    }

    /**
	 * 用户信息表 自定义分页
	 */
	@GetMapping("/page")
	public R<IPage<PlatformUserVO>> page(PlatformUserVO platformUser, Query query) {
		// Unlike list, this method adds no creator filter or ordering of its own.
		IPage<PlatformUserVO> pages = platformUserService.selectPlatformUserPage(Condition.getPage(query), platformUser);
		return R.data(pages);
	}

	/**
	 * 用户信息表 新增
	 */
	@PostMapping("/save")
	public R save(@Valid @RequestBody PlatformUser platformUser) {
		// Validated by @Valid first; unlike submit, no system user or approval record is created
		// here.
		return R.status(platformUserService.save(platformUser));
	}

	/**
	 * 用户信息表 修改
	 */
	@PostMapping("/update")
	public R update(@Valid @RequestBody PlatformUser platformUser) {
		return R.status(platformUserService.updateById(platformUser));
	}

    /**
     * 用户信息表 新增或修改
     */
    @PostMapping("/submit")
	@Transactional
    public R submit(@Valid @RequestBody PlatformUser platformUser) {
       // A blank id means a new record, so old stays null; otherwise the stored row is loaded to
       // learn its linked system user id.
       PlatformUser old = StringUtil.isEmpty(platformUser.getId()) ? null : platformUserService.getById(platformUser.getId());
       // True only when the stored row already points at a system user.
       boolean hasOwn = old != null && !StringUtil.isEmpty(old.getSysUserId());
       // Phone uniqueness check against system users: when hasOwn, the linked user is excluded
       // through ne, and the ternary keeps Long.valueOf from running when old is null. Example:
       // updating a record linked to user 42 with an unchanged phone finds only user 42, which is
       // excluded, so the list is empty.
       List<User> list = userService.list(Wrappers.<User>lambdaQuery().eq(User::getPhone, platformUser.getPhone())
               .ne(hasOwn, User::getId, hasOwn ? Long.valueOf(old.getSysUserId()) : null));
       // Any other user with this phone aborts the request before anything is written.
       if (list.size() > 0) {
            throw new ServiceException("手机号已存在");
       }
       //新增
        if (StringUtil.isEmpty(platformUser.getId())) {
            User user = new User();
            user.setUserType(2);
            user.setTenantId("000000");
            user.setPassword("049cefb22fbe5eb76cdfd284b301ca15157a378c");
            user.setName(platformUser.getUserName());
            user.setRealName(platformUser.getUserName());
            user.setPhone(platformUser.getPhone());
            // The phone doubles as the login account, so the uniqueness check above also keeps
            // accounts distinct.
            user.setAccount(platformUser.getPhone());
			userService.save(user);
			// Reading the id works only after save has filled in the generated key.
			platformUser.setSysUserId(user.getId().toString());
			// Setting creator to system is what makes the record visible in list, which filters on
			// that value.
			platformUser.setCreator("system");
        }
       platformUser.setUserPassword("67925d5827471bcb7a8e668589cd714b");
		// Inserts when id is blank and updates otherwise; after an insert the generated id is read
		// below for the application record.
		platformUserService.saveOrUpdate(platformUser);
		//发起审批流程
		ApplicationInfoDO applicationInfo = new ApplicationInfoDO();
		// Every submit, create or update alike, files a new application of type USER in UNCHECK
		// state, linked by this user's id to table Constants.TB_USER.
		applicationInfo.setApplyUserId(platformUser.getId());
		applicationInfo.setLinkId(platformUser.getId());
		applicationInfo.setApplyUserName(platformUser.getUserName());
		applicationInfo.setApplyUserId(platformUser.getId());
		applicationInfo.setSubmitPhone(platformUser.getPhone());
		applicationInfo.setLinkTable(Constants.TB_USER);
		applicationInfo.setState(ApplicationStateEnum.UNCHECK.getCode());
		applicationInfo.setType(ApplicationTypeEnum.USER.getCode());
		// Runs in the same @Transactional method, so a runtime exception here also rolls back the
		// user writes above.
		applicationInfoService.save(applicationInfo);
		platformUser.setUserPassword("67925d5827471bcb7a8e668589cd714b");
		// Returns a fixed message; the saved ids are not sent back to the caller.
		return R.success("success");
    }

	/**
     * 用户信息表 删除
     */
    @PostMapping("/remove")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // ids is a string turned into Long ids by Func.toLongList; linked system users and
        // application records are left untouched.
        return R.status(platformUserService.removeByIds(Func.toLongList(ids)));
    }

    /**
     * Constructor injection for all four collaborators.
     */
    public PlatformUserController(final IPlatformUserService platformUserService,
                                  final IApplicationInfoService applicationInfoService,
                                  final IUserService userService,
                                  final UserManager userManager) {
        this.platformUserService = platformUserService;
        this.applicationInfoService = applicationInfoService;
        this.userService = userService;
        this.userManager = userManager;
    }
}
