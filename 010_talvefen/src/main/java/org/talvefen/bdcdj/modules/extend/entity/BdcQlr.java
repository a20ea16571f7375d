package org.talvefen.bdcdj.modules.extend.entity;

import lombok.Data;

/**
 * 短信专用权利人对象
 * 
 */
@Data
public class BdcQlr {
    /**
     * 权利人顺序 
     */
    private String dh;
    /**
     * 权利人名称
     */
    private String qlrmc;
    /**
     * 权利人证件号
     */
    private String sm;
    /**
     * 发送对象，0代表代理人，1代表权利人
     */
    private String fsdx;

}
