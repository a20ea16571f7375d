/*
 * Reads code dictionaries through the Spring bean "coreDao" and reshapes the rows into lists,
 * key-to-value maps, value-to-key maps and id/text/children trees. The DIC_ constants are the ids
 * passed in as dicId. Each query method fetches the bean from SpringBeanFactory on every call, so
 * none of them works before the context holds "coreDao". getDicMapById and getDicListById first
 * consult the public static maps. The three tree getters keep their result in static lists, and
 * all tree building goes through the recursive getChildrenData, which links rows by sd_keyno and
 * the parent key sd_keyno2.
 */
package org.talvefen.bdcdj.util;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.kanq.qd.use.dao.ICoreDao;
import com.kanq.qd.use.util.SpringBeanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvefen.bdcdj.modules.extend.entity.mobile.SysDicEntity;

public class DicUtil {
	/**
	 * Dictionary ids handed to the lookup methods; values are not unique, since DIC_DJJGJC and
	 * DIC_ZZJGMS below both hold "62" and so select the same dictionary.
	 */
	public static final  String DIC_SBZT = "196"; // 申办状态
	public static final  String DIC_LQLZ = "29"; // 领取来证
	public static final  String DIC_BDCLX = "1"; // 不动产类型
	public static final  String DIC_TDYT = "2"; // 土地用途
	public static final  String DIC_QLLX = "3"; // 权利类型
	public static final  String DIC_TDXZ = "4"; // 土地性质
	public static final  String DIC_QLSDFS = "5"; // 权利设定方式
	public static final  String DIC_SPFLB = "8"; // 商品房类别
	public static final  String DIC_MJDW = "9"; // 面积单位
	public static final  String DIC_QLRLX = "11"; // 权利人类型
	public static final  String DIC_FWXZ = "16"; // 房屋性质
	public static final  String DIC_FWJG = "17"; // 房屋结构
	public static final  String DIC_GJZWLX = "18"; // 构（建）筑物类型
	public static final  String DIC_FWYT = "19"; // 房屋用途
	public static final  String DIC_FWCB = "20"; // 朝别
	public static final  String DIC_CBQDFS = "22"; // 承包取得方式
	public static final  String DIC_CBTDYT = "23"; // 承包土地用途
	public static final  String DIC_HZGX = "27"; // 继承人与被继承人关系
	public static final  String DIC_DWXZ = "31"; // 单位性质
	public static final  String DIC_DJLX_DL = "35"; // 登记类型大类
	public static final  String DIC_DJLX_XL = "36"; // 登记类型小类
	public static final  String DIC_DJZT = "37"; // 登记状态
	public static final  String DIC_DYFS = "45"; //抵押方式
	public static final  String DIC_CFLX = "48"; // 查封类型
	public static final  String DIC_SJC = "53"; // 时间戳
	public static final  String DIC_GJZWYT = "56"; // 构（建）筑物用途
	public static final  String DIC_CLLXSFWK = "61"; // 宗地材料类型是否完备
	public static final  String DIC_DJJGJC = "62"; // 登记结果是否进辰
	public static final  String DIC_BDCDYSJ = "68"; // 不动产单元时间
	public static final  String DIC_SFZYFJ = "69"; // 是否与附件核验
	public static final  String DIC_SJC_ISDELETE_OLD = "71"; // 数据仓是否删除老数据
	public static final  String DIC_SFVALIDATEUSER = "76"; // 是否是存在用户
	public static final  String DIC_SEND_SJPJ = "78"; // 是否发送数据票据
	public static final  String DIC_JTCYGX = "86"; // 家庭成员关系
	public static final  String DIC_SFQYFSDW = "87";
	public static final  String DIC_XZQ = "90"; // 行政区
	public static final  String DIC_XZQGH = "191"; // 行政区
	public static final  String DIC_DJZQ = "91"; // 登记总区
	public static final  String DIC_DJQ = "92"; //登记区
	public static final  String DIC_FWLX = "97"; // 房屋类型
	public static final  String DIC_HH = "99"; // 户号
	public static final  String DIC_HHJG = "100"; //户号结构
	public static final  String DIC_BDCDYHQBPD = "138"; // 不动产单元号权别判断
	public static final  String DIC_CSISQKYJ = "526"; //配偶与被继承者关系是否婚姻有效
	public static final  String DIC_FSISQKYJ = "527"; //父母与被继承者关系是否婚姻有效
	public static final  String DIC_HDISQKYJ = "528"; //婚当与被继承人关系是否婚姻有效
	public static final  String DIC_DBISJY = "21"; // 是否为签章
	public static final  String DIC_QSZT = "716"; // 权属状态
	public static final  String DIC_XZXZFLAG = "67"; // 新增现状
	public static final  String DIC_YYFLAG = "249"; // 异议
	public static final  String DIC_FFFLAG = "529"; // 房产网上交易
	public static final  String DIC_YGDYFLAG = "275"; // 网签预告抵押信息
	public static final  String DIC_SZTDCFFLAG = "101"; // 术总土地查封
	public static final  String DIC_DYFLAG = "250"; // 网签预告抵押信息
	public static final  String DIC_CFYXZRR = "530"; // 查封与限制人不符
	public static final  String DIC_TDDJFLAG = "531"; // 土地登记情况
	public static final  String DIC_ISEXISTSBJAJZL = "279"; // 是否存在上报结案材料
	public static final  String DIC_PLJSISLZ = "532"; // 评论接受出具结案证明
	public static final  String DIC_CFFS = "713"; // 查封方式
	public static final  String DIC_SFQYSXBJ = "661";
	public static final  String DIC_ZJZL = "174"; // 证件种类
	public static final  String DIC_GYFS = "177"; // 共有方式
	public static final  String DIC_DJBZT = "189"; //登记薄状态
	public static final  String DIC_DJLX_CQLYML = "201"; //产权来源目录
	public static final  String DIC_MLQD = "209"; //目录清单
	public static final  String DIC_CLLX = "230"; //材料类型
	public static final  String DIC_MJXSMS = "261"; //面积显示模式

