/*
 * Maps a dxconfig XML element onto four fields, each filled by XStream from the attribute of the
 * same name; Lombok generates accessors, equality and both constructors.
 */
package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@XStreamAlias("dxconfig")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Dxconfig {
	@XStreamAsAttribute
	@XStreamAlias("jkUrl")
	private String jkUrl;
	/**
	 * Boxed Boolean, so it stays null when the attribute is absent from the element.
	 */
	@XStreamAsAttribute
	@XStreamAlias("jkFlag")
	private Boolean jkFlag;
	@XStreamAsAttribute
	@XStreamAlias("jkNameSpace")
	private String jkNameSpace;
	@XStreamAsAttribute
	@XStreamAlias("jkMethod")
	private String jkMethod;
}
