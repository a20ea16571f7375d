/*
 * Reads electronic receipts only; the class offers no create, and every call is a GET through
 * APIResource.request returning ElectronicReceiptResp. A receipt can be looked up by its own id,
 * by the id of its trade, or by the trade's out order number, with short overloads passing null
 * RequestOptions to the full ones.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.ElectronicReceiptResp;

public class ElectronicReceipt extends APIResource {
    public static ElectronicReceiptResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static ElectronicReceiptResp retrieveById(String id, RequestOptions options) throws UpyztException {
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(ElectronicReceipt.class, id), null, ElectronicReceiptResp.class, options);
    }

    /**
     * The trade id is passed to instanceURL under the "_by_trade_id" segment, so it selects a
     * receipt through its trade rather than the receipt id.
     */
    public static ElectronicReceiptResp retrieveByTradeId(String tradeId) throws UpyztException {
        return retrieveByTradeId(tradeId, null);
    }

    public static ElectronicReceiptResp retrieveByTradeId(String tradeId, RequestOptions options) throws UpyztException {
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(ElectronicReceipt.class, "_by_trade_id", tradeId), null, ElectronicReceiptResp.class, options);
    }

    public static ElectronicReceiptResp retrieveByTradeOutOrderNo(String tradeOutOrderNo, Map<String, Object> params) throws UpyztException {
        return retrieveByTradeOutOrderNo(tradeOutOrderNo, params, null);
    }

    public static ElectronicReceiptResp retrieveByTradeOutOrderNo(String tradeOutOrderNo, Map<String, Object> params, RequestOptions options) throws UpyztException {
        // Unlike the other lookups here, this GET passes the caller's params map to request
        // instead of null, so extra query values can go with the out order number; null params
        // simply pass through unchanged.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(ElectronicReceipt.class, "_by_out_order_no", tradeOutOrderNo), params, ElectronicReceiptResp.class, options);
    }

}
