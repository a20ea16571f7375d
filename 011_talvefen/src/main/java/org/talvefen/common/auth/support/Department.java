package org.talvefen.common.auth.support;

import java.io.Serializable;

import lombok.Data;

/**
 * A department of the user (older permission model; kept in the session UserContext).
 */
@Data
public class Department implements Serializable {
    private static final long serialVersionUID = 1L;
}
