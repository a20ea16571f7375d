/*
 * Root object that XStream fills from an XML element named config. It holds seven settings
 * objects, one for each child alias below, and Lombok generates the accessors and both
 * constructors. BdcReadconfig builds it once and exposes it as a Spring bean.
 */
package org.talvefen.bdcdj.config.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.talvefen.bdcdj.config.AutoSendConfig;
import org.talvefen.bdcdj.config.Dxconfig;
import org.talvefen.bdcdj.config.Fyconfig;
import org.talvefen.bdcdj.config.JjmConfig;
import org.talvefen.bdcdj.config.SoWindowConfig;
import org.talvefen.bdcdj.config.XajfConfig;
import org.talvefen.bdcdj.config.YzymConfig;

@XStreamAlias(value = "config")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BdcConfig {

    @XStreamAlias(value = "dxconfig")
    @XStreamAsAttribute
    private Dxconfig dxconfig;

    @XStreamAlias(value = "xajfConfig")
    @XStreamAsAttribute
    private XajfConfig xajfConfig;

    /**
     * This field's name is the same as its type's name. The alias, not the field name, sets which
     * XML tag maps here.
     */
    @XStreamAlias(value = "AutoSendConfig")
    @XStreamAsAttribute
    private AutoSendConfig AutoSendConfig;

    @XStreamAlias(value = "SoWindowConfig")
    @XStreamAsAttribute
    private SoWindowConfig SoWindowConfig;

    @XStreamAlias(value = "jjmConfig")
    @XStreamAsAttribute
    private JjmConfig jjmConfig;

    @XStreamAlias(value = "yzymConfig")
    @XStreamAsAttribute
    private YzymConfig yzymConfig;

    /**
     * The XML name fydxConfig differs from the Fyconfig type's name, so only this alias ties that
     * element to the field.
     */
    @XStreamAlias(value = "fydxConfig")
    @XStreamAsAttribute
    private Fyconfig fydxConfig;

}
