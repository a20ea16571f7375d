package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.app.entity.PaymentAccountApplyment;
import org.talvefen.modules.app.vo.PaymentAccountApplymentVO;

/**
 * 进件表 服务类
 */
public interface IPaymentAccountApplymentService extends IService<PaymentAccountApplyment> {

	/**
	 * 自定义分页
	 *
	 * @param page             分页参数
	 * @param paymentAccountApplyment 查询参数
	 * @return IPage<PaymentAccountApplymentVO>
	 */
	IPage<PaymentAccountApplymentVO> selectPaymentAccountApplymentPage(IPage<PaymentAccountApplymentVO> page, PaymentAccountApplymentVO paymentAccountApplyment);

}
