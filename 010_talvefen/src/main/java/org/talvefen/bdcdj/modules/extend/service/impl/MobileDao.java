/*
 * Stores one log entry through the LogMapper insert statement. The entry is built from the
 * caller's user, operation, device and place details.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import org.talvefen.bdcdj.modules.extend.entity.mobile.LogInfoEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mobileDao")
public class MobileDao {
	@Autowired
	private IRoutingCoreDao coreDao;
	
	public void saveLog(String userId, String userName, String opratetype, String oprateinfo,
			String userIp, String usermac, String usermobilename,String didian) {
		LogInfoEntity log = new LogInfoEntity();
		
		log.setUserid(userId);
		log.setUsername(userName);
		log.setOpratetype(opratetype);
		log.setOprateinfo(oprateinfo);
		log.setUserip(userIp);
		log.setUsermac(usermac);
		// The mobile device name is stored in the computername field.
		log.setComputername(usermobilename);
		log.setDidian(didian);
		coreDao.insert("LogMapper.insertCommonLog", log);
	}
}
