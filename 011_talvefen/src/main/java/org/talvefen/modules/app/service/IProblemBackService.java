package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.ProblemBackDTO;
import org.talvefen.modules.app.common.query.ProblemBackQuery;
import org.talvefen.modules.app.entity.ProblemBackDO;

/**
 * page(ProblemBackQuery, List) and update(ProblemBackDTO) overload IService's page and update;
 * Java picks the overload from the argument types. Tenant ids come apart from the query.
 */
public interface IProblemBackService extends IService<ProblemBackDO> {
    /**
     * 新增数据
     *
     * @param problemBackDTO 参数
     * @return Long
     */
    Long insert(ProblemBackDTO problemBackDTO);

    /**
     * 反馈管理-分页
     *
     * @param query 条件
     * @param tenantIds 租户ID
     * @return Page<ProblemBackDTO>
     */
    Page<ProblemBackDTO> page(ProblemBackQuery query, List<Long> tenantIds);

    /**
     * 查询详情
     *
     * @param id 主键ID
     * @return ProblemBackDTO
     */
    ProblemBackDTO infoById(Long id);


    /**
     * 更新
     *
     * @param problemBackDTO 参数
     * @return 更新结果
     */
    Boolean update(ProblemBackDTO problemBackDTO);
}
