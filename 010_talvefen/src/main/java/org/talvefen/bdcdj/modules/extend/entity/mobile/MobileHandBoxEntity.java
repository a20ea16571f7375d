/*
 * Holds one mobile to-do item as a mutable bean whose eleven String fields start as "" and are
 * read and written directly through getter and setter pairs, with no validation or conversion.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

/**
 * 移动端待办事项
 */
public class MobileHandBoxEntity {
    //fi_timestate 事项编码
    String fi_timestate="";
    //fi_inst 业务号
    String fi_inst="";
    //sjr 受件人
    String sjr="";
    //djdl 登记大类
    String djdl="";
    //djlx 登记类型
    String djlx="";
    //qlr 权利人
    String qlr="";
    //qlr2 权利人2
    String qlr2="";
    //lcmc 流程名称
    String lcmc="";
    //curstate_user 受理人
    String curstate_user="";
    //lyms 来源描述
    String lyms="";
    /**
     * bs has no shown set of values; like the other fields it reads back as "" until setBs is
     * called.
     */
    String bs="";

    /**
     * fi_timestate is a String here, while the in-progress bean stores a field of the same name as
     * an int, so moving a value between the two needs a conversion.
     */
    public String getFi_timestate() {
        return fi_timestate;
    }

    public void setFi_timestate(String fi_timestate) {
        this.fi_timestate = fi_timestate;
    }

    public String getFi_inst() {
        return fi_inst;
    }

    public void setFi_inst(String fi_inst) {
        this.fi_inst = fi_inst;
    }

    public String getSjr() {
        return sjr;
    }

    public void setSjr(String sjr) {
        this.sjr = sjr;
    }

    public String getDjdl() {
        return djdl;
    }

    public void setDjdl(String djdl) {
        this.djdl = djdl;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    /**
     * qlr2 is stored apart from qlr; setting one leaves the other unchanged.
     */
    public String getQlr2() {
        return qlr2;
    }

    public void setQlr2(String qlr2) {
        this.qlr2 = qlr2;
    }

    public String getLcmc() {
        return lcmc;
    }

    public void setLcmc(String lcmc) {
        this.lcmc = lcmc;
    }

    public String getCurstate_user() {
        return curstate_user;
    }

    public void setCurstate_user(String curstate_user) {
        this.curstate_user = curstate_user;
    }

    public String getLyms() {
        return lyms;
    }

    public void setLyms(String lyms) {
        this.lyms = lyms;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }
}
