/*
 * Service for platform payment order records: it inherits the standard MyBatis-Plus operations
 * used when creating and updating orders and adds a paged query filtered by a VO.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.talvefen.modules.app.entity.PaymentOrderRecord;
import org.talvefen.modules.app.mapper.PaymentOrderRecordMapper;
import org.talvefen.modules.app.service.IPaymentOrderRecordService;
import org.talvefen.modules.app.vo.PaymentOrderRecordVO;
import org.springframework.stereotype.Service;

/**
 * 平台支付交易记录 服务实现类
 *
 */
@Service
public class PaymentOrderRecordServiceImpl extends ServiceImpl<PaymentOrderRecordMapper, PaymentOrderRecord> implements IPaymentOrderRecordService {

	/**
	 * 分页查询平台支付交易记录信息
	 * @param page
	 * @param paymentOrderRecord
	 * @return
	 */
	@Override
	public IPage<PaymentOrderRecordVO> selectPaymentOrderRecordPage(IPage<PaymentOrderRecordVO> page,
																	 PaymentOrderRecordVO paymentOrderRecord) {
		// The mapper receives the page and the filter VO; setRecords stores its rows on that same
		// page, which is returned to the caller.
		return page.setRecords(baseMapper.selectPaymentOrderRecordPage(page, paymentOrderRecord));
	}

}
