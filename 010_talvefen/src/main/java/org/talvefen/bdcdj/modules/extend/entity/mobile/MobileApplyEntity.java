/*
 * Carries one mobile registration application as a mutable bean: applicant and agent details, a
 * second set of the same details in the fields ending in 2, property and right details, and the
 * signatures, opinions and dates of the review stages. Each field has package access and a getter
 * and setter pair that reads or writes it directly, with no validation, conversion or copying, so
 * other code in the same package can also change a field without a setter. Every String field
 * starts as "", every int and float at 0 and every Date at null. No call order is needed; the last
 * setter call on a field wins.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

import java.util.Date;

/**
 * 移动端申请表实体类
 */
public class MobileApplyEntity {
    //slid 申请编号
    String slid="";
    //djql 登记权利
    String djql="";
    //djlx 登记类型
    String djlx="";
    //qlr 权利人
    String qlr="";
    //qlrzjzl 权利人证件种类
    int qlrzjzl;
    //qlrzjbh 权利人证件编号
    String qlrzjbh="";
    //qlrtxdz 权利人通信地址
    String qlrtxdz="";
    //qlryzbm 权利人邮政编码
    String qlryzbm="";
    //fddbr 法定代表人
    String fddbr="";
    //frlxdh 法人联系电话
    String frlxdh="";
    //dlr 代理人
    String dlr="";
    //dlrlxdh 代理人联系电话
    String dlrlxdh="";
    //dlrzjlx 代理人证件类型
    int dlrzjlx;
    //dlrzjbh 代理人证件编号
    String dlrzjbh="";
    //dlrjgmc 代理人机构名称
    String dlrjgmc="";
    //qlr2 权利人2
    String qlr2="";
    //qlrzjzl2 权利人证件种类2
    int qlrzjzl2;
    //qlrzjbh2 权利人证件编号2
    String qlrzjbh2="";
    //qlrtxdz2 权利人通信地址2
    String qlrtxdz2="";
    //qlryzbm2 权利人邮政编码2
    String qlryzbm2="";
    //fddbr2 法定代表人2
    String fddbr2="";
    //frlxdh2 法人联系电话2
    String frlxdh2="";
    //dlr2 代理人2
    String dlr2="";
    //dlrlxdh2 代理人联系电话2
    String dlrlxdh2="";
    //dlrzjlx2 代理人证件类型2
    int dlrzjlx2;
    //dlrzjbh2 代理人证件编号2
    String dlrzjbh2="";
    //dlrjgmc2 代理人机构名称2
    String dlrjgmc2="";
    //zl 坐落
    String zl="";
    //qxdm 区县代码
    String qxdm="";
    //qllx 权利类型
    String qllx="";
    /**
     * Held as a float, which keeps about seven significant digits: a value of 12345678.9 passed to
     * setQdjg reads back as 12345679.0.
     */
    float qdjg;
    //bdcdyh 不动产单元号
    String bdcdyh="";
    //bdclx 不动产类型
    String bdclx="";
    //mj 面积
    float mj;
    //yt 用途
    String yt="";
    //qx 期限
    String qx="";
    //ybdcqzh 原不动产证号
    String ybdcqzh="";
    //qlxz 权利性质
    int qlxz;
    /**
     * An int with no shown set of allowed values; it stays 0 until setGzwlx is called, so 0 cannot
     * be told apart from an unset field.
     */
    int gzwlx;
    /**
     * Like gzwlx, an int left at 0 until set; setLz stores any int, including negatives, without
     * checks.
     */
    int lz;
    /**
     * Same float precision as qdjg; defaults to 0.0 until setBdbzqse is called.
     */
    float bdbzqse;
    /**
     * Unlike the text fields, this Date has no initializer and stays null until setZwlxqxs runs,
     * so readers must handle null.
     */
    Date zwlxqxs;
    /**
     * Also null by default, and nothing in this class compares it with zwlxqxs, so either may be
     * set without the other.
     */
    Date zwlxqxz;
    //zjgcdyfw 在建工程抵押范围
    String zjgcdyfw="";
    /**
     * This and the next two String fields start as "" and are written only through their setters
     * or by same-package code, with no format check.
     */
    String xydzl="";
    String xyddyh="";
    String djyy="";
    //qslyzm 权属来源证明
    String qslyzm="";
    /**
     * sqzsbs and sqfbcz are ints that default to 0; their setters accept any int value.
     */
    int sqzsbs;
    int sqfbcz;
    //czr 操作人
    String czr="";
    //bz beizhu
    String bz="";
    //sqrqz 申请人签字
    String sqrqz="";
    //sqrqz2 申请人签字2
    String sqrqz2="";
    //dlrqz 代理人签字
    String dlrqz="";
    //dlrqz2 代理人签字2
    String dlrqz2="";
    //qzrq 签字日期
    Date qzrq;
    //qzrq2 签字日期2
    Date qzrq2;
    //csyj 初审意见
    String csyj="";
    //csr 初审人
    String csr="";
    //csrqz 审核签字
    String csrqz="";
    //csrq 审核日期
    Date csrq;
    //fsyj 复审意见
    String fsyj="";
    //fsr 复审人
    String fsr="";
    //fsrqz 复审签字
    String fsrqz="";
    //fsrq 复审日期
    Date fsrq;
    //hdyj 核定意见
    String hdyj="";
    //hdr 核定人
    String hdr="";
    //hdrqz 核定签字
    String hdrqz="";
    //hdrq 核定日期
    Date hdrq;
    /**
     * Starts as "" like bz but is stored separately from it, so setting one never changes the
     * other.
     */
    String bz2="";

