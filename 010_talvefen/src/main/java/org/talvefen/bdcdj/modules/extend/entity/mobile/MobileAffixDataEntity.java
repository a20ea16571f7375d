/*
 * Describes one attachment file as a mutable bean of String fields: identifier, name, extension,
 * sub-table name, catalogue number and path. MobileAffixDirEntity collects instances of this class
 * in its children list.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

public class MobileAffixDataEntity {
    //pk主键
    String ax_ident = "";
    //文件名称
    String ax_name = "";
    //文件扩展名
    String ax_expd = "";
    //文件附表名
    String ax_user = "";
    //文件编目号
    String ax_order = "";

    /**
     * Like every field here, it starts as "", so an unset path reads as empty, but
     * setAx_path(null) stores null.
     */
    String ax_path = "";

    public String getAx_path() {
        return ax_path;
    }

    public void setAx_path(String ax_path) {
        this.ax_path = ax_path;
    }

    public String getAx_ident() {
        return ax_ident;
    }

    public void setAx_ident(String ax_ident) {
        this.ax_ident = ax_ident;
    }

    public String getAx_name() {
        return ax_name;
    }

    public void setAx_name(String ax_name) {
        this.ax_name = ax_name;
    }

    public String getAx_expd() {
        return ax_expd;
    }

    public void setAx_expd(String ax_expd) {
        this.ax_expd = ax_expd;
    }

    public String getAx_user() {
        return ax_user;
    }

    public void setAx_user(String ax_user) {
        this.ax_user = ax_user;
    }

    public String getAx_order() {
        return ax_order;
    }

    public void setAx_order(String ax_order) {
        this.ax_order = ax_order;
    }

}
