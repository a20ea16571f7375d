/*
 * Binds the soWindowRegister attribute of a SoWindowConfig XML element to one string field, with a
 * Lombok-generated getter, setter, equality and constructors.
 */
package org.talvefen.bdcdj.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * so窗口调用配置类
 *
 */
@XStreamAlias("SoWindowConfig")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SoWindowConfig {

    @XStreamAsAttribute
    @XStreamAlias("soWindowRegister")
    private String soWindowRegister;
}
