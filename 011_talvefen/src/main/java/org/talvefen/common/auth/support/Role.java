package org.talvefen.common.auth.support;

import java.io.Serializable;

import lombok.Data;

/**
 * A role of the user (older permission model; kept in the session UserContext).
 */
@Data
public class Role implements Serializable {
    private static final long serialVersionUID = 1L;
}
