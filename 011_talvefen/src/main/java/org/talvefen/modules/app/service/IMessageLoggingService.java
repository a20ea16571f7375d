/*
 * Declares a service for MessageLoggingDO records whose one addition to IService's CRUD adds a DTO
 * and reports a Boolean.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.app.common.dto.MessageLoggingDTO;
import org.talvefen.modules.app.entity.MessageLoggingDO;

public interface IMessageLoggingService extends IService<MessageLoggingDO> {

	Boolean addMessageLogging(MessageLoggingDTO messageLoggingDTO);
}
