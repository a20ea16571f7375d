package com.wn.common.datamodel;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of the transfer objects: the record id, its optimistic-lock version and its create/modify
 * times, named as the DO columns so that copies between DO and DTO carry them.
 */
@Data
public class BaseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonSerialize(using = Long2StringSerializer.class)
    private Long id;

    private Integer version;

    private Date createdTime;

    private Date modifiedTime;

    public <T> T copyTo(Class<T> clz) {
        return ModelConvertUtil.copyTo(this, clz);
    }
}
