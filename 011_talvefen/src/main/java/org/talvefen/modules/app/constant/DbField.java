/*
 * Names database columns as snake_case strings, such as user_name and buyer_user_id, together with
 * one table name. It ends with four int codes for flag states. Being an interface, all its fields
 * are implicitly public static final.
 */
package org.talvefen.modules.app.constant;

public interface DbField {

    /**
     * Holds the same string as TABLE_FIELD_ID, so either constant names the id column.
     */
    String ID = "id";

    String USER_NAME = "user_name";

    /**
     * 手机号
     */
    String PHONE = "phone";

    /**
     * channel_id
     */
    String CHANNEL_ID = "channel_id";

    /**
     * 用户类型
     */
    String TYPE = "type";

    /**
     * 字典项：排序
     */
    String SORT = "sort";

    /**
     * 字典项：状态
     */
    String STATE = "state";

    /**
     * 字典项：屠宰场父id
     */
    String SLAUGHTER_HOUSE_PARENT_ID = "slaughter_house_parent_id";

    /**
     * 字典项：创建时间
     */
    String CREATED_TIME = "created_time";

    String SUBMIT_USER_ID = "submit_user_id";

    String APPLY_USER_ID = "apply_user_id";

    String SLAUGHTER_HOUSE_ID = "slaughter_house_id";

    String BUYER_USER_ID = "buyer_user_id";

    String BUYER_USER_NAME = "buyer_user_name";

    String AGENT_USER_ID = "agent_user_id";

    String AGENT_NAME = "agent_name";

    String SALER_USER_ID = "saler_user_id";

    String SALER_USER_NAME = "saler_user_name";

    String OUT_TRADE_NO = "out_trade_no";

    String WAYBILL_OUT_CODE = "waybill_out_code";

    String CONTRACT_EXPIRY_TIME = "contract_expiry_time";

    String LINK_ID = "link_id";

    /**
     * A table name rather than a column, kept alongside the columns.
     */
    String TB_CONTRACT = "tb_contract";

    String TRANSPORT_ID = "transport_id";

    String STAGE = "stage";

    String WAYBILL_ID = "waybill_id";

    String BILL_CODE = "bill_code";

    String DRIVER_USER_ID = "driver_user_id";

    String CONTRACT_NAME = "contract_name";

    String DRIVER_USER_NAME = "driver_user_name";

    String ACCEPT_STATE = "accept_state";

    String USER_ID = "user_id";

    /**
     * Holds the same value as Constant.STATUS, so both spell the same field.
     */
    String STATUS = "status";

    String CLIENT_ID = "client_id";

    String CHANNEL_TYPE = "channel_type";

    /**
     * 表字段：层级 level
     */
    String TABLE_FIELD_LEVEL = "level";

    /**
     * 表字段：父id fid
     */
    String TABLE_FIELD_FID = "fid";

    /**
     * 表字段：排序 orderid
     */
    String TABLE_FIELD_ORDERID = "orderid";

    /**
     * 表字段：名称
     */
    String TABLE_FIELD_NAME = "name";
    /**
     * 表字段：id
     */
    String TABLE_FIELD_ID = "id";

    /**
     * NO 0, YES 1, FAIL 2 and INVALID -1 are all distinct, so a stored number maps back to exactly
     * one name.
     */
    int NO = 0;
    int YES = 1;
    int FAIL = 2;
    int INVALID = -1;
}
