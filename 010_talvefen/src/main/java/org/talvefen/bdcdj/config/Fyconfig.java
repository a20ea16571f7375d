package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The XML tag is fydxConfig, the alias of the BdcConfig field, which this class alias matches. Each
 * field below is an attribute of that tag.
 */
@XStreamAlias("fydxConfig")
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
