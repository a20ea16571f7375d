/*
 * Spring service behind the flow-sending hooks; it runs named statements through the routing DAO,
 * reads login keys from Redis and checks attachment files in storage. flowSendDestory and
 * tachSendDestory both take an ObjectNode whose args[5].PARAMETER holds a user tree. Each parses
 * that tree into nested maps, edits the users' children lists in place and returns the same map.
 * The first moves online users to the front and tags them; the second keeps only users found in
 * the district-user query for the acceptance number in args[0]. saveDjbxxToLog uses one parameter
 * map to fetch a log row and a live row, summarises the differing columns and inserts the summary.
 * callUpdateRec and findAffix are standalone DAO updates, and getOnlineUsers only prints.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Console;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.affix2.NativeRoutingAffixOperater;
import com.kanq.support.util.JSONUtil;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.service.FlowDestroyService;
import org.talvefen.bdcdj.util.PropertyChangedDealer;
import org.talvefen.core.redis.cache.BladeRedis;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过程销毁相关
 */
@Service("flowDestroyService")
public class FlowDestroyServiceImpl implements FlowDestroyService {
	private static final Logger log = LoggerFactory.getLogger(FlowDestroyServiceImpl.class);

	/**
	 * Runs the named mapper statements for callUpdateRec, findAffix, saveDjbxxToLog and
	 * tachSendDestory.
	 */
	@Autowired
	private IRoutingCoreDao coreDaoNew;

	/**
	 * Source of the login keys read by flowSendDestory and getOnlineUsers.
	 */
	@Autowired
	private BladeRedis bladeRedis;

	/**
	 * Used only by findAffix, to test whether an attachment path exists in storage.
	 */
	@Autowired
	private NativeRoutingAffixOperater nativeRoutingAffixOperater;

	@Override
	public void callUpdateRec(String slid){
		// Any exception is logged with the slid and stack trace and then swallowed, so callers are
		// never told that the update failed.
		try {
			// The statement is run through selectOneDirect and its result is discarded; only its
			// side effect matters.
			coreDaoNew.selectOneDirect("FlowMapper.callUpdateRec", slid);
			log.info("受理号：" + slid + ",执行更新当前环节及人员存储过程成功");
		} catch (Exception e) {
			log.error("受理号：{},执行更新当前环节及人员存储过程出错",slid,e);
		}
	}

	/**
	 * 预排审显示在线人员
	 */
	@Override
	public Map<String, Object> flowSendDestory(ObjectNode parameter) throws Exception{
	    //1.获取上传json串,并转为Map
		String kp = parameter.get("args").get(5).get("PARAMETER").toString();
		log.info("flowSendDestory参数：{}",new ObjectMapper().writeValueAsString(parameter));
		log.info("flowSendDestory form参数：{}",parameter.get("args").get(0).textValue());
		// paramMap is the tree parsed from args[5].PARAMETER. It is edited in place and returned
		// as is, so with no login keys, no values or no tach list the input tree comes back
		// unchanged. If args has no element 5, the get chain above returns null and the next get
		// throws NullPointerException.
		Map<String, Object> paramMap = JSONUtil.parseMap(kp);


		//2.获取在线登录用户
		Set<String> keysList = bladeRedis.keys("login:*_ID");
		if (CollectionUtil.isNotEmpty(keysList)){
		    //3.查询所有在线用户id
			List<Object> vList = bladeRedis.mGet(keysList);
			if (CollectionUtil.isNotEmpty(vList)){
				//4.获取流程
				List<Map<String,Object>> tachList = (List<Map<String, Object>>) paramMap.get("tach");
				if (CollectionUtil.isNotEmpty(tachList)){
				    //5.获取部门列表
					for (Map<String,Object> tachMap:
					     tachList) {
					    //6.获取角色列表
						List<Map<String,Object>> roleList = (List<Map<String, Object>>) tachMap.get("children");
						if (CollectionUtil.isNotEmpty(roleList)){
						    //7.获取用户列表，在线用户排在前面
							for (Map<String,Object> role:
							     roleList) {
								List<Map<String,Object>> userList = (List<Map<String, Object>>) role.get("children");
								List<Map<String,Object>> newUserList = CollectionUtil.newArrayList();
								if (CollectionUtil.isNotEmpty(userList)){
								    // i is the insertion point for the next online user. Online
								    // users keep their relative order at the front and offline
								    // users keep theirs behind them. For example, A off, B on, C
								    // off, D on gives [A], then [B,A], then [B,A,C], then
								    // [B,D,A,C].
								    int i = 0;
									for (Map<String,Object> user:userList) {

										String id = Convert.toStr(user.get("id"));
										// The user id is the text before the first hyphen: "u12-7"
										// gives "u12". An id with no hyphen makes indexOf return
										// -1, and substring then throws.
										String userId = id.substring(0,id.indexOf("-"));
										if (vList.contains(userId)){
                                            // The tag is written into the shared user map, so the
                                            // returned tree shows it as well.
                                            user.put("text","【在线】"+user.get("text"));
                                            newUserList.add(i,user);
                                            i++;
										}else{
                                            newUserList.add(user);
                                        }
									}
									// children is replaced only when the role had users; a role
									// with an empty or absent list is left as it was.
									role.put("children",newUserList);
								}
							}
						}
					}
				}
			}
		}
		log.info("flowSendDestory：返回值" + JSONUtil.stringify(paramMap));

		return paramMap;
	}


