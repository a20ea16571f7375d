package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.app.entity.PaymentOrderRecord;
import org.talvefen.modules.app.vo.PaymentOrderRecordVO;

/**
 * 支付订单记录 服务类
 */
public interface IPaymentOrderRecordService extends IService<PaymentOrderRecord> {

	/**
	 * 自定义分页
	 *
	 * @param page        分页参数
	 * @param orderRecord 查询参数
	 * @return IPage<PaymentOrderRecordVO>
	 */
	IPage<PaymentOrderRecordVO> selectPaymentOrderRecordPage(IPage<PaymentOrderRecordVO> page, PaymentOrderRecordVO orderRecord);

}
