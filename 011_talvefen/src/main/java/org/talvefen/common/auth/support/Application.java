package org.talvefen.common.auth.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * An application the user may use, with its menu tree and the user's roles in it. It sits in the
 * session UserContext, so it stays serializable.
 */
@Data
public class Application implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private List<MenuV2> menus = new ArrayList<>();

    private List<RoleV2> roles = new ArrayList<>();
}
