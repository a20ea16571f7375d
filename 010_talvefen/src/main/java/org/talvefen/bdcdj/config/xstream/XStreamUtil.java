package org.talvefen.bdcdj.config.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an XML file into a bean whose classes carry XStream annotations (aliases, attributes).
 */
public final class XStreamUtil {

    private XStreamUtil() {
    }

    /**
     * Binds the XML to {@code type}; only the config classes (under org.talvefen.bdcdj.config) may be made,
     * and elements that no field names are skipped. The stream is closed.
     */
    @SuppressWarnings("unchecked")
    public static <T> T toBean(InputStream in, Class<T> type) throws IOException {
        try (InputStream xml = in) {
            XStream xStream = new XStream(new DomDriver("UTF-8"));
            xStream.processAnnotations(type);
            xStream.allowTypesByWildcard(new String[] {"org.talvefen.bdcdj.config.**"});
            xStream.ignoreUnknownElements();
            return (T) xStream.fromXML(xml);
        }
    }
}
