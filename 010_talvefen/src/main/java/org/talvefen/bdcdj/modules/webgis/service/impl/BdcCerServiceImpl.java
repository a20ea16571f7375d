/*
 * Implements IBdcCerService by passing the criteria map unchanged to the routing DAO.
 */
package org.talvefen.bdcdj.modules.webgis.service.impl;

import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.talvefen.bdcdj.modules.webgis.service.IBdcCerService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcCerServiceImpl implements IBdcCerService {
    @Autowired
    private IRoutingCoreDao coreRoutingDao;

    @Override
    public List<Map> selectByMap(Map<String, Object> map) {
        // The first argument is the routing key "master". The second is the full statement id of
        // BdcCerMapper.selectByMap, so renaming that mapper or its package means editing this
        // string.
        return coreRoutingDao.selectList("master",
                "org.talvefen.bdcdj.modules.webgis.mapper.BdcCerMapper.selectByMap", map);
    }
}
