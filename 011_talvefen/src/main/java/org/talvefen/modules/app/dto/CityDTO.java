/*
 * Holds one region in a hierarchy, linked to its parent through fid and sorted by orderid, with
 * Lombok generating the accessors.
 */
package org.talvefen.modules.app.dto;

import com.wn.common.datamodel.BaseDTO;

import lombok.Data;

@Data
public class CityDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;
	/**
	 * 级别
	 */
	private Integer level;
	/**
	 * 上级id
	 */
	private Integer fid;
	/**
	 * 排序
	 */
	private Integer orderid;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 首字母缩写
	 */
	private String initial;

}
