/*
 * Groups three untyped lists, matchList, difOneList and difTwoList, each null until set.
 */
package org.talvefen.modules.app.dto;

import lombok.Data;

import java.util.List;

@Data
public class ReconResultDTO {

	private List<Object>  matchList;

	private List<Object>  difOneList;

	private List<Object>  difTwoList;
}
