/*
 * Dictionary row of table blade_dict, read by DictServiceImpl: entries have a parent above 0 and
 * are picked by code, unsealed and sorted by sort. MyBatis-Plus assigns ids itself and treats
 * isDeleted as a logical-delete flag, so deleted rows drop out of its queries.
 */
package org.talvefen.modules.system.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 字典: a row with parent 0 names a dictionary by its code; its entries are the rows under it
 * with the same code.
 */
@Data
@TableName("blade_dict")
@ApiModel(value = "Dict对象", description = "字典")
public class Dict implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "父主键")
    private Long parentId;

    @ApiModelProperty(value = "字典码")
    private String code;

    @ApiModelProperty(value = "字典值")
    private String dictKey;

    @ApiModelProperty(value = "字典名称")
    private String dictValue;

    @ApiModelProperty(value = "排序")
    private Integer sort;

    @ApiModelProperty(value = "字典备注")
    private String remark;

    /**
     * 0 means open; getList keeps only rows with 0, so any other value hides the entry.
     */
    @ApiModelProperty(value = "是否已封存")
    private Integer isSealed;

    @TableLogic
    @ApiModelProperty(value = "是否已删除")
    private Integer isDeleted;
}
