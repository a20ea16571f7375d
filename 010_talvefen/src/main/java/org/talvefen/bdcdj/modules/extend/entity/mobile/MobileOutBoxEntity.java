/*
 * Holds one mobile in-progress item as a mutable bean with direct getter and setter pairs;
 * fi_timestate and djlx are ints starting at 0, ft_stime is a Date starting at null, and the other
 * fields are Strings starting as "".
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

import java.util.Date;

/*在办事项实体类*/
public class MobileOutBoxEntity {
    //fi_timestate 事项编码
    int fi_timestate=0;
    //fi_inst 业务号
    String fi_inst="";
    //djlx 登记类型
    int djlx=0;
    //qlr 权利人
    String qlr="";
    //qlr2 权利人2
    String qlr2="";
    //ft_advice 节点意见
    String ft_advice="";
    //ft_stime 开始时间
    Date ft_stime;
    //ft_lstate 业务流程
    String ft_lstate="";

    /**
     * Returns 0 when never set, which is also a value setFi_timestate accepts.
     */
    public int getFi_timestate() {
        return fi_timestate;
    }

    public void setFi_timestate(int fi_timestate) {
        this.fi_timestate = fi_timestate;
    }

    public String getFi_inst() {
        return fi_inst;
    }

    public void setFi_inst(String fi_inst) {
        this.fi_inst = fi_inst;
    }

    /**
     * djlx is an int here but a String in the sibling beans, so copying between them needs a
     * conversion.
     */
    public int getDjlx() {
        return djlx;
    }

    public void setDjlx(int djlx) {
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

    public Date getFt_stime() {
        return ft_stime;
    }

    public void setFt_stime(Date ft_stime) {
        this.ft_stime = ft_stime;
    }

    public String getFt_lstate() {
        return ft_lstate;
    }

    public void setFt_lstate(String ft_lstate) {
        this.ft_lstate = ft_lstate;
    }
}
