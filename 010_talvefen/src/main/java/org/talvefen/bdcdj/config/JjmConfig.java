/*
 * Carries two URLs taken from attributes of a jjmConfig XML element; XStream applies these aliases
 * only when it processes this class's annotations.
 */
package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@XStreamAlias("jjmConfig")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class JjmConfig {
	@XStreamAsAttribute
	@XStreamAlias("jiemiUrl")
	private String jiemiUrl;

	@XStreamAsAttribute
	@XStreamAlias("jiamiUrl")
	private String jiamiUrl;
}
