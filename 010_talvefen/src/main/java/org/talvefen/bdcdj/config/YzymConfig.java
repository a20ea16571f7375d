package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一证一码配置: publicKey is the Base64 SM2 public key the certificate parameters are encrypted
 * with, url the address the cipher text is appended to. Both are attributes of the yzymConfig tag.
 */
@XStreamAlias("yzymConfig")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class YzymConfig {
	@XStreamAsAttribute
	@XStreamAlias("publicKey")
	private String publicKey;

	@XStreamAsAttribute
	@XStreamAlias("url")
	private String url;
}
