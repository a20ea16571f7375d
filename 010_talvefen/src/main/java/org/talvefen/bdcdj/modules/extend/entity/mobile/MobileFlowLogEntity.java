/*
 * Holds one entry of a mobile flow log as a mutable bean, with all nine fields as Strings that
 * start as "" and are read and written directly through getter and setter pairs with no checks.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

public class MobileFlowLogEntity {
    //slid 申请编号
    String slid="";
    //tachname 节点名称
    String tachname="";
    //rolename 角色名称
    String rolename="";
    //blr 办理人
    String blr="";
    //last_blr 上一节点办理人
    String last_blr="";
    //last_message  上一节点意见
    String last_message="";
    //receive_time 接收时间
    String receive_time="";
    //send_time 发送时间
    String send_time="";
    //fg_rrole 节点编码
    String fg_rrole="";

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getTachname() {
        return tachname;
    }

    public void setTachname(String tachname) {
        this.tachname = tachname;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getBlr() {
        return blr;
    }

    public void setBlr(String blr) {
        this.blr = blr;
    }

    /**
     * Setting blr never updates last_blr; each is changed only by its own setter or by
     * same-package code.
     */
    public String getLast_blr() {
        return last_blr;
    }

    public void setLast_blr(String last_blr) {
        this.last_blr = last_blr;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    /**
     * The time is kept as text, so no parsing or format check happens and any string, including
     * null, is accepted.
     */
    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    /**
     * Returns "" unless setFg_rrole was called.
     */
    public String getFg_rrole() {
        return fg_rrole;
    }

    public void setFg_rrole(String fg_rrole) {
        this.fg_rrole = fg_rrole;
    }
}
