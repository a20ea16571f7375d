package com.wn.common.controller;

import com.wn.common.datamodel.ResultDTO;

import org.springframework.http.ResponseEntity;

/**
 * Base of the REST controllers: wraps an answer as a successful ResultDTO (code "0").
 */
public abstract class BaseController {

    private static final String SUCCESS_CODE = "0";

    protected <T> ResponseEntity<ResultDTO<T>> success(T data) {
        ResultDTO<T> result = new ResultDTO<>();
        result.setCode(SUCCESS_CODE);
        result.setSuccess(true);
        result.setData(data);
        return ResponseEntity.ok(result);
    }

    protected <T> ResponseEntity<ResultDTO<T>> success() {
        return success(null);
    }
}
