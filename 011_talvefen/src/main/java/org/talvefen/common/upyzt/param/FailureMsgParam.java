package org.talvefen.common.upyzt.param;

import java.io.Serializable;

import lombok.Data;

/**
 * One failure reason of an application (failure_msgs): which field failed and why, in the
 * code/field/issue terms the SDK's errors use.
 */
@Data
public class FailureMsgParam implements Serializable {
	private String code;
	private String field;
	private String issue;
}
