package com.wn.common.exception;

import com.wn.common.datamodel.ResultDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Answers the coded exceptions (LocalError) thrown by controllers, e.g. by Validator, with HTTP 200
 * and a ResultDTO holding their code and message and success false. Active once it is a bean of
 * the web context (@Bean or @Import); Spring MVC's own exceptions keep the base class handling.
 */
@ControllerAdvice
public class RestfulResponseEntityExceptionHandler extends ResponseEntityExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(RestfulResponseEntityExceptionHandler.class);

    @ExceptionHandler({BusinessException.class, IllegalParameterException.class, ParameterException.class,
            ResourceException.class})
    public ResponseEntity<ResultDTO<Object>> handleLocalError(RuntimeException ex) {
        LocalError error = (LocalError) ex;
        log.warn("request failed, code:{}, message:{}", error.getCode(), error.getMessage());
        ResultDTO<Object> result = new ResultDTO<>();
        result.setCode(error.getCode());
        result.setMessage(error.getMessage());
        result.setSuccess(false);
        return ResponseEntity.ok(result);
    }
}
