/*
 * Service for user payment accounts: it inherits the standard MyBatis-Plus operations used by the
 * payment service and adds a paged query filtered by a VO.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.talvefen.modules.app.entity.PaymentAccount;
import org.talvefen.modules.app.mapper.PaymentAccountMapper;
import org.talvefen.modules.app.service.IPaymentAccountService;
import org.talvefen.modules.app.vo.PaymentAccountVO;
import org.springframework.stereotype.Service;

/**
 * 用户账户 服务实现类
 *
 */
@Service
public class PaymentAccountServiceImpl extends ServiceImpl<PaymentAccountMapper, PaymentAccount> implements IPaymentAccountService {

	/**
	 * 分页查询用户账户信息
	 * @param page
	 * @param paymentAccount
	 * @return
	 */
	@Override
	public IPage<PaymentAccountVO> selectPaymentAccountPage(IPage<PaymentAccountVO> page, PaymentAccountVO paymentAccount) {
		// The mapper applies paging and filtering; the resulting rows are attached to the caller's
		// page object, which is returned.
		return page.setRecords(baseMapper.selectPaymentAccountPage(page, paymentAccount));
	}

}
