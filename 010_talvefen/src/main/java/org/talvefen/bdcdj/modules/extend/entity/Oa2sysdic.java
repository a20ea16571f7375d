/*
 * Maps rows of the oa2_sysdic table as a MyBatis-Plus entity; Lombok @Data generates accessors,
 * toString, equals and hashCode from these fields, and callSuper = false compares field values
 * only.
 */
package org.talvefen.bdcdj.modules.extend.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * Dic对象
 * </p>
 *
 */
@TableName("oa2_sysdic")
@Data
@EqualsAndHashCode(callSuper = false)
@Schema(name = "Dic对象", description = "Dic对象")
public class Oa2sysdic implements Serializable {

	private static final long serialVersionUID = 1L;



	private String sdValue;

	private String sdKeyno;

	private String sdKeyno2;

	private String sdRemark;

	private String sdRemark2;

	private String sdRemark3;

	private String jrdm;

	private String jrdm1;

	private String jrdm2;

	/**
	 * The numeric columns use Integer, so an absent value stays null rather than becoming 0.
	 */
	private Integer sdOid;

	private Integer sdMain;

	private Integer sdClass;

	private Integer sdOrder;

	private Integer owner;

}
