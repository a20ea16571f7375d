/*
 * Holds the input for one approval action as a mutable bean: a single linked id or a list of them,
 * an approval type code, a result code, an opinion text, a trade number, a token and a top value.
 * Callers fill it through the setters, usually by JSON binding, and read it back through the
 * getters. Nothing here validates the fields or ties them to each other. Equality, hashing and the
 * text form read all eight fields through the getters, so two instances with the same values
 * behave as the same key in a map or set.
 */
package org.talvefen.modules.app.common.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 审批
 *
 */
@ApiModel(value = "ApprovalVO", description = "审批")
public class ApprovalVO {

    /**
     * For output, fastjson's ToStringSerializer writes linkId as a JSON string rather than a
     * number, and Jackson is pointed at Long2StringSerializer. Each JSON library has its own hook
     * on this field, so a change to one should be mirrored in the other. A string keeps ids above
     * 2^53 exact for JavaScript clients, whose numbers are doubles.
     */
    @ApiModelProperty(name = "linkId", value = "关联id")
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    private Long linkId;

    /**
     * Unlike its neighbours, top carries no Swagger description. It is still part of equals,
     * hashCode and toString.
     */
    private Integer top;

    /**
     * The string serializers apply to linkId only, so the ids in this list are written with each
     * library's default handling for Long.
     */
    @ApiModelProperty(name = "linkIdList", value = "关联id集合")
    private List<Long> linkIdList;

    /**
     * The field is a plain Integer, so any code or null can be set here; keeping it to the
     * documented range is left to callers.
     */
    @ApiModelProperty(name = "approvalType", value = "审批类型 1-合同确认 2-调运单确认 3-运输单确认 4-代客户审批 5-调运单审核 6-用户审核 7-验收单审核 8-屠宰场审批备案单")
    private Integer approvalType;

    /**
     * No range is enforced in this class, so a value other than 0 or 1 passes through unchanged.
     */
    @ApiModelProperty(name = "result", value = "审批结果 0-驳回 1-确认")
    private Integer result;

    @ApiModelProperty(name = "message", value = "审批意见")
    private String message;

    @ApiModelProperty(name = "outTradeNo", value = "调运证编码")
    private String outTradeNo;

    private String token;

    public Long getLinkId() {
        return this.linkId;
    }

    public Integer getTop() {
        return this.top;
    }

    public List<Long> getLinkIdList() {
        return this.linkIdList;
    }

    public Integer getApprovalType() {
        return this.approvalType;
    }

    public Integer getResult() {
        return this.result;
    }

    public String getMessage() {
        return this.message;
    }

    public String getOutTradeNo() {
        return this.outTradeNo;
    }

    public String getToken() {
        return this.token;
    }

    public void setLinkId(final Long linkId) {
        this.linkId = linkId;
    }

