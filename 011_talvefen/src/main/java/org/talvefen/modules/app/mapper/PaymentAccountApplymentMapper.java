/*
 * MyBatis-Plus mapper for PaymentAccountApplyment records. Besides the inherited CRUD, it adds a
 * paged query that takes an IPage and a PaymentAccountApplymentVO and returns VO rows.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.talvefen.modules.app.entity.PaymentAccountApplyment;
import org.talvefen.modules.app.vo.PaymentAccountApplymentVO;

/**
 * 用户账户申请信息记录  Mapper 接口
 */
public interface PaymentAccountApplymentMapper extends BaseMapper<PaymentAccountApplyment> {

	List<PaymentAccountApplymentVO> selectPaymentAccountApplymentPage(IPage page, PaymentAccountApplymentVO paymentAccountApplyment);

}
