package org.talvefen.modules.system.service;

import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.system.entity.User;

/**
 * 系统用户 服务类
 */
public interface IUserService extends IService<User> {
}
