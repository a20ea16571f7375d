package org.talvefen.common.auth.support;

import java.io.Serializable;

import lombok.Data;

/**
 * A role of the user in one application.
 */
@Data
public class RoleV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;
}
