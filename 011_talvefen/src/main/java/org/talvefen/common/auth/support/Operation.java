package org.talvefen.common.auth.support;

import java.io.Serializable;

import lombok.Data;

/**
 * An operation of a menu: its permission code and the handled request URL it grants.
 */
@Data
public class Operation implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;

    private String requestUrl;

    private Long menuId;
}
