package org.talvefen.modules.system.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.system.entity.Dict;

/**
 * 字典 服务类
 */
public interface IDictService extends IService<Dict> {

    /**
     * The entries of the dictionary with this code, in their sort order; sealed ones are left out.
     */
    List<Dict> getList(String code);
}
