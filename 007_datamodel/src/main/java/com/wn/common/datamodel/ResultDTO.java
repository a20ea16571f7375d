package com.wn.common.datamodel;

import lombok.Data;

import java.io.Serializable;

/**
 * Body of every REST answer: code "0" with success true and the data, or an error code and
 * message with success false.
 */
@Data
public class ResultDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private boolean success;

    private T data;
}
