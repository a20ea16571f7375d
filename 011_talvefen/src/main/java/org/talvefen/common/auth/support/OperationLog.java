package org.talvefen.common.auth.support;

import java.io.Serializable;

import lombok.Data;

/**
 * One operation log record, sent as JSON to the idms service by OperationLogProducer.
 */
@Data
public class OperationLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private String loginName;
    private String realName;
    private Long staffId;

    private Long applicationId;
    private String applicationName;

    private String roleId;
    private String roleName;

    private Long menuId;
    private String menuName;
    private Long operationId;
    private String operationName;

    private String request;
    private String response;
}
