/*
 * Writes one message log entry per call: the DTO is checked with Validator, copied into a
 * MessageLoggingDO by ModelConvertUtil and inserted with the inherited save.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import org.talvefen.modules.app.common.dto.MessageLoggingDTO;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.MessageLoggingDO;
import org.talvefen.modules.app.mapper.MessageLoggingMapper;
import org.talvefen.modules.app.service.IMessageLoggingService;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 *
 */
@Service
public class MessageLoggingServiceImpl extends ServiceImpl<MessageLoggingMapper, MessageLoggingDO> implements IMessageLoggingService {

	/**
		* 插入日志信息
	 */
	@Override
	public Boolean addMessageLogging(MessageLoggingDTO messageLoggingDTO) {
		Validator.notNull(messageLoggingDTO,ErrorCode.INPUT_PARAMETERS_NULL);
		MessageLoggingDO messageLoggingDO = ModelConvertUtil.copyTo(messageLoggingDTO,MessageLoggingDO.class);
		// The method's own return is a fixed true; the insert result is handed to Validator with
		// SAVE_DATA_INTO_DB_ERROR.
		Validator.isTrue(save(messageLoggingDO),ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return true;
	}
}
