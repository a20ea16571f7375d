/*
 * Groups attachments under one owner certificate. The owner fields, sjsl and sjlxmc describe the
 * group, and children holds its MobileAffixDataEntity records.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

import java.util.ArrayList;
import java.util.List;

public class MobileAffixDirEntity {
    String slid = "";
    //证书编号
    String ax_owner = "";
    //证书名称
    String ax_owner_name = "";
    //附件数量
    int sjsl;
    //证书类型名称
    String sjlxmc = "";

    /**
     * Starts as an empty list, so a fresh object returns a usable list. getChildren returns this
     * same list, and setChildren keeps the reference it is given without copying it.
     */
    List<MobileAffixDataEntity> children = new ArrayList<>();

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getAx_owner() {
        return ax_owner;
    }

    public void setAx_owner(String ax_owner) {
        this.ax_owner = ax_owner;
    }

    public String getAx_owner_name() {
        return ax_owner_name;
    }

    public void setAx_owner_name(String ax_owner_name) {
        this.ax_owner_name = ax_owner_name;
    }

    public int getSjsl() {
        return sjsl;
    }

    /**
     * This value is stored separately; nothing here keeps it equal to children.size().
     */
    public void setSjsl(int sjsl) {
        this.sjsl = sjsl;
    }

    public String getSjlxmc() {
        return sjlxmc;
    }

    public void setSjlxmc(String sjlxmc) {
        this.sjlxmc = sjlxmc;
    }

    public List<MobileAffixDataEntity> getChildren() {
        return children;
    }

    public void setChildren(List<MobileAffixDataEntity> children) {
        this.children = children;
    }
}
