/*
 * Holds one operation-log record as a mutable bean: who acted, the kind of operation, the message,
 * its category, and the client's IP, MAC and computer name. It is filled either through the
 * eight-argument constructor or field by field with setters, then read back through getters. The
 * class only stores values and has no other behaviour.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

import java.util.Date;

public class LogInfoEntity {
    //用户id
    String userid = "";
    //记录id
    String id = "";
    //操作类型
    String opratetype = "";
    //信息内容
    String oprateinfo = "";
    //信息类别id
    String logtypeid = "";
    //发布人
    String username = "";
    //发布时间
    Date opratetime;
    //用户IP
    String userip = "";
    //用户MAC地址
    String usermac = "";

    String computername = "";

    /**
     * The constructor does not set this field; only setDidian changes it from "".
     */
    String didian = "";

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
    }

    /**
     * Leaves every String field at "" and opratetime at null, so a log built this way reads empty
     * strings, not null, until setters run.
     */
    public LogInfoEntity() {

    }

    /**
     * The argument order differs from the field order: username comes second, right after userid,
     * so swapping them silently stores the name as the id. Arguments are stored exactly as given,
     * so a null argument replaces the "" default. The constructor does not set id, opratetime or
     * didian, which keep "", null and "".
     */
    public LogInfoEntity(String userid, String username, String opratetype,
                         String oprateinfo, String logtypeid, String userip, String usermac,
                         String computername) {
        super();
        this.userid = userid;
        this.username = username;
        this.opratetype = opratetype;
        this.oprateinfo = oprateinfo;
        this.logtypeid = logtypeid;
        this.userip = userip;
        this.usermac = usermac;
        this.computername = computername;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpratetype() {
        return opratetype;
    }

    public void setOpratetype(String opratetype) {
        this.opratetype = opratetype;
    }

    public String getOprateinfo() {
        return oprateinfo;
    }

    public void setOprateinfo(String oprateinfo) {
        this.oprateinfo = oprateinfo;
    }

    public String getLogtypeid() {
        return logtypeid;
    }

    public void setLogtypeid(String logtypeid) {
        this.logtypeid = logtypeid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * This is null until setOpratetime is called, because no constructor assigns it.
     */
    public Date getOpratetime() {
        return opratetime;
    }

    public void setOpratetime(Date opratetime) {
        this.opratetime = opratetime;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }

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

}
