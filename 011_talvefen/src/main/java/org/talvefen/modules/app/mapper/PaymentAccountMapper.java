/*
 * MyBatis-Plus mapper for PaymentAccount that adds a paged query taking an IPage plus a
 * PaymentAccountVO and returning PaymentAccountVO rows.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.talvefen.modules.app.entity.PaymentAccount;
import org.talvefen.modules.app.vo.PaymentAccountVO;

/**
 * 用户账户信息  Mapper 接口
 */
public interface PaymentAccountMapper extends BaseMapper<PaymentAccount> {

	List<PaymentAccountVO> selectPaymentAccountPage(IPage page, PaymentAccountVO paymentAccount);

}