    public void setTop(final Integer top) {
        this.top = top;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up in this
     * object, including in equals and hashCode.
     */
    public void setLinkIdList(final List<Long> linkIdList) {
        this.linkIdList = linkIdList;
    }

    public void setApprovalType(final Integer approvalType) {
        this.approvalType = approvalType;
    }

    public void setResult(final Integer result) {
        this.result = result;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setOutTradeNo(final String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApprovalVO)) {
            return false;
        }
        final ApprovalVO other = (ApprovalVO) o;
        // canEqual is asked of the other object, so a subclass that overrides canEqual can refuse
        // equality with a plain ApprovalVO, and a.equals(b) stays in step with b.equals(a).
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$linkId = this.getLinkId();
        final Object other$linkId = other.getLinkId();
        // Each labelled block is a null-safe comparison. Breaking out means the pair matched,
        // either both null or equals true, and moves on to the next field. Falling through returns
        // false on the first mismatch, so null against a value is unequal.
        Label_0065:
        {
            if (this$linkId == null) {
                if (other$linkId == null) {
                    break Label_0065;
                }
            } else if (this$linkId.equals(other$linkId)) {
                break Label_0065;
            }
            return false;
        }
        final Object this$top = this.getTop();
        final Object other$top = other.getTop();
        Label_0102:
        {
            if (this$top == null) {
                if (other$top == null) {
                    break Label_0102;
                }
            } else if (this$top.equals(other$top)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$approvalType = this.getApprovalType();
        final Object other$approvalType = other.getApprovalType();
        Label_0139:
        {
            if (this$approvalType == null) {
                if (other$approvalType == null) {
                    break Label_0139;
                }
            } else if (this$approvalType.equals(other$approvalType)) {
                break Label_0139;
            }
            return false;
        }
        final Object this$result = this.getResult();
        final Object other$result = other.getResult();
        Label_0176:
        {
            if (this$result == null) {
                if (other$result == null) {
                    break Label_0176;
                }
            } else if (this$result.equals(other$result)) {
                break Label_0176;
            }
            return false;
        }
        // List equality compares elements in order, so [1, 2] and [2, 1] make the two objects
        // unequal.
        final Object this$linkIdList = this.getLinkIdList();
        final Object other$linkIdList = other.getLinkIdList();
        Label_0213:
        {
            if (this$linkIdList == null) {
                if (other$linkIdList == null) {
                    break Label_0213;
                }
            } else if (this$linkIdList.equals(other$linkIdList)) {
                break Label_0213;
            }
            return false;
        }
        final Object this$message = this.getMessage();
        final Object other$message = other.getMessage();
        Label_0250:
        {
            if (this$message == null) {
                if (other$message == null) {
                    break Label_0250;
                }
            } else if (this$message.equals(other$message)) {
                break Label_0250;
            }
            return false;
        }
        final Object this$outTradeNo = this.getOutTradeNo();
        final Object other$outTradeNo = other.getOutTradeNo();
        Label_0287:
        {
            if (this$outTradeNo == null) {
                if (other$outTradeNo == null) {
                    break Label_0287;
                }
            } else if (this$outTradeNo.equals(other$outTradeNo)) {
                break Label_0287;
            }
            return false;
        }
        // The last field returns directly, because reaching it means every earlier field has
        // matched.
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        if (this$token == null) {
            if (other$token == null) {
                return true;
            }
        } else if (this$token.equals(other$token)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ApprovalVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each field folds in as result * 59 plus its hash, with 43 for null. For linkId = 5 and
        // top null: 1 * 59 + 5 = 64, then 64 * 59 + 43 = 3819. The int wraps silently on overflow.
        // The fields are the same as in equals, so equal objects hash alike. Changing a field
        // while the object sits in a hash-based collection makes it unfindable there.
        int result = 1;
        final Object $linkId = this.getLinkId();
        result = result * 59 + (($linkId == null) ? 43 : $linkId.hashCode());
        final Object $top = this.getTop();
        result = result * 59 + (($top == null) ? 43 : $top.hashCode());
        final Object $approvalType = this.getApprovalType();
        result = result * 59 + (($approvalType == null) ? 43 : $approvalType.hashCode());
        final Object $result = this.getResult();
        result = result * 59 + (($result == null) ? 43 : $result.hashCode());
        final Object $linkIdList = this.getLinkIdList();
        result = result * 59 + (($linkIdList == null) ? 43 : $linkIdList.hashCode());
        final Object $message = this.getMessage();
        result = result * 59 + (($message == null) ? 43 : $message.hashCode());
        final Object $outTradeNo = this.getOutTradeNo();
        result = result * 59 + (($outTradeNo == null) ? 43 : $outTradeNo.hashCode());
        final Object $token = this.getToken();
        result = result * 59 + (($token == null) ? 43 : $token.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation prints a null field as "null" and the list through its own toString, for
        // example linkIdList=[1, 2].
        return "ApprovalVO(linkId=" + this.getLinkId() + ", top=" + this.getTop() + ", linkIdList=" + this.getLinkIdList() + ", approvalType=" + this.getApprovalType() + ", result=" + this.getResult() + ", message=" + this.getMessage() + ", outTradeNo=" + this.getOutTradeNo() + ", token=" + this.getToken() + ")";
    }
}
