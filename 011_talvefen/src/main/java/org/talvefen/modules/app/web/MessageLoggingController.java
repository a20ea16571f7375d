package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* 描述 消息接口日志
*/
@RestController
@RequestMapping("app/messageLogging")
public class MessageLoggingController extends BaseController{
}
