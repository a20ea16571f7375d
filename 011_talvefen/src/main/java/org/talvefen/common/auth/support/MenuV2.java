package org.talvefen.common.auth.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A menu of an application: child menus, and on leaf menus the operations.
 */
@Data
public class MenuV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private List<Operation> operations = new ArrayList<>();

    private List<MenuV2> children = new ArrayList<>();
}
