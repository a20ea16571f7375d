/*
 * Holds a message template's text, registration type name, target party code and send moment, all
 * as strings.
 */
package org.talvefen.bdcdj.modules.extend.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BdcDxTemplet implements Serializable {

    /**
     * Fixed serialization version; fsdx is a String here but an Integer in BdcDx.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 内容
     */
    private String tcontent;

    /**
     * 登记类型名称
     */
    private String djlxname;
    /**
     * 发送对象 0代表代理人，1代表权利人
     */
    private String fsdx;
    /**
     * 发送时刻
     */
    private String sendmoment;

}
