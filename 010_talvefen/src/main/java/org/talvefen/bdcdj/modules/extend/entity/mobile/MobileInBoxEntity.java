/*
 * Holds one mobile done item as a mutable bean: eighteen String fields that start as "" and one
 * Date, ft_stime, that starts as null. Each field is read and written directly through a getter
 * and setter pair with no checks, and the pairs appear in a different order from the fields, which
 * has no effect on behavior.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

import java.util.Date;

/*已办事项*/
public class MobileInBoxEntity {
    //fi_timestate 事项编码
    String fi_timestate="";
    //fi_inst 业务号
    String fi_inst="";
    //ft_ident 申请编号
    String ft_ident="";
    //ft_lstate 流程状态
    String ft_lstate="";
    //ft_opera 操作人
    String ft_opera="";
    //sfqs 是否签收
    String sfqs="";
    //szzt 受证状态
    String szzt="";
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
    //ft_advice 节点意见
    String ft_advice="";
    //ft_stime 开始时间
    Date ft_stime;
    //zl 坐落
    String zl="";
    //bdcqzh 不动产权证号
    String bdcqzh="";
    /**
     * bs defaults to "" and accepts any text through setBs, null included.
     */
    String bs="";
    //fwid 房屋标识
    String fwid="";
    //zdid 宗地id
    String zdid="";


    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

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

    public String getFt_lstate() {
        return ft_lstate;
    }

    public void setFt_lstate(String ft_lstate) {
        this.ft_lstate = ft_lstate;
    }

    public String getFt_opera() {
        return ft_opera;
    }

    public void setFt_opera(String ft_opera) {
        this.ft_opera = ft_opera;
    }

    /**
     * sfqs and szzt are Strings, so any text is accepted; nothing here limits them to a fixed set
     * of values.
     */
    public String getSfqs() {
        return sfqs;
    }

    public void setSfqs(String sfqs) {
        this.sfqs = sfqs;
    }

    public String getSzzt() {
        return szzt;
    }

    public void setSzzt(String szzt) {
        this.szzt = szzt;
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

    public String getQlr2() {
        return qlr2;
    }

    public void setQlr2(String qlr2) {
        this.qlr2 = qlr2;
    }

    public String getFt_advice() {
        return ft_advice;
    }

    public void setFt_advice(String ft_advice) {
        this.ft_advice = ft_advice;
    }

    /**
     * Returns null until setFt_stime is called, and after that the same Date object the caller
     * passed in, so later changes to that object show here.
     */
    public Date getFt_stime() {
        return ft_stime;
    }

    /**
     * Stores the reference without copying or checking it.
     */
    public void setFt_stime(Date ft_stime) {
        this.ft_stime = ft_stime;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    /**
     * ft_ident is held apart from fi_inst and fi_timestate; nothing in this class ties the three
     * together.
     */
    public String getFt_ident() {
        return ft_ident;
    }

    public void setFt_ident(String ft_ident) {
        this.ft_ident = ft_ident;
    }

    /**
     * fwid and zdid may stay "" when no value is set for them, since no setter call is required
     * before reading.
     */
    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public String getZdid() {
        return zdid;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }
}
