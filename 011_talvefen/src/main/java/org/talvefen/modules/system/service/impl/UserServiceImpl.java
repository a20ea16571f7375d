package org.talvefen.modules.system.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.talvefen.modules.system.entity.User;
import org.talvefen.modules.system.mapper.UserMapper;
import org.talvefen.modules.system.service.IUserService;
import org.springframework.stereotype.Service;

/**
 * 系统用户 服务实现类
 */
@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements IUserService {
}
