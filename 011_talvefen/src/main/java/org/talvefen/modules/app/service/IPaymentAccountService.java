package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.app.entity.PaymentAccount;
import org.talvefen.modules.app.vo.PaymentAccountVO;

/**
 * 用户签约通道表 服务类
 */
public interface IPaymentAccountService extends IService<PaymentAccount> {

	/**
	 * 自定义分页
	 *
	 * @param page           分页参数
	 * @param paymentAccount 查询参数
	 * @return IPage<PaymentAccountVO>
	 */
	IPage<PaymentAccountVO> selectPaymentAccountPage(IPage<PaymentAccountVO> page, PaymentAccountVO paymentAccount);

}
