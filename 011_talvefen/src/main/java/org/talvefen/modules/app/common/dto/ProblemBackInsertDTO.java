package org.talvefen.modules.app.common.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 新增意见反馈: what the app sends; the user comes from the login token.
 */
@Data
@ApiModel(value = "ProblemBackInsertDTO", description = "新增意见反馈")
public class ProblemBackInsertDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "content", value = "反馈内容，最多500字")
    private String content;
}
