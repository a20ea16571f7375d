/*
 * Transfer object linking a user and an application to a key/value parameter, with creator and
 * modifier names, described for Swagger. equals, canEqual and hashCode compare all six fields and
 * also defer to BaseDTO's equals and hashCode. Two instances are therefore equal only when the
 * inherited state matches as well.
 */
package org.talvefen.common.auth.support;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(
        value = "用户数据权限信息",
        description = "用户数据权限信息"
)

public class UserDataPermission extends BaseDTO {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "userId", value = "员工号")
    private Long userId;

    @ApiModelProperty(name = "applicationId", value = "员工号")
    private Long applicationId;

    @ApiModelProperty(name = "paraKey", value = "员工号")
    private String paraKey;

    @ApiModelProperty(name = "paraValue", value = "员工号")
    private String paraValue;

    @ApiModelProperty(name = "creator", value = "创建人")
    private String creator;

    @ApiModelProperty(name = "modifier", value = "修改人")
    private String modifier;

    public Long getUserId() {
        return userId;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public String getParaKey() {
        return paraKey;
    }

    public String getParaValue() {
        return paraValue;
    }

    public String getCreator() {
        return creator;
    }

    public String getModifier() {
        return modifier;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setApplicationId(final Long applicationId) {
        this.applicationId = applicationId;
    }

    public void setParaKey(final String paraKey) {
        this.paraKey = paraKey;
    }

    public void setParaValue(final String paraValue) {
        this.paraValue = paraValue;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    /**
     * Lists the six fields through their getters; BaseDTO state is not included.
     */
    @Override
    public String toString() {
        return "UserDataPermission(userId=" + this.getUserId() + ", applicationId=" + this.getApplicationId() + ", paraKey=" + this.getParaKey() + ", paraValue=" + this.getParaValue() + ", creator=" + this.getCreator() + ", modifier=" + this.getModifier() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof UserDataPermission)) {
            return false;
        } else {
            UserDataPermission other = (UserDataPermission)o;
            // Asks the other object whether it accepts this one. A subclass that narrows canEqual
            // then returns false even when the fields match, which keeps equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                // Breaking out of the labelled block moves on to the next field when both values
                // are null or equal; falling through returns false.
                checkUserId: {
                    Object this$userId = this.getUserId();
                    Object other$userId = other.getUserId();
                    if (this$userId == null) {
                        if (other$userId == null) {
                            break checkUserId;
                        }
                    } else if (this$userId.equals(other$userId)) {
                        break checkUserId;
                    }

                    return false;
                }

                // Same null-safe test written without a label: null equals only null, and
                // otherwise equals() decides.
                Object this$applicationId = this.getApplicationId();
                Object other$applicationId = other.getApplicationId();
                if (this$applicationId == null) {
                    if (other$applicationId != null) {
                        return false;
                    }
                } else if (!this$applicationId.equals(other$applicationId)) {
                    return false;
                }

                checkParaKey: {
                    Object this$paraKey = this.getParaKey();
                    Object other$paraKey = other.getParaKey();
                    if (this$paraKey == null) {
                        if (other$paraKey == null) {
                            break checkParaKey;
                        }
                    } else if (this$paraKey.equals(other$paraKey)) {
                        break checkParaKey;
                    }

                    return false;
                }

                // paraValue is compared the same way, so "x" and null differ while two nulls
                // match.
                Object this$paraValue = this.getParaValue();
                Object other$paraValue = other.getParaValue();
                if (this$paraValue == null) {
                    if (other$paraValue != null) {
                        return false;
                    }
                } else if (!this$paraValue.equals(other$paraValue)) {
                    return false;
                }

                checkCreator: {
                    Object this$creator = this.getCreator();
                    Object other$creator = other.getCreator();
                    if (this$creator == null) {
                        if (other$creator == null) {
                            break checkCreator;
                        }
                    } else if (this$creator.equals(other$creator)) {
                        break checkCreator;
                    }

                    return false;
                }

                Object this$modifier = this.getModifier();
                Object other$modifier = other.getModifier();
                if (this$modifier == null) {
                    if (other$modifier != null) {
                        return false;
                    }
                } else if (!this$modifier.equals(other$modifier)) {
                    return false;
                }

                // Reached only when the superclass and all six fields agree.
                return true;
            }
        }
    }

    /**
     * Accepts any UserDataPermission, including subclasses, unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UserDataPermission;
    }

    /**
     * Matches equals: it starts from super.hashCode() and folds in the same six fields, so equal
     * objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        Object $userId = this.getUserId();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null; with a super hash
        // of 1 and a null userId, result becomes 1*59+43 = 102.
        result = result * 59 + ($userId == null ? 43 : $userId.hashCode());
        Object $applicationId = this.getApplicationId();
        result = result * 59 + ($applicationId == null ? 43 : $applicationId.hashCode());
        Object $paraKey = this.getParaKey();
        result = result * 59 + ($paraKey == null ? 43 : $paraKey.hashCode());
        Object $paraValue = this.getParaValue();
        result = result * 59 + ($paraValue == null ? 43 : $paraValue.hashCode());
        Object $creator = this.getCreator();
        result = result * 59 + ($creator == null ? 43 : $creator.hashCode());
        Object $modifier = this.getModifier();
        result = result * 59 + ($modifier == null ? 43 : $modifier.hashCode());
        // Overflow during the multiplications wraps around, which does not matter for a hash
        // value.
        return result;
    }
}
