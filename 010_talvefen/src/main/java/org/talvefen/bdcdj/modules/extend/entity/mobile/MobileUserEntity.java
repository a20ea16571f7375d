/*
 * Holds one mobile user as a mutable bean whose six String fields start as "" and are read and
 * written directly through getter and setter pairs with no validation.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

/*移动端用户实体类*/
public class MobileUserEntity {
    //us_ident 用户标识
    String us_ident="";
    //us_name 姓名
    String us_name="";
    //us_code 身份证
    String us_code="";
    //us_phone 电话
    String us_phone="";
    //us_time 时间
    String us_time="";
    //us_didian 地点
    String us_didian="";

    /**
     * us_time is kept as text, so no date parsing or format check happens and any string is
     * accepted.
     */
    public String getUs_time() {
        return us_time;
    }

    public void setUs_time(String us_time) {
        this.us_time = us_time;
    }

    public String getUs_didian() {
        return us_didian;
    }

    public void setUs_didian(String us_didian) {
        this.us_didian = us_didian;
    }

    public String getUs_ident() {
        return us_ident;
    }

    public void setUs_ident(String us_ident) {
        this.us_ident = us_ident;
    }

    public String getUs_name() {
        return us_name;
    }

    public void setUs_name(String us_name) {
        this.us_name = us_name;
    }

    /**
     * Returns the stored value as is; nothing checks its length or format.
     */
    public String getUs_code() {
        return us_code;
    }

    public void setUs_code(String us_code) {
        this.us_code = us_code;
    }

    public String getUs_phone() {
        return us_phone;
    }

    public void setUs_phone(String us_phone) {
        this.us_phone = us_phone;
    }
}
