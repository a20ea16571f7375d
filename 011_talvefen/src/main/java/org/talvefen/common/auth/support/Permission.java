package org.talvefen.common.auth.support;

import java.io.Serializable;

import lombok.Data;

/**
 * A permission code of the older permission model ("*" grants all).
 */
@Data
public class Permission implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
}