	/**
	 * 查看当前在线登录用户信息
	 */
	@Override
	public void getOnlineUsers() {
		// Diagnostic only: the online user values are printed to the console and nothing is
		// returned or stored.
		Set<String> keysList = bladeRedis.keys("login:*_ID");
		if (CollectionUtil.isNotEmpty(keysList)) {
			List<Object> vList = bladeRedis.mGet(keysList);
			Console.log(vList);
		}
	}

	/**
	 * 查找挂接确没有挂接到附件管理表的附件信息
	 */
	public void findAffix(){
		// Rows come from the temporary lost-attachment query, run with no parameter. Each row must
		// provide affix_id and path.
		List<Map<String,Object>> affixList = coreDaoNew.selectList("FlowMapper.selectaffixlosetempList",null);
		if (CollectionUtil.isNotEmpty(affixList)){
			for (Map<String,Object> affix:affixList){
				String affixId = Convert.toStr(affix.get("affix_id"));
				String path = Convert.toStr(affix.get("path"));
				// Each row gets its own status update, chosen by whether the file at path exists.
				// Rows updated before a failure stay updated.
				boolean flag = nativeRoutingAffixOperater.isExist(path);
				if (flag){
					coreDaoNew.update("FlowMapper.updateaffixexiststatus",affixId);
				}else {
					coreDaoNew.update("FlowMapper.updateaffixnotexiststatus",affixId);
				}
			}
		}
	}

	//登记变更信息保存至日志表中
	public String saveDjbxxToLog(String djkid, String oid,String slid,String djlx,String type,String user) {
        // map is both the query parameter and the insert parameter. kwid is a 32-character UUID
        // with its hyphens removed, xgsj is the current time as text, and czb records which
        // registration table was compared.
        int rows = 0;
		Map<String,Object> map = MapUtil.newHashMap();  //set放参数
		List<Map<String,Object>> lsdatalist = CollectionUtil.newArrayList();  //查询字段所对应的值（原始未修改的值）
		List<Map<String,Object>> datalist = CollectionUtil.newArrayList();  //查询字段所对应的值（修改后的值）
		map.put("kwid",UUID.randomUUID().toString().replaceAll("-",""));
		map.put("djkid",djkid);
		map.put("oid",oid);
		map.put("slid",slid);
		map.put("xgsj",DateUtil.now());
		map.put("xgr",user);
		map.put("czsxzd","xgdjbcz");
        // Each djlx/type pair picks one statement for the log row (lsdatalist) and one for the
        // live row (datalist). Any unmatched pair leaves both lists empty, and the "no change"
        // text is then saved.
        if("fw".equals(djlx)){
			if ("cq".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_fwsyq");
				lsdatalist = coreDaoNew.selectList("FlowMapper.queryfwlsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.queryfwdjbxx", map);
			}else if ("yg".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_yg");
				lsdatalist = coreDaoNew.selectList("FlowMapper.queryfwYglsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.queryfwYgdjbxx", map);
			}else if ("ydy".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_yg");
				// ydy runs the same statements and sets the same czb as yg.
				lsdatalist = coreDaoNew.selectList("FlowMapper.queryfwYglsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.queryfwYgdjbxx", map);
			}else if ("dy".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_dy");
				lsdatalist = coreDaoNew.selectList("FlowMapper.queryfwDylsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.queryfwDydjbxx", map);
			}else if ("cf".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_cf");
				lsdatalist = coreDaoNew.selectList("FlowMapper.queryfwCflsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.queryfwCfdjbxx", map);
			}
		}else if("td".equals(djlx)){
			if ("cq".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_tdsyq");
				lsdatalist = coreDaoNew.selectList("FlowMapper.querytdlsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.querytddjbxx", map);
			}else if ("dy".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_dy");
				// For td, dy and cf reuse the fw statement ids, so they read the same tables as fw
				// dy and fw cf.
				lsdatalist = coreDaoNew.selectList("FlowMapper.queryfwDylsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.queryfwDydjbxx", map);
			}else if ("cf".equals(type)){
				//（1）取日志表的值
				map.put("czb","bdc_regn_cf");
				lsdatalist = coreDaoNew.selectList("FlowMapper.queryfwCflsdjbxx", map);
				//（2）取实体表的值
				datalist = coreDaoNew.selectList("FlowMapper.queryfwCfdjbxx", map);
			}
		}
		// Only the first row of each list is compared. Only lsdatalist is checked for emptiness
		// before get(0) is called on both lists.
		if (CollectionUtil.isNotEmpty(lsdatalist)){
			Map<String,Object> _olddata_map =  MapUtil.newHashMap();
			Map<String,Object> _newdata_map =  MapUtil.newHashMap();
			_olddata_map = lsdatalist.get(0);
			_newdata_map = datalist.get(0);
			// The third argument is an empty map. All intercepters are removed before compare, and
			// the keys of compare's result decide which columns appear in the summary.
			PropertyChangedDealer of = PropertyChangedDealer.of(_olddata_map, _newdata_map, MapUtil.newHashMap());
			of.removeAllIntercepter();
			Map<String, Object> comparedResult = of.compare();
			//处理比较数据
			StringBuilder sb = new StringBuilder();
			for(String key:comparedResult.keySet()){
				// Keys that are null or empty are skipped before any lookup is made.
				if(StringUtil.isNullOrEmpty(key)){
					continue;
				}
				Object oldvalus = _olddata_map.get(key);
				Object newvalus = _newdata_map.get(key);
				// The modifier time and modifier user columns are always left out. For any other
				// key, old "A" and new "B" under key qlr give "qlr:A,修改为:B;<br>".
				if(!"xgsj".equals(key) && !"xgr".equals(key)){ //不获取比较表的【修改时间】和【修改人】字段
					sb.append(key+":"+oldvalus+",修改为:"+newvalus+";<br>");
				}
			}
			// If every key is filtered out, xsj is saved as an empty string rather than the "no
			// change" text.
			map.put("xsj",sb.toString());
		}else {//查询数据为空的情况，记录为无修改
			map.put("xsj","此数据无修改！");
		}
        // Callers get "true" when at least one row was inserted and null otherwise; an exception
        // from the insert is passed straight up.
        rows = coreDaoNew.insert("FlowMapper.SaveDjbxxToLog", map);
        if (rows > 0) {
        	return "true" ;
		} else {
			return null ;
		}
    }

