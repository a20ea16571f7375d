package org.talvefen.bdcdj.modules.webgis.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 不动产登记证明
 */
@Data
public class BdcCer implements Serializable {
    /**权利人*/
    private String qlr;
    /**不动产单元号*/
    private String bdcdyh;
    /**不动产权证号*/
    private String bdcqzh;
}