    /**
     * Returns the stored reference as is; it is "" for a new bean and null only after
     * setSlid(null).
     */
    public String getSlid() {
        return slid;
    }

    /**
     * Stores the argument with no trimming or check, so a null or empty slid is accepted and
     * replaces the default.
     */
    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getDjql() {
        return djql;
    }

    public void setDjql(String djql) {
        this.djql = djql;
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
     * Returns 0 for a bean whose setter was never called, the same value a caller would get after
     * setQlrzjzl(0).
     */
    public int getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(int qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public String getQlrzjbh() {
        return qlrzjbh;
    }

    public void setQlrzjbh(String qlrzjbh) {
        this.qlrzjbh = qlrzjbh;
    }

    public String getQlrtxdz() {
        return qlrtxdz;
    }

    public void setQlrtxdz(String qlrtxdz) {
        this.qlrtxdz = qlrtxdz;
    }

    public String getQlryzbm() {
        return qlryzbm;
    }

    public void setQlryzbm(String qlryzbm) {
        this.qlryzbm = qlryzbm;
    }

    public String getFddbr() {
        return fddbr;
    }

    public void setFddbr(String fddbr) {
        this.fddbr = fddbr;
    }

    public String getFrlxdh() {
        return frlxdh;
    }

    public void setFrlxdh(String frlxdh) {
        this.frlxdh = frlxdh;
    }

    public String getDlr() {
        return dlr;
    }

    public void setDlr(String dlr) {
        this.dlr = dlr;
    }

    public String getDlrlxdh() {
        return dlrlxdh;
    }

    public void setDlrlxdh(String dlrlxdh) {
        this.dlrlxdh = dlrlxdh;
    }

    /**
     * As with qlrzjzl, 0 is both the default and a value the setter can store.
     */
    public int getDlrzjlx() {
        return dlrzjlx;
    }

    public void setDlrzjlx(int dlrzjlx) {
        this.dlrzjlx = dlrzjlx;
    }

    public String getDlrzjbh() {
        return dlrzjbh;
    }

    public void setDlrzjbh(String dlrzjbh) {
        this.dlrzjbh = dlrzjbh;
    }

    public String getDlrjgmc() {
        return dlrjgmc;
    }

    public void setDlrjgmc(String dlrjgmc) {
        this.dlrjgmc = dlrjgmc;
    }

    /**
     * The second-party fields from qlr2 to dlrjgmc2 repeat the first set field for field and are
     * stored independently; setting qlr never touches qlr2.
     */
    public String getQlr2() {
        return qlr2;
    }

    public void setQlr2(String qlr2) {
        this.qlr2 = qlr2;
    }

    public int getQlrzjzl2() {
        return qlrzjzl2;
    }

    public void setQlrzjzl2(int qlrzjzl2) {
        this.qlrzjzl2 = qlrzjzl2;
    }

    public String getQlrzjbh2() {
        return qlrzjbh2;
    }

    public void setQlrzjbh2(String qlrzjbh2) {
        this.qlrzjbh2 = qlrzjbh2;
    }

    public String getQlrtxdz2() {
        return qlrtxdz2;
    }

    public void setQlrtxdz2(String qlrtxdz2) {
        this.qlrtxdz2 = qlrtxdz2;
    }

    public String getQlryzbm2() {
        return qlryzbm2;
    }

    public void setQlryzbm2(String qlryzbm2) {
        this.qlryzbm2 = qlryzbm2;
    }

    public String getFddbr2() {
        return fddbr2;
    }

    public void setFddbr2(String fddbr2) {
        this.fddbr2 = fddbr2;
    }

    public String getFrlxdh2() {
        return frlxdh2;
    }

    public void setFrlxdh2(String frlxdh2) {
        this.frlxdh2 = frlxdh2;
    }

    public String getDlr2() {
        return dlr2;
    }

    public void setDlr2(String dlr2) {
        this.dlr2 = dlr2;
    }

    public String getDlrlxdh2() {
        return dlrlxdh2;
    }

    public void setDlrlxdh2(String dlrlxdh2) {
        this.dlrlxdh2 = dlrlxdh2;
    }

    public int getDlrzjlx2() {
        return dlrzjlx2;
    }

    public void setDlrzjlx2(int dlrzjlx2) {
        this.dlrzjlx2 = dlrzjlx2;
    }

    public String getDlrzjbh2() {
        return dlrzjbh2;
    }

    public void setDlrzjbh2(String dlrzjbh2) {
        this.dlrzjbh2 = dlrzjbh2;
    }

    public String getDlrjgmc2() {
        return dlrjgmc2;
    }

    public void setDlrjgmc2(String dlrjgmc2) {
        this.dlrjgmc2 = dlrjgmc2;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getQxdm() {
        return qxdm;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    /**
     * Returns the float exactly as stored; any rounding happened when the value was passed to
     * setQdjg.
     */
    public float getQdjg() {
        return qdjg;
    }

    public void setQdjg(float qdjg) {
        this.qdjg = qdjg;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    /**
     * mj uses the same float type as qdjg, so the same seven-digit precision applies.
     */
    public float getMj() {
        return mj;
    }

    /**
     * Stores any float including negatives, NaN or infinity, since no range check is made.
     */
    public void setMj(float mj) {
        this.mj = mj;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getQx() {
        return qx;
    }

    public void setQx(String qx) {
        this.qx = qx;
    }

    public String getYbdcqzh() {
        return ybdcqzh;
    }

    public void setYbdcqzh(String ybdcqzh) {
        this.ybdcqzh = ybdcqzh;
    }

    public int getQlxz() {
        return qlxz;
    }

    public void setQlxz(int qlxz) {
        this.qlxz = qlxz;
    }

    public int getGzwlx() {
        return gzwlx;
    }

    public void setGzwlx(int gzwlx) {
        this.gzwlx = gzwlx;
    }

    public int getLz() {
        return lz;
    }

    public void setLz(int lz) {
        this.lz = lz;
    }

    public float getBdbzqse() {
        return bdbzqse;
    }

    public void setBdbzqse(float bdbzqse) {
        this.bdbzqse = bdbzqse;
    }

    /**
     * Returns the same Date object that was passed to setZwlxqxs, so changing that object later
     * also changes what this getter returns; null if never set.
     */
    public Date getZwlxqxs() {
        return zwlxqxs;
    }

    public void setZwlxqxs(Date zwlxqxs) {
        this.zwlxqxs = zwlxqxs;
    }

    public Date getZwlxqxz() {
        return zwlxqxz;
    }

    public void setZwlxqxz(Date zwlxqxz) {
        this.zwlxqxz = zwlxqxz;
    }

    public String getZjgcdyfw() {
        return zjgcdyfw;
    }

    public void setZjgcdyfw(String zjgcdyfw) {
        this.zjgcdyfw = zjgcdyfw;
    }

    public String getXydzl() {
        return xydzl;
    }

    public void setXydzl(String xydzl) {
        this.xydzl = xydzl;
    }

    public String getXyddyh() {
        return xyddyh;
    }

    public void setXyddyh(String xyddyh) {
        this.xyddyh = xyddyh;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getQslyzm() {
        return qslyzm;
    }

    public void setQslyzm(String qslyzm) {
        this.qslyzm = qslyzm;
    }

    public int getSqzsbs() {
        return sqzsbs;
    }

    public void setSqzsbs(int sqzsbs) {
        this.sqzsbs = sqzsbs;
    }

    /**
     * Returns 0 when setSqfbcz was never called.
     */
    public int getSqfbcz() {
        return sqfbcz;
    }

    public void setSqfbcz(int sqfbcz) {
        this.sqfbcz = sqfbcz;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    /**
     * Returns bz only; bz2 at the end of the class has its own getter and setter.
     */
    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSqrqz() {
        return sqrqz;
    }

    public void setSqrqz(String sqrqz) {
        this.sqrqz = sqrqz;
    }

    public String getSqrqz2() {
        return sqrqz2;
    }

    public void setSqrqz2(String sqrqz2) {
        this.sqrqz2 = sqrqz2;
    }

    public String getDlrqz() {
        return dlrqz;
    }

    public void setDlrqz(String dlrqz) {
        this.dlrqz = dlrqz;
    }

    public String getDlrqz2() {
        return dlrqz2;
    }

    public void setDlrqz2(String dlrqz2) {
        this.dlrqz2 = dlrqz2;
    }

    /**
     * Returns null until setQzrq is called, unlike the String getters, which return "" by default.
     */
    public Date getQzrq() {
        return qzrq;
    }

    public void setQzrq(Date qzrq) {
        this.qzrq = qzrq;
    }

    public Date getQzrq2() {
        return qzrq2;
    }

    public void setQzrq2(Date qzrq2) {
        this.qzrq2 = qzrq2;
    }

    public String getCsyj() {
        return csyj;
    }

    public void setCsyj(String csyj) {
        this.csyj = csyj;
    }

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    public String getCsrqz() {
        return csrqz;
    }

    public void setCsrqz(String csrqz) {
        this.csrqz = csrqz;
    }

    /**
     * The review-stage dates csrq, fsrq and hdrq follow the same rule: null until set, and the
     * stored object is the caller's own Date.
     */
    public Date getCsrq() {
        return csrq;
    }

    public void setCsrq(Date csrq) {
        this.csrq = csrq;
    }

    public String getFsyj() {
        return fsyj;
    }

    public void setFsyj(String fsyj) {
        this.fsyj = fsyj;
    }

    public String getFsr() {
        return fsr;
    }

    public void setFsr(String fsr) {
        this.fsr = fsr;
    }

    public String getFsrqz() {
        return fsrqz;
    }

    public void setFsrqz(String fsrqz) {
        this.fsrqz = fsrqz;
    }

    public Date getFsrq() {
        return fsrq;
    }

    public void setFsrq(Date fsrq) {
        this.fsrq = fsrq;
    }

    public String getHdyj() {
        return hdyj;
    }

    public void setHdyj(String hdyj) {
        this.hdyj = hdyj;
    }

    public String getHdr() {
        return hdr;
    }

    public void setHdr(String hdr) {
        this.hdr = hdr;
    }

    public String getHdrqz() {
        return hdrqz;
    }

    public void setHdrqz(String hdrqz) {
        this.hdrqz = hdrqz;
    }

    /**
     * Returns the Date stored by setHdrq itself, so a caller who wants to change it without
     * affecting the bean must copy it first.
     */
    public Date getHdrq() {
        return hdrq;
    }

    public void setHdrq(Date hdrq) {
        this.hdrq = hdrq;
    }

    public String getBz2() {
        return bz2;
    }

    /**
     * Like every setter here, this is a plain assignment with no effect on any other field.
     */
    public void setBz2(String bz2) {
        this.bz2 = bz2;
    }
}
