/*
 * Spring service that answers dictionary lookups through the routing DAO. All three methods run
 * the same mapped statement, dicMapper.getNDicMapById, with the class code as its parameter. They
 * differ only in what they return: the full list, a single row, or that row's sdKeyno.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.List;

import org.talvefen.bdcdj.modules.extend.entity.Oa2sysdic;
import org.talvefen.bdcdj.modules.extend.service.DicService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dicService")
public class DicServiceImpl implements DicService {
    @Autowired
    private IRoutingCoreDao coreDaoNew;

    @Override
    public List<Oa2sysdic> getDicListById(int sdClass) {
        return coreDaoNew.selectList("dicMapper.getNDicMapById",sdClass);
    }

    @Override
    public String getDicByID(int sdClass) {
        Oa2sysdic dic = coreDaoNew.selectOneDirect("dicMapper.getNDicMapById",sdClass);
        return dic.getSdKeyno();
    }

    @Override
    public Oa2sysdic getOa2sysdicByID(int sdClass) {
        return coreDaoNew.selectOneDirect("dicMapper.getNDicMapById",sdClass);
    }
}
