package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The alias is case-sensitive, so the XML tag is fyConfig, not the class name. Each field below is
 * an attribute of that tag.
 */
@XStreamAlias("fyConfig")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Fyconfig {
	@XStreamAsAttribute
	@XStreamAlias("jkUrl")
	private String jkUrl;

	@XStreamAsAttribute
	@XStreamAlias("dxTemplate")
	private String dxTemplate;

	@XStreamAsAttribute
	@XStreamAlias("qycode")
	private String qycode;

	@XStreamAsAttribute
	@XStreamAlias("username")
	private String username;
	@XStreamAsAttribute
	@XStreamAlias("passpwd")
	private String passpwd;

}
