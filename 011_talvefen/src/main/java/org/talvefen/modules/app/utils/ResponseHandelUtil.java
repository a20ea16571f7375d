/*
 * Unwraps a remote call's ResultDTO envelope: it returns the data payload when the envelope
 * reports success, and otherwise raises BusinessException. The two overloads that take a
 * ResponseEntity first require a non-null response, HTTP status 200 and a non-null body. The
 * ResultDTO overload starts at the body check. All three then accept only a code exactly equal to
 * CODE_SUCCESS, and they pass any other code, with the body's message, through to the exception.
 */
package org.talvefen.modules.app.utils;

import com.alibaba.fastjson.JSONObject;
import com.wn.common.datamodel.ResultDTO;
import com.wn.common.exception.BusinessException;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.ResponseEntity;

@Slf4j
public class ResponseHandelUtil {

    /**
     * The wrapped response must carry this HTTP status, compared by exact value, so a 201 or 204
     * response also fails.
     */
    public final static int SUCCESS = 200;

    public final static String CODE_SUCCESS = "0";

    public static <T> T handel(ResponseEntity<ResultDTO<T>> response) {
        if(null == response) {
            throw new BusinessException("999900","http请求返回为空");
        }

        if(response.getStatusCodeValue() != SUCCESS) {
            throw new BusinessException("999900","http请求返回为空");
        }

        ResultDTO<T> result = response.getBody();
        if(null == result) {
            throw new BusinessException("999900","http请求返回为空");
        }
        log.info("response-result:" + JSONObject.toJSONString(result));
        String code = result.getCode();
        // A null or blank code also fails, and it is passed unchanged to the exception. A code of
        // " 0" with a space fails too, because only an exact match succeeds.
        if(StringUtils.isNotBlank(code) && code.equals(CODE_SUCCESS) ) {
            return result.getData();
        } else {
            throw new BusinessException(code,result.getMessage());
        }
    }

    public static <T> T handel(ResultDTO<T> result) {
        if(null == result) {
            throw new BusinessException("999900","http请求的数据返回为空");
        }
        log.info("【response-result】:" + JSONObject.toJSONString(result));
        String code = result.getCode();
        if(StringUtils.isNotBlank(code) && code.equals(CODE_SUCCESS) ) {
            return result.getData();
        } else {
            throw new BusinessException(code,result.getMessage());
        }
    }

    public static <T> T handelResp(ResponseEntity<ResultDTO<T>> response) {
        if(null == response) {
            throw new BusinessException("999900","http的请求返回为空");
        }

        log.info("【response】:" + JSONObject.toJSONString(response));

        if(response.getStatusCodeValue() != SUCCESS) {
            throw new BusinessException("999900","http的请求返回为空");
        }

        ResultDTO<T> result = response.getBody();
        if(null == result) {
            throw new BusinessException("999900","http的请求返回为空");
        }
        String code = result.getCode();
        if(StringUtils.isNotBlank(code) && code.equals(CODE_SUCCESS) ) {
            return result.getData();
        } else {
            throw new BusinessException(code,result.getMessage());
        }
    }
}
