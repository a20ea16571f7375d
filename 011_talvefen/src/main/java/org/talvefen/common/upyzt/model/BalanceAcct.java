package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.BalanceAcctDeleteResp;
import org.talvefen.common.upyzt.resp.BalanceAcctListResp;
import org.talvefen.common.upyzt.resp.BalanceAcctResp;
import org.talvefen.common.upyzt.resp.BalanceAcctStoreResp;

/**
 * 余额账户
 */
public class BalanceAcct extends APIResource {

    /**
     * 创建余额账户
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctStoreResp create(Map<String, Object> params) throws UpyztException {
        // Null options make the request use the default settings.
        return create(
                params,
                null);
    }

    /**
     * 创建余额账户
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctStoreResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // This uses POST on the class URL. retrieveByUserId uses GET on the same URL, so the
        // method decides which one is meant.
        return request(
                RequestMethod.POST,
                classURL(BalanceAcct.class),
                params,
                BalanceAcctStoreResp.class,
                options);
    }

    /**
     * 根据余额账号查找余额账户
     *
     * @param id 余额账号
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctResp retrieveById(String id) throws UpyztException {
        return retrieveById(
                id,
                null);
    }

    /**
     * 根据余额账号查找余额账户
     *
     * @param id      余额账号
     * @param options 请求选项
     * @return 响应结果
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // The account number is used as the instance id in the path.
        return request(
                RequestMethod.GET,
                instanceURL(BalanceAcct.class, id),
                null,
                BalanceAcctResp.class,
                options);
    }

    /**
     * 根据用户ID查找余额账户
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctListResp retrieveByUserId(Map<String, Object> params) throws UpyztException {
        return retrieveByUserId(
                params,
                null);
    }

    /**
     * 根据用户ID查找余额账户
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应结果
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctListResp retrieveByUserId(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // This is a GET on the bare class URL with params as filters, so the result is a list
        // rather than a single account.
        return request(
                RequestMethod.GET,
                classURL(BalanceAcct.class),
                params,
                BalanceAcctListResp.class,
                options);
    }

    /**
     * 根据余额账号删除余额账户
     *
     * @param id 余额账号
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctDeleteResp removeById(String id) throws UpyztException {
        return removeById(
                id,
                null);
    }

    /**
     * 根据余额账号删除余额账户
     *
     * @param id      余额账号
     * @param options 请求选项
     * @return 响应结果
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctDeleteResp removeById(String id, RequestOptions options) throws UpyztException {
        // DELETE uses the same instance URL that retrieveById reads with GET.
        return request(
                RequestMethod.DELETE,
                instanceURL(BalanceAcct.class, id),
                null,
                BalanceAcctDeleteResp.class,
                options);
    }

}
