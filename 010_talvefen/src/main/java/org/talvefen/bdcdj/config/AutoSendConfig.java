/*
 * Holds one URL read from the autosendurl attribute of an AutoSendConfig XML element through
 * XStream; Lombok generates the accessors and both constructors.
 */
package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@XStreamAlias("AutoSendConfig")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AutoSendConfig {
    @XStreamAsAttribute
    @XStreamAlias("autosendurl")
    private String autosendurl;
}
