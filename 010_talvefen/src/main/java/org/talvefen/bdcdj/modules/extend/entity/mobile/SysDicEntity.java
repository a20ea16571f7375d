/*
 * Mutable bean holding one key/value pair, sd_keyno and sd_value, with plain getters and setters.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

public class SysDicEntity {
    String sd_keyno;
    String sd_value;

    public String getSd_keyno() {
        return sd_keyno;
    }

    public void setSd_keyno(String sd_keyno) {
        this.sd_keyno = sd_keyno;
    }

    public String getSd_value() {
        return sd_value;
    }

    public void setSd_value(String sd_value) {
        this.sd_value = sd_value;
    }
}
