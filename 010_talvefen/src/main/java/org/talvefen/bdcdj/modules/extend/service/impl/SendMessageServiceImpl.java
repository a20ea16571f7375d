/*
 * Collects SMS messages for a case number (slid) into storage or a web service, and separately
 * sends one notification through an HTTP gateway. saveMessage loads the flow record, the matching
 * templates and the case's parties through the DAO. It skips templates whose send moment does not
 * fit the registration status, and passes each remaining template to saveFlowMessage.
 * saveFlowMessage picks recipients by target code and party type, keyed by decrypted phone number.
 * saveMessageToTable fills the placeholders and either calls the web service or inserts a row. Any
 * value prefixed "v^" is decrypted through an HTTP lookup before use.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.kanq.extend.webservice.CxfUtil;
import com.kanq.support.util.HttpUtil;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.config.xstream.BdcConfig;
import org.talvefen.bdcdj.modules.extend.entity.BdcDx;
import org.talvefen.bdcdj.modules.extend.entity.BdcDxTemplet;
import org.talvefen.bdcdj.modules.extend.entity.BdcQlr;
import org.talvefen.bdcdj.modules.extend.service.SendMessageService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sendMessageService")
public class SendMessageServiceImpl implements SendMessageService {

	private static final Logger log = LoggerFactory.getLogger(SendMessageServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDaoNew;

	@Autowired
	private BdcConfig bdcConfig;
	@Autowired
	private LogInfoServiceImpl infoService;

	@Override
	public Map<String, Object> saveMessage(String slid) {
		// The same keys, flag and message, are used by getReturnMap for the early exits, so
		// callers always read one shape.
		Map<String, Object> resultMap = MapUtil.newHashMap();
		boolean flag = false;
		String message = "";

		try {

			log.info("********************开始调用savemessage方法，当前业务号是：{}********************", slid);

			// 获取登记类型和区县代码
			Map<String, Object> flowMap = coreDaoNew.selectOneDirect("bdcrecMapper.getFlowBasicInfo", slid);
			if(null == flowMap){
				message = "执行保存短信方法：[未找到流程记录, 请核实。]";
				log.info(message);
				return getReturnMap(flag, message);
			}

			log.info("查询到了流程基本信息是：登记类型和区县代码是：{}", flowMap);

			//获取模板内容
			List<BdcDxTemplet> list = coreDaoNew.selectList("dxcxMapper.getTcontent", flowMap);
			if(CollectionUtil.isEmpty(list)){
				message = "在短信登记表和短信模板表中未查询到该登记类型的数据!";
				log.info(message);
				return getReturnMap(flag, message);
			}

			// 根据受理号查询权利人，代理人数据
			List<BdcQlr> lst = coreDaoNew.selectList("dxcxMapper.getQlr", slid);
			if(CollectionUtil.isEmpty(lst)){
				message = "执行保存短信方法：[未查询到该受理号有关的权利人,义务人,代理人有关的数据]";
				log.info(message);
				return getReturnMap(flag, message);
			}

			// A missing regstat counts as "0". With "0", templates with sendmoment "2" are
			// skipped; with any other status, sendmoment "1" is skipped. Any other sendmoment,
			// blank included, is sent in both cases.
			String regStatStr = Convert.toStr(flowMap.get("regstat"), "0");		//获取登簿状态

			for (BdcDxTemplet templet : list) {
				String sendmemontStr = Convert.toStr(templet.getSendmoment(), "");
				if(("0".equals(regStatStr) && "2".equals(sendmemontStr))
						|| (!"0".equals(regStatStr) && "1".equals(sendmemontStr))){
					continue;		// 通过之后的短信，不通过的时候不需要发，通过的时候不通过短信不需要发，该操作用来控制发送短信的时刻;
				}
				String tcontent = Convert.toStr(templet.getTcontent(), "");
				String djlxstr = Convert.toStr(templet.getDjlxname(), "");
				String fsdx = Convert.toStr(templet.getFsdx(), "");

				Map<String, String> paraMap = MapUtil.newHashMap();
				paraMap.put("tcontent", tcontent);
				paraMap.put("djlxstr", djlxstr);
				// A blank target becomes "1", so saveFlowMessage always has at least one target
				// code to split.
				paraMap.put("fsdx", StringUtil.isNotBlank(fsdx)? fsdx:"1");
				paraMap.put("slid", slid);
				// These flow values are only consumed by msgReplace(Map, String) to fill the
				// {登记类型}, {权利人名称} and {坐落} placeholders.
				paraMap.put("djlx", Convert.toStr(flowMap.get("djlx"), ""));
				paraMap.put("reqqlr", Convert.toStr(flowMap.get("qlr"), ""));
				paraMap.put("reqzl", Convert.toStr(flowMap.get("zl"), ""));

				// 保存信息到中间表中，准备发送
				boolean saveFlag = saveFlowMessage(paraMap, lst);
				// flag stays true once any template saved something, and message keeps the success
				// text once any template saved something.
				if(saveFlag){
					flag = true;
					message = "短信保存成功";
				}else if(!flag){
					message = "执行保存短信：[当前业务未有短信保存,请核实数据]";
				}
			}

		} catch (Exception e) {
			// Templates processed before the exception keep their saved rows and flag may already
			// be true, but message is replaced by the error text.
			log.error(e.getMessage(), e);
			message = "执行保存短信方法遇到异常,请联系管理员核实";
		}

		resultMap.put("flag", flag);
		resultMap.put("message", message);

		return resultMap;
	}

	private Map<String, Object> getReturnMap(boolean flag, String message) throws Exception{
		return MapUtil.builder(new HashMap<String, Object>())
				.put("flag", flag)
				.put("message", message).build();
	}

	/**
	 * 按发送对象筛选接收人，并保存短信
	 *
	 * @param paramMap
	 * @param lst
	 * @throws Exception
	 */
	private boolean saveFlowMessage(Map<String, String> paramMap,
									List<BdcQlr> lst) throws Exception {
		log.info("短信模板是：{}; 查询到的申请人数据是：{}", paramMap, lst);
		// The map is shared by every target code of this template, so each phone number is
		// collected at most once, by the first code that qualifies it.
		Map<String, BdcQlr> messageMap = MapUtil.newHashMap();	// 这里用dh电话号码来作key值，这里需要对加密号码进行分割，调用接口解密出电话号码操作
		// 获取发送对象 用来多个对象分割
		String fsdx = paramMap.get("fsdx");

		if (StringUtil.isNotEmpty(fsdx)) {
			// For example, "1,5" is handled as "1" and then "5". A number taken under "1" is
			// skipped under "5" because of the containsKey check.
			String[] fsdxList = fsdx.split(",");
			for (String fsdxl : fsdxList) {
				List<BdcQlr> qlrList = new ArrayList<BdcQlr>();	// 权利人集合;
				List<BdcQlr> dlrList = new ArrayList<BdcQlr>();	// 代理人集合;

				for (BdcQlr qlr : lst) {
					// Each party's phone is decrypted again for every target code, which costs one
					// HTTP call per encrypted value per pass.
					String dh = getJmStr(Convert.toStr(qlr.getDh(), ""));

					log.info("=============解密号码为：" + dh);
					if(StringUtil.isNotBlank(dh)){
						if(!messageMap.containsKey(dh) && checkPhonenumIsTrue(dh)){
							// The same BdcQlr objects are reused for every target, so fsdx is set
							// only while the recipient is not yet collected.
							qlr.setFsdx(fsdxl);
							String sm = qlr.getSm();
							// 类别与发送对象对应（2-5、4-7、5-8、7-9），或发送对象为2时直接发送
							if(("2".equals(sm) && "5".equals(fsdxl)) || ("4".equals(sm) && "7".equals(fsdxl))
									|| ("5".equals(sm) && "8".equals(fsdxl)) || ("7".equals(sm) && "9".equals(fsdxl))
									|| "2".equals(fsdxl)){
								messageMap.put(dh, qlr);
								continue;
							}
							// 发给权利人
							if("1".equals(sm)){
								qlrList.add(qlr);
								continue;
							}
							// 发给代理人
							if("3".equals(sm)){
								dlrList.add(qlr);
							}
						}
					}
				}
				// 如果发送对象是权利人, 则获取权利人手机号;
				if(qlrList.size() > 0 && ("1".equals(fsdxl) || "3".equals(fsdxl) || ("4".equals(fsdxl) && dlrList.isEmpty()))) {
					for (BdcQlr qlr : qlrList) {
						String dh = getJmStr(Convert.toStr(qlr.getDh(), ""));
						// The phone is decrypted again here rather than reused from the first
						// pass. The guard keeps whichever party claimed the number first.
						if(!messageMap.containsKey(dh)){
							messageMap.put(dh, qlr);
						}
					}
				}

				// 如果发送对象是代理人，则获取代理人手机号
				if(dlrList.size() > 0 && ("0".equals(fsdxl) || "4".equals(fsdxl) || ("3".equals(fsdxl) && qlrList.isEmpty()))) {
					for (BdcQlr qlr : dlrList) {
						String dh = getJmStr(Convert.toStr(qlr.getDh(), ""));
						if(!messageMap.containsKey(dh)){
							messageMap.put(dh, qlr);
						}
					}
				}
			}

			log.info("准备保存的短信数据具体是：{}", messageMap);
			// 保存信息到表中，准备发送
			if(!messageMap.isEmpty()){
				saveMessageToTable(messageMap, paramMap);
			}

		}

		// True when at least one recipient was collected. An empty fsdx, or no valid 11-digit
		// numbers, gives false.
		return messageMap.size() > 0;
	}

	/**
	 * 保存短信中间表，准备发送
	 * @param messageMap
	 * @param paramMap
	 * @throws Exception 
	 */
	private void saveMessageToTable(Map<String, BdcQlr> messageMap, Map<String, String> paramMap) throws Exception {
		//业务号
		String slid = paramMap.get("slid").trim();
		String tcontent = paramMap.get("tcontent");
		String djlxstr = paramMap.get("djlxstr");
		String djlx = paramMap.get("djlx");
		// Read once per template: true routes every recipient to saveThisMessageWSDL, false builds
		// a BdcDx row for each.
		boolean jkFlag = bdcConfig.getDxconfig().getJkFlag();
		log.info("jkFlag:{}-----------false不启用wsdl,true启用wsdl",jkFlag);

		Set<String> set = messageMap.keySet();

		// HashMap key order is unspecified, so the order of saves or web service calls is not
		// fixed.
		for (String phonenum : set) {		//phonenum在这个地方为号码

			BdcQlr qlr = messageMap.get(phonenum);

			// The phone is taken from the stored party and decrypted again, not from the map key.
			String dh = getJmStr(qlr.getDh());
			String qlrmc = getJmStr(qlr.getQlrmc());
			
			log.info("获取权利人为：{}，电话：{}", qlrmc, dh);

			String msg = tcontent;
			// 替换关键字
			msg = msgReplace(paramMap, qlrmc);

			// 启用接口时通过webservice保存，否则写入短信表
			if(jkFlag){
				 this.saveThisMessageWSDL(slid, msg, dh);			
			}else{
				BdcDx bdcDx = new BdcDx();
				// This is the target code set on the party in saveFlowMessage. A missing or
				// non-numeric value is stored as 0.
				int fsdx = Convert.toInt(qlr.getFsdx(), 0);
				// The id is new on every call, so duplicates are held back only by the count check
				// in saveThisMessage.
				String id = UUID.randomUUID().toString();
				bdcDx.setId(id);
				bdcDx.setSlid(slid);
				bdcDx.setMsg(msg);
				bdcDx.setDesphone(dh);
				bdcDx.setXm(qlrmc);
				bdcDx.setDjlx(Convert.toInt(djlx));
				bdcDx.setDjlxname(djlxstr);
				bdcDx.setFsdx(fsdx);
				this.saveThisMessage(bdcDx);
			}	
			
		}
		
	}

	/*
	 * 获取解密后的号码或姓名
	 */
	private String getJmStr(String djmstr) {
		// Values without the "v^" prefix come back unchanged. The argument must not be null,
		// because startsWith is called on it directly.
		if(!djmstr.startsWith("v^")) {  //没有加密
			return djmstr;
		}
		String jiemiUrl = bdcConfig.getJjmConfig().getJiemiUrl();
		// 转码
		String zystr = "";
		try {
			// Encoding keeps characters such as ^ intact when appended to the configured URL. If
			// encoding fails, an empty suffix is sent.
			zystr = URLEncoder.encode(djmstr, "utf-8");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		String url=jiemiUrl +zystr;

		// Waits up to 6000 ms, and the response body is returned as-is as the decrypted text.
		String result = HttpUtil.doGet(url, 6000);
		return result;
	}

	/**
	 * 检验号码是否都是数字，是否是11位长度，是否以1开头
	 *
	 * @param phone 手机号
	 */
	private boolean checkPhonenumIsTrue(String phone) {
		boolean flag = true;   //是否通过检验
		// Example: "13800000000" passes, "+8613800000000" fails on length, and "23800000000" fails
		// on the leading digit.
		if(phone.length() != 11 || !phone.matches("[0-9]+") || !phone.startsWith("1")){
			flag = false;
		}
		return flag;
	}

	/**
	 * 通过jk接口保存短信信息
	 *
	 */
	private void saveThisMessageWSDL(String slid,String msg,String desphone)  {
		
		String jkUrl = bdcConfig.getDxconfig().getJkUrl();
		String jkNameSpace = bdcConfig.getDxconfig().getJkNameSpace();
		String jkMethod =  bdcConfig.getDxconfig().getJkMethod();
		
		String id = UUID.randomUUID().toString();
		
		// The arguments are positional, in the order id, slid, msg, phone, and must match the web
		// service operation.
		Object[] WsdlParam = new Object[]{
					id,
                    slid,
                    msg, 
                    desphone,
                    };
        
		
		try {
			Object o2 = CxfUtil.getServiceResult2(jkUrl, jkNameSpace, jkMethod,WsdlParam);//webservice接口
			 String t=o2.toString();
			 
			 log.info("WebServiceUtil.getServiceResult执行结果:"+t);
			 return;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// The rethrow reaches saveMessage's catch, which ends processing of the remaining
			// templates.
			throw e;
		}
		
	}
	
	/**
	 * 向表中插入短信内容
	 *
	 * @param bdcDx
	 * @throws Exception
	 */
	private void saveThisMessage(BdcDx bdcDx) throws Exception{

		// The insert is skipped whenever the count query finds a matching row, so rerunning
		// saveMessage does not add those rows again.
		int count = (Integer)coreDaoNew.selectOneDirect("dxcxMapper.getDxCount", bdcDx);
		if(count == 0){
			coreDaoNew.insert("dxcxMapper.insertDX", bdcDx);
		}
	}



	/**
	 * 短信内容关键字替换
	 * 受理号，登记类型，银行，接收人
	 * @param tcontent
	 * @return
	 */
	private String msgReplace(String tcontent, String slid, String djlxstr, String qlrmc){

		// Used by sendmessageQXT. Bare words are replaced first and the braces removed afterwards,
		// so "{受理号}" becomes the slid. Both the 登记类型 word and the bank word receive the bank list
		// passed in as djlxstr.
		String content = tcontent;
		content = content.replace("受理号", slid);
		content = content.replace("登记类型", djlxstr);
		content = content.replace("接收人", qlrmc);
		content = content.replace("阜阳银行", djlxstr);//兼容处理
		content = content.replace("{", "");
		content = content.replace("}", "");

		return content;
	}

	/**
	 * 短信内容字段内容替换成真实内容
	 * {受理号}{登记类型}{权利人名称}{接收人}{坐落}
	 * @param paramMap
	 * @param qlrmc
	 * @return
	 */
	private String msgReplace(Map<String, String> paramMap, String qlrmc) {
		// Unlike the other overload, only whole brace tokens are replaced and unknown braces stay
		// in the text. The applicant name from the flow record may be encrypted, so it is
		// decrypted first.
		String slid = paramMap.get("slid").trim();
		String djlxstr = paramMap.get("djlxstr");
		String reqqlr = paramMap.get("reqqlr");
		reqqlr = getJmStr(reqqlr);		//权利人名称可能是加密的
		String reqzl = paramMap.get("reqzl");
		String content = paramMap.get("tcontent");
		content = content.replace("{受理号}", slid);
		content = content.replace("{登记类型}", djlxstr);
		content = content.replace("{坐落}", reqzl);
		content = content.replace("{权利人名称}", reqqlr);
		content = content.replace("{接收人}", qlrmc);

		return content;
	}


	/**
	 * 阜阳短信调用
	 */
	@Override
	public Map<String, Object> sendmessageQXT(String slid) {
		Map<String, Object> resultMap = MapUtil.newHashMap();
		boolean flag = false;
		try {
			// Rows with bz "0" supply bank names, and rows with bz "1" supply obligor names and
			// non-empty phones. Other bz values are ignored.
			List<Map<String, Object>> list = coreDaoNew.selectList("dxcxMapper.getQlrlb", slid);

			String ywrmc = "";		// 义务人名称
			String phone = "";
			String bank = "";		// 银行名称
			for (Map<String, Object> map : list) {
				String bz = Convert.toStr(map.get("bz"), "");
				String qlrmc = Convert.toStr(map.get("qlrmc"), "");

				if("0".equals(bz)) {	//银行
					bank += qlrmc+",";
				}

				String dh = Convert.toStr(map.get("dh"), "");
				if("1".equals(bz)){	//义务人
					if(!"".equals(dh)){
						phone += dh+",";
					}
					ywrmc += qlrmc+",";
				}
			}

			// Trailing commas are removed, for example "A,B," becomes "A,B". Empty strings are
			// left as they are.
			if(!"".equals(ywrmc)){
				ywrmc = ywrmc.substring(0, ywrmc.length()-1);
			}
			if(!"".equals(phone)){
				phone = phone.substring(0, phone.length()-1);
			}
			if(!"".equals(bank)){
				bank = bank.substring(0, bank.length()-1);
			}

			String dxTemplate = bdcConfig.getFydxConfig().getDxTemplate();
			String message = dxTemplate;
			// The bank list fills the registration-type slot and the obligor names fill the
			// recipient slot.
			message = msgReplace(message, slid, bank, ywrmc);

			byte[] utf8Bytes = message.getBytes("UTF-8");  
			Arrays.toString(utf8Bytes);
			// 接口;
			String jkUrl = bdcConfig.getFydxConfig().getJkUrl();
			// The comma-separated phones and the message text go into the query string, which is
			// then posted with an empty body and a 60 s timeout.
			String params = "f=1&uid="+bdcConfig.getFydxConfig().getQycode()+"&un="+bdcConfig.getFydxConfig().getUsername()+"&pw="+bdcConfig.getFydxConfig().getPasspwd()+"&p="+phone+"&i="+message;
			// Only the logged copy has the password masked; the request itself carries it.
			String logParams = params.replace("&pw="+bdcConfig.getFydxConfig().getPasspwd(), "&pw=******");
			log.info("阜阳企信通接口地址："+jkUrl+",接口入参:"+logParams);
			jkUrl += "?"+params;
			String resultStr = "";
			resultStr = HttpUtil.post(jkUrl, "", 60000);

			log.info("阜阳企信通接口返回值："+resultStr);

			String oprateinfo = "阜阳短信接口kqsavemessage,短信明文内容为："+message+"，阜阳调用企信通短信接口返回值为："+resultStr;
			infoService.saveCommonLog("1", "阜阳企信通", oprateinfo, "127.0.0.1", "bladex:发送短信", "1");
			// Success is reported whenever the post returns, whatever resultStr contains. Only an
			// exception gives false.
			resultMap.put("flag", true);
			resultMap.put("message", "短信发送成功");
		}catch (Exception e) {
			log.error(e.getMessage(), e);
			resultMap.put("flag", false);
			resultMap.put("message", "短信发送失败");
		}
		return resultMap;
	}
}