	public static final  String DIC_YWYJY = "520"; //业务预警
	public static final  String DIC_YWJY_GZLX = "521"; //业务预警规则类型
	public static final  String DIC_YWJY_GZLB = "522"; //业务预警规则类别
	public static final  String DIC_YWJY_GZTX = "523"; //业务预警规则提醒
	public static final  String DIC_YWJY_GZSYMB = "524"; //业务预警规则适用目标
	public static final  String DIC_YWJY_ISOPEN = "525"; //业务预警是否启用

	public static final  String DIC_ZRZYDYLX = "3001"; //自然资源地役类型
	public static final  String DIC_ZRZYDL = "3012"; //自然资源登记大类
	public static final  String DIC_ZRZYMLQD = "3014"; //自然资源目录清单
	public static final  String DIC_ZRZYCLLX = "3015"; //自然资源材料类型
	public static final  String DIC_ZRZYDJLX = "3004"; //自然资源登记类型
	public static final  String DIC_ZRZYFJSB = "3019"; //自然资源附件上报自然
	public static final  String DIC_ZZJGMS = "62"; //自然资源证件种类.组织机构模式
	public static final  String DIC_SBXFMS = "32"; //申报须附 权属来源
	public static final  String DIC_TYBS = "719"; //统一编号 开头
	public static final  String DIC_QLRFS = "39"; //权利人份数
	public static final  String DIC_HZL = "81"; //户主列

	public static final  String DIC_GJ = "188"; //国籍
	public static final  String DIC_HJSZSS = "190"; //户籍所在省市
	public static final  String DIC_XB = "183"; //性别
	public static final  String DIC_BANK = "200"; //银行
	public static final  String DIC_SSHY = "181"; //所属行业
	public static final  String DIC_QLCZT = "505"; //权利人状态
	public static final  String DIC_SZZT = "207"; //锁定状态
	public static final  String DIC_SFQS = "717"; //是否缺失

	public static final  String DIC_BAFLAG = "2735"; //归档

	public static final  String DIC_DAMLQD = "2740"; //归档目录清单
	public static final  String DIC_DAMJCD = "503"; //密级程度
    public static final  String DIC_DABGQX = "507"; //保管期限
	public static final  String DIC_DASFTDFP = "248"; //是否调档辅判
	public static final  String DIC_DAFJADD_ISADMIN = "268"; //是否管理员新增档案附件
	public static final  String DIC_SFSQYHS = "63"; //是否考虑户上
	public static final  String DIC_AFFIX_SFSCWLFJ = "2736"; //是否生成网络附件
	/**
	 * Dictionary id to entity list, read by getDicListById; a missing or empty entry sends that
	 * method to the database.
	 */
	public static  Map<String, List<SysDicEntity>> dicListMaps = MapUtil.newHashMap();
	/**
	 * Dictionary id to key-to-value map, read by getDicMapById; a present entry is returned as is,
	 * even if it is empty.
	 */
	public static  Map<String, Map<String,String>> dicMaps = MapUtil.newHashMap();

