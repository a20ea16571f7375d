package com.wn.common.datamodel;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Base of the table entities: the primary key; the copy helpers come from SimpleBaseDO.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseDO extends SimpleBaseDO {

    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
}
