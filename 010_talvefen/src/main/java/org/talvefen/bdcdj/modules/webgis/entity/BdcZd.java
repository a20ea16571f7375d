/*
 * Serializable bean holding zddm and zl strings with Lombok-generated accessors.
 */
package org.talvefen.bdcdj.modules.webgis.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BdcZd implements Serializable {
    /**宗地代码*/
    private String zddm;
    /**坐落*/
    private String zl;
}
