/*
 * Extends the MyBatis-Plus base mapper with three extra statements: batch insert, update by id,
 * and delete by id with field fill. It also adds default methods that hand out query and update
 * chain wrappers bound to this mapper.
 */
package com.wn.common.app;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.baomidou.mybatisplus.extension.conditions.query.QueryChainWrapper;
import com.baomidou.mybatisplus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.baomidou.mybatisplus.extension.conditions.update.UpdateChainWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WnBaseMapper<T> extends BaseMapper<T> {

    /**
     * 批量插入
     *
     * @param entityList 实体对象列表
     */
    int insertBatchSomeColumn(List<T> entityList);

    /**
     * 根据 id 修改
     *
     * @param entity 实体对象
     */
    int alwaysUpdateSomeColumnById(@Param("et") T entity);

    /**
     * 根据 id 删除（带字段填充）
     *
     * @param entity 实体对象
     */
    int deleteByIdWithFill(T entity);

    /**
     * Each call returns a fresh wrapper holding this mapper, so the conditions chained on it run
     * through this same mapper when the chain ends in a list, one or update call.
     */
    default QueryChainWrapper<T> queryChain() {
        return new QueryChainWrapper<>(this);
    }

    default LambdaQueryChainWrapper<T> lambdaQueryChain() {
        return new LambdaQueryChainWrapper<>(this);
    }

    default UpdateChainWrapper<T> updateChain() {
        return new UpdateChainWrapper<>(this);
    }

    default LambdaUpdateChainWrapper<T> lambdaUpdateChain() {
        return new LambdaUpdateChainWrapper<>(this);
    }

}
