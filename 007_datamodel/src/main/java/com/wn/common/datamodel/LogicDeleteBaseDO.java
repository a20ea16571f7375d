package com.wn.common.datamodel;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.Version;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * Entity base for tables with the columns is_deleted (1 = deleted), version (optimistic lock),
 * created_time, creator, modified_time and modifier.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LogicDeleteBaseDO extends BaseDO {

    private static final long serialVersionUID = 1L;

    @TableLogic(value = "0", delval = "1")
    private Integer isDeleted;

    @Version
    private Integer version;

    private Date createdTime;

    private String creator;

    private Date modifiedTime;

    private String modifier;
}
