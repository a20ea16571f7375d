/*
 * Dictionary lookup through MyBatis-Plus's generic list, driven by one lambda-built query.
 */
package org.talvefen.modules.system.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.talvefen.modules.system.entity.Dict;
import org.talvefen.modules.system.mapper.DictMapper;
import org.talvefen.modules.system.service.IDictService;
import org.springframework.stereotype.Service;

/**
 * 字典 服务实现类
 */
@Service
public class DictServiceImpl extends ServiceImpl<DictMapper, Dict> implements IDictService {

    @Override
    public List<Dict> getList(String code) {
        // Matches the code and requires parentId > 0, so the parent row (parent 0) that names the
        // dictionary is left out; keeps isSealed 0 only and orders by sort ascending; an unknown
        // code gives an empty list.
        return this.list(Wrappers.<Dict>lambdaQuery()
                .eq(Dict::getCode, code)
                .gt(Dict::getParentId, 0)
                .eq(Dict::getIsSealed, 0)
                .orderByAsc(Dict::getSort));
    }
}
