/*
 * MyBatis-Plus mapper for PaymentOrderRecord that adds a paged query taking an IPage plus a
 * PaymentOrderRecordVO and returning PaymentOrderRecordVO rows.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.talvefen.modules.app.entity.PaymentOrderRecord;
import org.talvefen.modules.app.vo.PaymentOrderRecordVO;

/**
 * 支付信息记录  Mapper 接口
 */
public interface PaymentOrderRecordMapper extends BaseMapper<PaymentOrderRecord> {

	List<PaymentOrderRecordVO> selectPaymentOrderRecordPage(IPage page, PaymentOrderRecordVO paymentOrderRecord);

}
