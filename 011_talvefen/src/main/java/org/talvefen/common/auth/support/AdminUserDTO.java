/*
 * Lombok data holder for an administrative user: account name, a numeric role code, the IDs tied
 * to that role, and staff records giving a data-security level per department. The nested enums
 * map those integer codes to constants with display remarks. Their getEnum methods find a code by
 * linear search and return null for a null or unknown code.
 */
package org.talvefen.common.auth.support;

import java.util.List;

import lombok.Data;

@Data
public class AdminUserDTO {
    private String accountName;
    /**
     * Integer code resolved by RoleType.getEnum; for example, 2 gives STAFF.
     */
    private Integer roleTye;
    private Long jifenBusinessId;
    private Long jifenProductId;
    private List<Long> channelIdList;
    private Long goodsBusinessId;
    private Long staffId;
    private List<StaffRecord> staffRecordList;

    @Data
    public static class StaffRecord {
        private Long departmentId;
        /**
         * Code resolved by DataSecurityType.getEnum: 0 is SELF, 1 DEPARTMENT, 2 DEEP_DEPARTMENT.
         */
        private Integer dataSecurity;

        public StaffRecord() {
        }
    }

    public static enum DataSecurityType {
        SELF(0, "仅自己"),
        DEPARTMENT(1, "本部门"),
        DEEP_DEPARTMENT(2, "本部门及下级部门");

        private int type;
        private String remark;

        private DataSecurityType(int type, String remark) {
            this.type = type;
            this.remark = remark;
        }

        public static DataSecurityType getEnum(Integer dataSecurityType) {
            if (dataSecurityType == null) {
                return null;
            } else {
                DataSecurityType[] values = values();

                for (DataSecurityType value : values) {
                    // The Integer argument is unboxed for the comparison; it cannot be null here
                    // because null returned earlier.
                    if (value.type == dataSecurityType) {
                        return value;
                    }
                }

                return null;
            }
        }

        public int getType() {
            return this.type;
        }

        public String getRemark() {
            return this.remark;
        }
    }

    public static enum RoleType {
        ADMIN(1, "管理员"),
        STAFF(2, "公司员工"),
        JIFEN_BUSINESS(3, "采购商"),
        JIFEN_PRODUCT(4, "渠道"),
        GOODS_BUSINESS(5, "供应商");

        private int type;
        private String remark;

        private RoleType(int type, String remark) {
            this.type = type;
            this.remark = remark;
        }

        public static RoleType getEnum(Integer roleType) {
            if (roleType == null) {
                return null;
            } else {
                RoleType[] values = values();

                for (RoleType value : values) {
                    // Constants are scanned in declaration order; a code such as 6 matches none,
                    // and the loop ends with null.
                    if (value.type == roleType) {
                        return value;
                    }
                }

                return null;
            }
        }

        public int getType() {
            return this.type;
        }

        public String getRemark() {
            return this.remark;
        }
    }
}
