/*
 * Looks up the client id a user last updated, sends one notification for a message code to it
 * through the push API, and stores a message log that records whether the push succeeded.
 * messageHandling drives the whole flow and calls geTui for the push itself. geTui builds a
 * single-recipient request whose body is the text of the matching MessageEnum entry. Because
 * messageHandling is marked @Async, calls made through the Spring proxy run on another thread, and
 * the caller gets no result or exception back.
 */
package org.talvefen.modules.app.manager;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.getui.push.v2.sdk.api.PushApi;
import com.getui.push.v2.sdk.common.ApiResult;
import com.getui.push.v2.sdk.dto.req.Audience;
import com.getui.push.v2.sdk.dto.req.message.PushDTO;
import com.getui.push.v2.sdk.dto.req.message.PushMessage;
import com.getui.push.v2.sdk.dto.req.message.android.GTNotification;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.wn.common.validator.Validator;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.AppUserIdDTO;
import org.talvefen.modules.app.common.dto.MessageLoggingDTO;
import org.talvefen.modules.app.common.enums.MessageEnum;
import org.talvefen.modules.app.common.enums.MessageStatusEnum;
import org.talvefen.modules.app.common.query.AppUserIdQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IAppUserIdService;
import org.talvefen.modules.app.service.IMessageLoggingService;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 消息日志 manager
 */
@Component
public class MessageLoggingManager {

    private static final Logger log = LoggerFactory.getLogger(MessageLoggingManager.class);

    @Autowired
    private PushApi pushApi;

    @Autowired
    private IAppUserIdService appUserIdService;

    @Autowired
    private IMessageLoggingService messageLoggingService;

    /**
     * @Description 消息处理
     */
    @ServiceTimeLog
    @Async
    public void messageHandling(Long userId, int messageCode) {
        //输入检查
        Validator.notNull(userId, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(messageCode, ErrorCode.INPUT_PARAMETERS_NULL);
        //查询用户cid
        AppUserIdQuery appUserIdQuery = new AppUserIdQuery();
        appUserIdQuery.setUserId(userId);
        List<AppUserIdDTO> appUserIdDTOList = appUserIdService.listAppUserIdByUserId(appUserIdQuery);
        // Among all client ids stored for the user, the one with the latest modified time wins. An
        // empty list yields an empty Optional, which falls back to a blank DTO with no client id,
        // so the method logs and returns below.
        Optional<AppUserIdDTO> appUserIdDTO = appUserIdDTOList.stream().max(Comparator.comparing(AppUserIdDTO::getModifiedTime));
        String clientId = appUserIdDTO.orElse(new AppUserIdDTO()).getClientId();
        // This return comes before the message code check, so a user without a client id is
        // skipped silently even when the code matches no MessageEnum entry.
        if (ObjectUtils.isEmpty(clientId)) {
            log.info("消息处理对象无cid，对象id为：{}", userId);
            return;
        }
        //消息枚举判断
        Validator.notNull(MessageEnum.findByCode(messageCode), ErrorMsg.NEW("传入消息编码超出枚举范围！"));
        //消息处理
        Boolean result = geTui(messageCode, clientId);
        //消息日志记录
        MessageLoggingDTO messageLoggingDTO = new MessageLoggingDTO();
        messageLoggingDTO.setUserId(userId);
        messageLoggingDTO.setClientId(clientId);
        messageLoggingDTO.setMessageCode((long) messageCode);
        messageLoggingDTO.setMessageContent(MessageEnum.findByCode(messageCode).getText());
        messageLoggingDTO.setStatus(result ? MessageStatusEnum.SUCCESS.getCode() : MessageStatusEnum.FAILED.getCode());
        // The log entry is written for both outcomes, with the status code chosen from the push
        // result; if the push call throws, no entry is written.
        messageLoggingService.addMessageLogging(messageLoggingDTO);
    }

    /**
     * @Description 个推推送
     */
    public Boolean geTui(int messageCode, String clientId) {
        // 创建DTO
        PushDTO<Audience> pushDTO = new PushDTO<>();
        // The request id is the current time in milliseconds, written as a decimal string.
        pushDTO.setRequestId(System.currentTimeMillis() + "");
        // 创建PushMessage
        PushMessage pushMessage = new PushMessage();
        pushDTO.setPushMessage(pushMessage);
        // 创建通知
        GTNotification notification = new GTNotification();
        pushMessage.setNotification(notification);
        // 通知标题
        notification.setTitle("畜牧通消息");
        // 通知内容
        notification.setBody(MessageEnum.findByCode(messageCode).getText());
        // 点击后动作
        notification.setClickType("startapp");
        // 设置接收人
        Audience audience = new Audience();
        pushDTO.setAudience(audience);
        // 按cid单推
        audience.addCid(clientId);
        // Pushes to the one client id set on the audience; isSuccess on the reply decides the
        // boolean that messageHandling turns into the logged status.
        ApiResult<Map<String, Map<String, String>>> apiResult = pushApi.pushToSingleByCid(pushDTO);
        if (apiResult.isSuccess()) {
            log.info("消息推送成功，推送结果：{}", apiResult.getData());
            return true;
        } else {
            log.info("消息推送失败，推送码为：{}， 推送消息为：{}", apiResult.getCode(), apiResult.getMsg());
            return false;
        }
    }

}
