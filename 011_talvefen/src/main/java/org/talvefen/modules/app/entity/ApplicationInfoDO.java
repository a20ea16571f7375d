/*
 * Holds one row of tb_application_info for MyBatis-Plus: a pointer to another table's record by
 * linkId and linkTable, numeric state and type codes, and the ids, names and phones of the
 * submitting user and the reviewing user. Every accessor only reads or writes its own field.
 * Unlike the other two entities, Lombok's equals/hashCode here uses callSuper = false, so two
 * instances whose own fields match compare equal even when fields inherited from LogicDeleteBaseDO
 * differ, which counts when instances are put in sets or used as map keys.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <p>
 * 待办申请
 * </p>
 */


@TableName("tb_application_info")
@ToString
@EqualsAndHashCode(callSuper = false)
public class ApplicationInfoDO extends LogicDeleteBaseDO {

    /**
     * Set to 1 by hand; it stays the same when fields change, so older serialized copies keep the
     * same identifier as the changed class.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 申请表id
     */
    private Long linkId;

    /**
     * 申请表名称
     */
    private String linkTable;

    /**
     * 申请状态
     */
    private Integer state;

    /**
     * 申请详情
     */
    private String message;

    /**
     * 申请类型
     */
    private Integer type;

    /**
     * 申请用户id
     */
    private Long submitUserId;

    /**
     * 申请用户名称
     */
    private String submitUserName;

    /**
     * 申请用户联系电话
     */
    private String submitPhone;

    /**
     * 审核用户id
     */
    private Long applyUserId;

    /**
     * 审核用户名称
     */
    private String applyUserName;

    /**
     * 审核用户联系电话
     */
    private String applyPhone;

    public Long getLinkId() {
        return this.linkId;
    }

    public String getLinkTable() {
        return this.linkTable;
    }

    public Integer getState() {
        return this.state;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getType() {
        return this.type;
    }

    public Long getSubmitUserId() {
        return this.submitUserId;
    }

    public String getSubmitUserName() {
        return this.submitUserName;
    }

    public String getSubmitPhone() {
        return this.submitPhone;
    }

    public Long getApplyUserId() {
        return this.applyUserId;
    }

    public String getApplyUserName() {
        return this.applyUserName;
    }

    public String getApplyPhone() {
        return this.applyPhone;
    }

    /**
     * linkId is read together with linkTable: the pair says which table the id belongs to, so set
     * both when pointing an application at a record.
     */
    public void setLinkId(final Long linkId) {
        this.linkId = linkId;
    }

    public void setLinkTable(final String linkTable) {
        this.linkTable = linkTable;
    }

    public void setState(final Integer state) {
        this.state = state;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setSubmitUserId(final Long submitUserId) {
        this.submitUserId = submitUserId;
    }

    public void setSubmitUserName(final String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setSubmitPhone(final String submitPhone) {
        this.submitPhone = submitPhone;
    }

    public void setApplyUserId(final Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserName(final String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setApplyPhone(final String applyPhone) {
        this.applyPhone = applyPhone;
    }


}
