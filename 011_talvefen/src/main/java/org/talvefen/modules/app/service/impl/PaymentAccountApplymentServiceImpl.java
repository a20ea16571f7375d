/*
 * Service for collection-agreement application records: it inherits the standard MyBatis-Plus
 * save, query and update methods from ServiceImpl and adds one paged query filtered by a VO.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.talvefen.modules.app.entity.PaymentAccountApplyment;
import org.talvefen.modules.app.mapper.PaymentAccountApplymentMapper;
import org.talvefen.modules.app.service.IPaymentAccountApplymentService;
import org.talvefen.modules.app.vo.PaymentAccountApplymentVO;
import org.springframework.stereotype.Service;

/**
 * 代收协议签约申请单 服务实现类
 *
 */
@Service
public class PaymentAccountApplymentServiceImpl extends ServiceImpl<PaymentAccountApplymentMapper, PaymentAccountApplyment> implements IPaymentAccountApplymentService {

	/**
	 * 分页查询代收协议签约申请单信息
	 * @param page
	 * @param paymentAccountApplyment
	 * @return
	 */
	@Override
	public IPage<PaymentAccountApplymentVO> selectPaymentAccountApplymentPage(IPage<PaymentAccountApplymentVO> page,
																			   PaymentAccountApplymentVO paymentAccountApplyment) {
		// The mapper receives the page for paging and the VO as the filter; setRecords puts the
		// rows on the same page object, which is then returned.
		return page.setRecords(baseMapper.selectPaymentAccountApplymentPage(page, paymentAccountApplyment));
	}

}
