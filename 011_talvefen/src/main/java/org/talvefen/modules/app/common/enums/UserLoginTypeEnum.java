/*
 * Defines the two login-method codes, 1 and 2, each paired with display text, and looks a constant
 * up by its code.
 */
package org.talvefen.modules.app.common.enums;

public enum UserLoginTypeEnum {
        SMSCODE_LOGIN(1,"1-验证码登录"),
        PASSWORD_LOGIN(2,"2-密码登录");
        private int code;
        private String text;

        UserLoginTypeEnum(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public int getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        /**
         * Returns null for any code other than 1 or 2, for example 0 or 3, rather than throwing.
         */
        public static UserLoginTypeEnum findByCode(int code) {
            for (UserLoginTypeEnum demoEnum : values()) {
                if (code == demoEnum.getCode()) {
                    return demoEnum;
                }
            }
            return null;
        }
}