	/**
	 * Runs dicCommonMapper.getDicList with both arguments in one parameter map; each row comes
	 * back as a column-name map, which getDicMap reads by sd_keyno and sd_value.
	 */
	public static List<Map<String, Object>> getDicList(String dicId,String other){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		Map<String, Object> param = MapUtil.newHashMap();
		param.put("dicId", dicId);
		param.put("other", other);
		return coreDao.selectList("dicCommonMapper.getDicList", param);
	}

	/**
	 * Batch form: the whole id list goes to dicCommonMapper.getDicListByDicIdList in a single
	 * query.
	 */
	public static List<Map<String, Object>> getDicList(List<String> dicIdList){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		Map<String, Object> param = MapUtil.newHashMap();
		param.put("dicIdList", dicIdList);
		return coreDao.selectList("dicCommonMapper.getDicListByDicIdList", param);
	}

	/**
	 * Turns the rows of getDicList(dicId, other) into a key-to-value map; e.g. rows {sd_keyno 1,
	 * sd_value A} and {2, B} give {"1":"A","2":"B"}.
	 */
	public static Map<String, String> getDicMap(String dicId,String other){
        List<Map<String, Object>> dicList = getDicList(dicId, other);
        Map<String, String> rMap = new HashMap<>();
		for (Map<String, Object> map : dicList) {
			// Null or empty columns fall back to "", so all rows lacking a key land on the "" key.
			String sd_keyno="";
			String sd_value="";
            if(!StringUtil.isNullOrEmpty(map.get("sd_keyno"))) {
            	sd_keyno=map.get("sd_keyno").toString();
			}
			if(!StringUtil.isNullOrEmpty(map.get("sd_value"))) {
            	sd_value=map.get("sd_value").toString();
			}
			// A repeated key keeps the value of the last row read.
			rMap.put(sd_keyno,sd_value);
		}
		return rMap;
	}
	/**
	 * An empty keyNo returns "" without any query, and a key absent from the dictionary also
	 * yields "" through the Convert.toStr default.
	 */
	public static String getDicKeyValue(Object keyNo,String dicId) {
		if(StringUtil.isNullOrEmpty(keyNo)) {
			return "";
		}
		Map<String, String> dicMap=getDicMapById(dicId);
		if(null!=dicMap) {
			return Convert.toStr(dicMap.get(keyNo),"");
		}
		return "";
 	}

	//根据字典id获取到字典可以为key,字典值为valueMap
	public static Map<String, String> getDicMapById(String dicId){
		Map<String, String> dicMap = dicMaps.get(dicId);
		if(null == dicMap){
			List<SysDicEntity> dicList = getDicList(dicId);
			dicMap = MapUtil.newHashMap();
			for (SysDicEntity dic : dicList) {
				dicMap.put(dic.getSd_keyno(), dic.getSd_value());
			}
		}
		return dicMap;
	}
	/**
	 * Inverse of getDicMap: maps each sd_value to its sd_keyno, using rows from
	 * dicCommonMapper.getNDicMapById with dicId as the bare parameter.
	 */
	public static Map<String, String> getNDicMapById(String dicId){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		List<Map<String, Object>> qxDicList = coreDao.selectList("dicCommonMapper.getNDicMapById", dicId);
		Map<String, String> queryMap = new HashMap<>();
		for (Map<String, Object> map : qxDicList) {
			String sd_keyno="";
			String sd_value="";
			if(!StringUtil.isNullOrEmpty(map.get("sd_keyno"))) {
				sd_keyno=map.get("sd_keyno").toString();
			}
			if(!StringUtil.isNullOrEmpty(map.get("sd_value"))) {
				sd_value=map.get("sd_value").toString();
			}
			// Labels become keys, so two codes sharing a label leave only the later code.
			queryMap.put(sd_value, sd_keyno);
		}
		return queryMap;
	}
	//根据类型id递归字典列表获取到树形结构字典列表
	public static List<Map<String, Object>> getTreeList(String classId){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		List<Map<String, Object>> lst = coreDao.selectList("dicCommonMapper.getNDicMapById", classId);
		lst = getChildrenData(lst, "-1");

		return lst;
	}

