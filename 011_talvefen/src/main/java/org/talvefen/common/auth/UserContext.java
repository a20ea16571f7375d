/*
 * Holds the logged-in user's identity and authorisation data as a Serializable, Lombok-generated
 * bean that UserContextUtil reads from the HTTP session. It is built either through its no-arg
 * constructor and setters or through custom() and the fluent Builder. Access checks run over two
 * models: the deprecated flat permissions list, and the newer operations list plus applications
 * whose menu trees hold operations. Operation codes compare ignoring case, while request URLs
 * compare exactly.
 */
package org.talvefen.common.auth;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.talvefen.common.auth.support.Application;
import org.talvefen.common.auth.support.Department;
import org.talvefen.common.auth.support.Menu;
import org.talvefen.common.auth.support.MenuV2;
import org.talvefen.common.auth.support.Operation;
import org.talvefen.common.auth.support.Permission;
import org.talvefen.common.auth.support.Role;
import org.springframework.util.CollectionUtils;

@SuppressWarnings("AlibabaClassMustHaveAuthor")
@Data
@NoArgsConstructor
public class UserContext implements Serializable {

    public static final long INNER_LOGIN_USER_ID = 999L;
    /**
     * Wildcard code: when the first entry of the permissions list has exactly this code,
     * isContainPermissionCode grants every permission.
     */
    public static final String ALL_PERMISSION_CODE = "*";
    private static final long serialVersionUID = 1L;
    /**
     * 用户ID
     */
    @JsonSerialize(using = Long2StringSerializer.class)
    private Long                 userId;
    /**
     * 请求唯一编号
     */
    private String accessToken = "";

    private String loginName;

    /**
     * 当前登录用户所属的用户名
     */
    private String userName;

    /** 电话 */
    private String telephone;

    /**
     * 员工标识
     */
    @JsonSerialize(using = Long2StringSerializer.class)
    private Long                 staffId;

    /**
     * 当前登录用户所属的公司标识
     */
    @Deprecated
    private Long companyId;

    /** 扩展自定义的用户业务数据 */
    private String extBusinessIds;

    /** json对象 */
    private String jsonObject;

    /** 新版本应用到废弃的 */
    @Deprecated
    private List<Department>     departments = new ArrayList<>();
    @Deprecated
    private List<Role>           roles       = new ArrayList<>();
    @Deprecated
    private List<Permission>     permissions = new ArrayList<>();
    @Deprecated
    private List<Menu>           menus       = new ArrayList<>();

    /**
     * In the current model, applications carry MenuV2 trees that hold operations, and operations
     * is a flat list of the user's operations; both start empty rather than null.
     */
    private List<Application>     applications = new ArrayList<>();
    private List<Operation>       operations   = new ArrayList<>();


    /**
     * Unboxes userId, so userId must be set; a context built by the Builder always has one (0 by
     * default).
     */
    public boolean isInnerLoginUser() {
        return userId == INNER_LOGIN_USER_ID;
    }