	/**
	 * 按受理号对应的区县用户筛选环节人员
	 * @param parameter
	 * @return
	 */
	@Override
	public Map<String, Object> tachSendDestory(ObjectNode parameter) throws Exception{
		// Unlike flowSendDestory, the root here has role children directly, with no tach level.
		String kp = parameter.get("args").get(5).get("PARAMETER").toString();
		log.info("tachSendDestory参数：{}",new ObjectMapper().writeValueAsString(parameter));
		log.info("tachSendDestory form参数：{}",parameter.get("args").get(0).textValue());
		// The acceptance number is the text of args[0] before its first comma: "S1,x" gives "S1",
		// and text with no comma is used whole.
		String slid = parameter.get("args").get(0).textValue().split(",")[0];
		List<String> qxryList = coreDaoNew.selectList("FlowMapper.getQxUser",slid);
		log.info("根据slid查询到区县用户为："+ JSONObject.toJSONString(qxryList));
		Map<String, Object> paramMap = JSONUtil.parseMap(kp);
		List<Map<String,Object>> roleList = (List<Map<String, Object>>) paramMap.get("children");
		//获取角色列表
		if (CollectionUtil.isNotEmpty(roleList)){
			for (Map<String,Object> role:
					roleList) {
				//获取用户列表
				List<Map<String,Object>> userList = (List<Map<String, Object>>) role.get("children");
				List<Map<String, Object>> newUserList = CollectionUtil.newArrayList();
				if (CollectionUtil.isNotEmpty(userList)){
					log.info("区县筛选之前的人员为："+JSONObject.toJSONString(userList));
					// Users keep their original order. A user is added once for each matching
					// district entry, so a duplicate entry adds the same user twice. An empty
					// district list leaves the role with no children.
					for (Map<String,Object> user:userList) {
						String id = Convert.toStr(user.get("id"));
						// The same prefix rule applies as in flowSendDestory: an id with no hyphen
						// throws.
						String userId = id.substring(0,id.indexOf("-"));
						for(String qxry:qxryList){
							if(qxry.equals(userId)) newUserList.add(user);
						}
					}
					log.info("区县筛选之后的人员为："+JSONObject.toJSONString(newUserList));
					// As in flowSendDestory, children is replaced only when the role had users.
					role.put("children",newUserList);
				}
			}
		}
		log.info("flowSendDestory：返回值" + JSONUtil.stringify(paramMap));
		return paramMap;
	}
}
