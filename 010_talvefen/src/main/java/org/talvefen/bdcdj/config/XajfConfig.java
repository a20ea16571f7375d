/*
 * Reads three string attributes of an xajfConfig XML element into fields through XStream aliases;
 * an attribute missing from the element leaves its field null.
 */
package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@XStreamAlias("xajfConfig")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class XajfConfig {
    @XStreamAsAttribute
    @XStreamAlias("eticketnum")
    private String eticketnum;
    /**
     * Attribute names match case-sensitively, so the XML must spell eticketInfo with a capital I.
     */
    @XStreamAsAttribute
    @XStreamAlias("eticketInfo")
    private String eticketInfo;
    @XStreamAsAttribute
    @XStreamAlias("mkoteinvoice")
    private String mkoteinvoice;
}
