/*
 * Implements IBdcZdService by passing the criteria map unchanged to the routing DAO.
 */
package org.talvefen.bdcdj.modules.webgis.service.impl;

import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.talvefen.bdcdj.modules.webgis.service.IBdcZdService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcZdServiceImpl implements IBdcZdService {
    @Autowired
    private IRoutingCoreDao coreRoutingDao;

    @Override
    public List<Map> selectByMap(Map<String, Object> map) {
        // Unlike the other three data services, this one uses the routing key "slave". The
        // statement id must track BdcZdMapper's package and method name.
        return coreRoutingDao.selectList("slave",
                "org.talvefen.bdcdj.modules.webgis.mapper.BdcZdMapper.selectByMap", map);
    }
}
