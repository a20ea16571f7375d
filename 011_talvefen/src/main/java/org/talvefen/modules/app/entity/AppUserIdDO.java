package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * App用户标识表: a user's push client id (GeTui cid); modified_time marks the latest binding.
 */
@Data
@TableName("tb_app_user_id")
@EqualsAndHashCode(callSuper = true)
public class AppUserIdDO extends LogicDeleteBaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 个推cid
     */
    private String clientId;
}
