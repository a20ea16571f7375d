/*
 * Holds exp1 and exp2 as untyped values around a symbol string, plus type, map1 and map2.
 */
package org.talvefen.modules.app.dto;

import lombok.Data;

@Data
public class ReconRuleDTO {

	private Object  exp1;

	private String  symbol;

	private Object  exp2;

	private Integer  type;

	private String map1;

	private String map2;
}