	/**
	 * Results of getFwytJSON, getFwytJSON2 and getQlxzJSON, filled on first use and returned on
	 * later calls.
	 */
	public static  List<Map<String, Object>> fwytDicList = new ArrayList<>();
	public static  List<Map<String, Object>> fwytDicList2 = new ArrayList<>();
	public static  List<Map<String, Object>> qlxzDicList = new ArrayList<>();
	//房屋(土地)用途递归字典列表获取
	public static List<Map<String, Object>> getFwytJSON(){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		// Only a non-empty list is reused; an empty tree is not remembered, so calls keep
		// re-querying until rows exist.
		if(null!=fwytDicList && !fwytDicList.isEmpty()) {
			return fwytDicList;
		}
		// "19" is the same value as DIC_FWYT.
		List<Map<String, Object>> lst = coreDao.selectList("dicCommonMapper.getNDicMapById", "19");
		fwytDicList = getChildrenData(lst, "-1");
		return fwytDicList;
	}
	public static List<Map<String, Object>> getQlxzJSON(){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		if(null!=qlxzDicList && !qlxzDicList.isEmpty()) {
			return qlxzDicList;
		}
		// "4" is the same value as DIC_TDXZ.
		List<Map<String, Object>> lst = coreDao.selectList("dicCommonMapper.getNDicMapById", "4");
		qlxzDicList = getChildrenData(lst, "-1");
		return qlxzDicList;
	}
	/**
	 * Builds the same source tree as getFwytJSON, regrouped into two top-level nodes: the first
	 * original top node, then a fixed node with id "9" and text 非住宅 holding all the other top
	 * nodes; e.g. tops [A, B, C] give [A, {id 9, children [B, C]}].
	 */
	public static List<Map<String, Object>> getFwytJSON2(){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		if(null!=fwytDicList2 && !fwytDicList2.isEmpty()) {
			return fwytDicList2;
		}

		List<Map<String, Object>> lst = coreDao.selectList("dicCommonMapper.getNDicMapById", "19");
		List<Map<String, Object>> newLst = getChildrenData(lst, "-1");
        List<Map<String, Object>> resultLst = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "9");
        map1.put("text", "非住宅");
        // subList is a view over newLst; with one top node the children list is empty, and with
        // none the get(0) below throws IndexOutOfBoundsException.
        map1.put("children", newLst.subList(1, newLst.size()));
        resultLst.add(newLst.get(0));
        resultLst.add(map1);
		fwytDicList2 = resultLst;
		return fwytDicList2;
	}
	//递归
	private static List<Map<String, Object>> getChildrenData(List<Map<String, Object>> lst, String og_main){
		List<Map<String, Object>> cLst = new ArrayList<>();
		for (Map<String, Object> map : lst) {
			// A missing sd_keyno2 counts as "-1", making such rows roots; a row whose own key
			// equals og_main is skipped, so a row naming itself as parent is not nested under
			// itself. Every row needs a non-null sd_keyno, or toString throws.
			if (map.get("sd_keyno").toString().equals(og_main) || !Convert.toStr(map.get("sd_keyno2"), "-1").equals(og_main)){
				continue;
			}
			Map<String, Object> map1 = new HashMap<>();
			map1.put("id", map.get("sd_keyno"));
			map1.put("text", map.get("sd_value"));
			// Example: rows with key 1 and no parent, and key 2 with parent 1, yield [{id 1,
			// children [{id 2}]}].
			List<Map<String, Object>> childrenLst = getChildrenData(lst, map.get("sd_keyno").toString());
			// Leaf nodes get no children key at all rather than an empty list.
			if (!childrenLst.isEmpty()) {
				map1.put("children", childrenLst);
			}
			cLst.add(map1);
		}
		return cLst;
	}

	/**
	 * Entity form of the single-id lookup, through DicMapper.getDicList rather than the
	 * dicCommonMapper statement.
	 */
	public static List<SysDicEntity> getDicList(String dicId){
		ICoreDao coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
		return coreDao.selectList("DicMapper.getDicList", dicId);
	}


	/**
	 * Returns the dicListMaps entry when it is non-empty; a missing or empty entry falls back to a
	 * fresh getDicList(dicId) query.
	 */
	public static List<SysDicEntity> getDicListById(String dicId){
		List<SysDicEntity> dicList = dicListMaps.get(dicId);
		if(null == dicList || dicList.size() == 0){
			dicList = getDicList(dicId);
		}
		return dicList;
	}
}