    @Deprecated
    public boolean isContainPermissionCode(String code) {
        // Only the first entry is tested for the wildcard, and that test is case-sensitive; for
        // example, codes ["read","*"] do not grant "write".
        if (permissions.size() >= 1 && permissions.get(0).getCode().equals("*")) {
            return true;
        }
        // Otherwise codes match ignoring case, so "USER:ADD" matches "user:add"; an empty list
        // grants nothing.
        for (Permission p : permissions) {
            if (p.getCode().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both conditions must hold on the same operation: the code matches ignoring case and the URL
     * matches exactly, so "/a/b" does not match "/a/b/".
     */
    public boolean isContainOperationCode(String code, String requestUrl) {
        for (Operation operation : operations) {
            if (operation.getCode().equalsIgnoreCase(code) && operation.getRequestUrl().equals(requestUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first operation whose code matches ignoring case, or null. The URL is not
     * considered, so when codes repeat the list order decides.
     */
    public Operation getOperationByCode(String code) {
        for (Operation operation : operations) {
            if (operation.getCode().equalsIgnoreCase(code)) {
                return operation;
            }
        }
        return null;
    }

    public Application getCurrentApplication(String code, String requestUrl) {
        // A single application is returned without looking at the code or URL. With zero or
        // several applications, the first one whose menus contain a matching operation wins, and
        // otherwise the result is null.
        if (applications.size() == 1) {
            return applications.get(0);
        }

        for (Application application : applications) {
            if (!CollectionUtils.isEmpty(application.getMenus())) {
                for (MenuV2 menuV2 : application.getMenus()) {
                    boolean b = menuContainsOperationCode(menuV2, code, requestUrl);
                    if (b) {
                        return application;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 菜单（含子菜单）是否包含指定编码和请求地址的操作
     */
    private boolean menuContainsOperationCode(MenuV2 menuV2, String code, String requestUrl) {
        List<Operation> operationList = menuV2.getOperations();
        // A menu with children is judged only by its children, searched depth-first. Its own
        // operations are checked only when it has no children, so operations on a parent menu
        // never match.
        if (!CollectionUtils.isEmpty(menuV2.getChildren())) {
            for (MenuV2 child : menuV2.getChildren()) {
                boolean b = menuContainsOperationCode(child, code, requestUrl);
                if (b) {
                    return true;
                }
            }
        } else if (!CollectionUtils.isEmpty(operationList)) {
            for (Operation operation : operationList) {
                if (operation.getCode().equalsIgnoreCase(code) && operation.getRequestUrl().equals(requestUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies every builder field except accessToken, which keeps its empty default. List fields
     * are taken by reference, so a list passed to the Builder is the same object the context
     * holds, and a null passed in stays null.
     */
    public UserContext(Builder builder) {
        this.userId = builder.userId;

        this.loginName = builder.loginName;
        this.userName = builder.userName;
        this.telephone = builder.telephone;

        this.staffId = builder.staffId;
        this.companyId = builder.companyId;
        this.departments = builder.departments;
        this.roles = builder.roles;
        this.permissions = builder.permissions;
        this.menus = builder.menus;
        this.extBusinessIds = builder.extBusinessIds;
        this.jsonObject = builder.jsonObject;


        this.applications = builder.applications;
        this.operations = builder.operations;
    }

    /**
     * Entry point for the fluent Builder; chain the setters and finish with build().
     */
    public static Builder custom() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The ids are primitives here, so any that are not set become 0 rather than null in the
         * built context; for example, custom().loginName("x").build() has userId 0.
         */
        private long       userId;
        private String     loginName;
        private String     userName;
        private String     telephone;
        private long       staffId;
        @Deprecated
        private long       companyId;
        @Deprecated
        private List<Department> departments = new ArrayList<>();
        @Deprecated
        private List<Role>       roles       = new ArrayList<>();
        @Deprecated
        private List<Permission> permissions = new ArrayList<>();
        @Deprecated
        private List<Menu>       menus       = new ArrayList<>();

        private String extBusinessIds;

        /** json对象 */
        private String jsonObject;

        private List<Application>     applications = new ArrayList<>();
        private List<Operation>       operations   = new ArrayList<>();

        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder loginName(String loginName) {
            this.loginName = loginName;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder telephone(String telephone) {
            this.telephone = telephone;
            return this;
        }

        public Builder staffId(long staffId) {
            this.staffId = staffId;
            return this;
        }

        public Builder companyId(long companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder departments(List<Department> departments) {
            this.departments = departments;
            return this;
        }

        public Builder roles(List<Role> roles) {
            this.roles = roles;
            return this;
        }

        public Builder permissions(List<Permission> permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder menus(List<Menu> menus) {
            this.menus = menus;
            return this;
        }

        public Builder extBusinessIds(String extBusinessIds) {
            this.extBusinessIds = extBusinessIds;
            return this;
        }

        public Builder jsonObject(String jsonObject) {
            this.jsonObject = jsonObject;
            return this;
        }

        public Builder applications(List<Application> applications){
            this.applications=applications;
            return this;
        }

        public Builder operations(List<Operation> operations) {
            this.operations = operations;
            return this;
        }

        public UserContext build() {
            return new UserContext(this);
        }
    }
}
