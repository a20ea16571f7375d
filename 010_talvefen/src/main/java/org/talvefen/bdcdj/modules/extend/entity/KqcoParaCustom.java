package org.talvefen.bdcdj.modules.extend.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询预算差额Param
 *  
 */
@Getter
@Setter
public class KqcoParaCustom {

	//质押的二手房
	private Integer er=0;

}
