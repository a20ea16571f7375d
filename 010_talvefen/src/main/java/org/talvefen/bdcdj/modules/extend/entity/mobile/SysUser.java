/*
 * Serializable bean for one user's login data: identity strings, a UserInfor object, a creation
 * time, a boolean flag, login and target URLs, and client IP, MAC and computer name. Each field
 * has a plain getter and setter and no validation. Most strings default to empty text, so readers
 * get "" rather than null for anything never set.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

import com.kanq.cops.iface.UserInfor;

import java.io.Serializable;

public class SysUser implements Serializable {
    /**
     * A fixed id of 1L keeps earlier serialized instances readable after compatible field changes,
     * as long as the id is left unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every String field except createTime starts as "", so its getter returns empty text, not
     * null, until set. createTime and userinfor start null and jzqx starts false.
     */
    private String usIdent = "";
    private String usName = "";
    private String usCode = "";
    /**
     * Serializing an instance whose userinfor is non-null also needs UserInfor itself to be
     * serializable, or writing the object fails.
     */
    private UserInfor userinfor;
    /**
     * Kept as plain text; no date parsing or format check is done here.
     */
    private String createTime;
    private boolean jzqx;
    private String loginUrl = "";
    private String toUrl = "";
    private String loginip = "";

    private String type = "";
    private String page = "";
    private String usermac ="";
    private String computername = "" ;

    public String getUsermac() {
        return usermac;
    }

    public void setUsermac(String usermac) {
        this.usermac = usermac;
    }

    public String getComputername() {
        return computername;
    }

    public void setComputername(String computername) {
        this.computername = computername;
    }

    public String getLoginip() {
        return this.loginip;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLoginUrl() {
        return this.loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public UserInfor getUserinfor() {
        return userinfor;
    }

    public void setUserinfor(UserInfor userinfor) {
        this.userinfor = userinfor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The getter uses the get prefix rather than is, so code looking for isJzqx will not find it.
     */
    public boolean getJzqx() {
        return jzqx;
    }

    public void setJzqx(boolean jzqx) {
        this.jzqx = jzqx;
    }

    public String getUsIdent() {
        return usIdent;
    }

    public void setUsIdent(String usIdent) {
        this.usIdent = usIdent;
    }

    public String getUsName() {
        return usName;
    }

    public void setUsName(String usName) {
        this.usName = usName;
    }

    public String getUsCode() {
        return usCode;
    }

    public void setUsCode(String usCode) {
        this.usCode = usCode;
    }
}
