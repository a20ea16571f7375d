/*
 * Bridges a mobile client to a remote workflow HTTP service and to the local database. It handles
 * login, the workflow actions (transfer, send, send-back, refresh, same-level forwarding),
 * recipient-tree building and per-user common-phrase lists. Each remote call works the same way:
 * read a base URL plus an endpoint path from the XML config, post form parameters with the system
 * id, check the reply for code "200", and wrap the result in a ResponseBean. Database access goes
 * through named mapper statements on coreDao. Several actions call flowTran first, or call
 * flowTran and refreshFlow afterwards, and discard their results so the remote state is updated as
 * a side effect.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kanq.qd.use.entity.ResponseBean;
import com.kanq.support.util.JSONUtil;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.io.InputStream;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.io.Resources;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileUserEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.UserInfoTree;
import org.talvefen.bdcdj.util.HttpUtils;
import org.talvefen.bdcdj.util.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered as "serviceNewVersionDao". Its only fields are the logger and the two
 * injected DAOs, so no request state is kept between calls.
 */
@Service("serviceNewVersionDao")
public class ServiceNewVersionDao {

    /**
     * The logger is an instance field, not a static one; each bean instance gets the same class
     * logger.
     */
    private final Logger LOG = LoggerFactory.getLogger(ServiceNewVersionDao.class);
    /**
     * Used only by login, to write the login log entry.
     */
    @Autowired
    MobileDao mobileDao;

    /**
     * Runs every database read and write here through named mapper statements, such as
     * "MobileMapper.getTaskid".
     */
    @Autowired
    private IRoutingCoreDao coreDao;

    /**
     * The remote reply must pass three checks in order: the body is non-empty, the top-level code
     * is "200", and data.type is "0". Any failure returns NO_LOGIN. When only the type check
     * fails, the message is the remote data.data text. On success, the user row is loaded by the
     * remote text.id, enriched with the last login time and place, and a login log is written.
     */
    public ResponseBean<MobileUserEntity> login(Map<String, String> loginData) {

        // Start time for the whole-second duration logged at the end.
        LocalTime time = LocalTime.now();
        LOG.info("=====================移动端登陆接口开始时间：{}", time);

        LOG.info("移动端登陆，参数：{}", JSONUtil.stringify(loginData));
        String loginUrl = "";
        try {
            // The base "url" attribute and the "login" endpoint attribute both come from the
            // commandUrl element of the config and are joined by plain concatenation.
            loginUrl = getElement("commandUrl", "url") + getElement("commandUrl", "login");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,String> pMap = new HashMap<>();
        // The mobile keys uscode/uspwd are renamed to the remote service's usercode/password.
        pMap.put("usercode",loginData.get("uscode"));
        pMap.put("password",loginData.get("uspwd"));
        String resultStr = HttpUtils.post(loginUrl,pMap,HttpUtils.getSystemId());
        ResponseBean<MobileUserEntity> rb = ResponseBean.of();
        // A null or empty body means the remote call gave nothing usable.
        if(StringUtil.isNullOrEmpty(resultStr)){
            rb.setMsg("调用登录接口失败！");
            rb.setCode(ResponseBean.NO_LOGIN);
            return rb;
        }
        JSONObject json = JSONObject.parseObject(resultStr);
        String code = json.getString("code");
        // The code is compared as a string, so both a numeric 200 and a string "200" in the JSON
        // pass.
        if(!"200".equals(code)){
            rb.setMsg("调用登录接口失败！");
            rb.setCode(ResponseBean.NO_LOGIN);
            return rb;
        }
        JSONObject dataJson = json.getJSONObject("data");
        String type = dataJson.getString("type");
        // A type other than "0" carries the remote error text in data.data, which is passed to the
        // client as the message.
        if(!"0".equals(type)){
            rb.setMsg(dataJson.getString("data"));
            rb.setCode(ResponseBean.NO_LOGIN);
            return rb;
        }
        Map<String, String> map = new HashMap<>();
        JSONObject textJson = dataJson.getJSONObject("text");
        String userid = textJson.getString("id");
        // The user id comes from the remote reply, not from the submitted credentials.
        MobileUserEntity muser = coreDao.selectOneDirect("MobileMapper.getMobileUserById", userid);
        map.put("userid", userid);
        // Only the first row of this list is used, for the previous login time and place.
        List<Map<String, String>> userList = coreDao.selectList("MobileMapper.getLastMobileUserById", map);
        if(!CollectionUtil.isEmpty(userList)){
            // removeNull stores "" instead of null in these entity fields.
            muser.setUs_time(removeNull(userList.get(0).get("time")));
            muser.setUs_didian(removeNull(userList.get(0).get("didian")));
        }
        rb.setData(muser);
        // The log takes the client ip and location from loginData. A null user ident is logged as
        // "".
        mobileDao.saveLog(removeNull(muser.getUs_ident()), muser.getUs_name(),"3","移动端用户登陆:"+muser.getUs_name(), loginData.get("ip"),"","",loginData.get("didian"));
        LocalTime time2 = LocalTime.now();
        // The duration is the difference of the two second-of-day values, in whole seconds.
        LOG.info("=====================移动端登陆接口结束时间：{},共用时：{}秒",time2,time2.toSecondOfDay() - time.toSecondOfDay());
        return rb;
    }

    /**
     * Runs flowTran and then flowSend with the same slid/taskId/userId parameters. It then takes
     * the receiver tree from text.tach and removes every user on leave from the third level,
     * reached through the first child at each of the first two levels. The pruned tree is
     * returned.
     */
    public ResponseBean<JSONArray> getFlowSendData(Map<String, String> fsMap) {
        String flowTran = "";
        String flowSend = "";
        try {
            flowTran = getElement("commandUrl", "url") + getElement("commandUrl", "flowTran");
            flowSend = getElement("commandUrl", "url") + getElement("commandUrl", "flowSend");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,String> pMap = new HashMap<>();
        pMap.put("slid",fsMap.get("slid"));
        pMap.put("taskId",fsMap.get("taskid"));
        pMap.put("userId",fsMap.get("userid"));
        // The flowTran reply is discarded. Only the flowSend reply below is checked.
        HttpUtils.post(flowTran,pMap,HttpUtils.getSystemId());//先调用flowTran
        String resultStr = HttpUtils.post(flowSend,pMap,HttpUtils.getSystemId());
        ResponseBean<JSONArray> rb = ResponseBean.of();
        if(StringUtil.isNullOrEmpty(resultStr)){
            rb.setMsg("获取下一环节接收人接口失败！");
            rb.setCode(ResponseBean.FAIL);
            return rb;
        }
        JSONObject json = JSONObject.parseObject(resultStr);
        String code = json.getString("code");
        if(!"200".equals(code)){
            rb.setMsg("调用登录接口失败！");
            rb.setCode(ResponseBean.NO_LOGIN);
            return rb;
        }
        JSONObject dataJson = json.getJSONObject("data");
        String type = dataJson.getString("type");
        if(!"0".equals(type)){
            rb.setMsg(dataJson.getString("data"));
            rb.setCode(ResponseBean.NO_LOGIN);
            return rb;
        }

        // 查询请假用户
        List<Map<String,Object>> qjLst = coreDao.selectList("MobileMapper.selectQjLst","");
        //判断用户是否在请假
        JSONObject textJson = dataJson.getJSONObject("text");
        // tach holds JSON text rather than a nested array, so it is parsed separately.
        String tach = textJson.getString("tach");
        JSONArray jsonLst = JSONArray.parseArray(tach);
        // Only index 0 is followed at the first two levels; sibling nodes are left unfiltered.
        JSONObject job1 = jsonLst.getJSONObject(0);
        String children1 = job1.getString("children");
        JSONArray jchildren1Lst = JSONArray.parseArray(children1);
        JSONObject job2 = jchildren1Lst.getJSONObject(0);
        String children2 = job2.getString("children");
        JSONArray jchildren2Lst = JSONArray.parseArray(children2);
        // An explicit iterator is used so that iterator.remove can drop nodes during traversal.
        for (Iterator<Object> iterator = jchildren2Lst.iterator();iterator.hasNext();) {
            JSONObject map2 = (JSONObject) iterator.next();
            for(Map<String,Object> m : qjLst){
                // Node ids look like "userid-suffix", and only the part before the first "-" is
                // compared. For example, "57-3" matches a leave record whose us_ident is 57.
                if(map2.getString("id").split("-")[0].equals(m.get("us_ident").toString())){
                    // Once a node is removed, checking further leave records for it is pointless,
                    // so the inner loop stops.
                    iterator.remove();
                    break;
                }
            }
        }
        LOG.info("过滤请假后的用户为："+jchildren2Lst.toJSONString());
        // The child arrays were re-parsed from strings and are new objects. Writing them back is
        // what makes the pruned lists appear in jsonLst.
        jchildren1Lst.getJSONObject(0).put("children",jchildren2Lst);
        jsonLst.getJSONObject(0).put("children",jchildren1Lst);
        rb.setData(jsonLst);
        return rb;
    }

    /**
     * Posts slid and userId to the refreshurl endpoint. On code "200" the reply's text object is
     * wrapped in a one-element array. Otherwise FAIL is set, with the remote msg or a fixed
     * message when there is no parsable body.
     */
    public ResponseBean<JSONArray> refreshFlow(Map<String, String> pMap) {
        Map<String,Object> map = new HashMap<>();
        map.put("slid",pMap.get("slid"));
        map.put("userId",pMap.get("userid"));
        ResponseBean<JSONArray> rb = ResponseBean.of();
        String flowRefresh = "";
        try {
            flowRefresh = getElement("commandUrl", "url") + getElement("commandUrl", "refreshurl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String resultStr = HttpUtils.post(flowRefresh,map,HttpUtils.getSystemId());
        JSONObject jsonObj = JSONObject.parseObject(resultStr);
        // parseObject yields null for an empty body, so code stays null and the failure branch
        // runs.
        String code = jsonObj == null ? null : jsonObj.getString("code");
        if("200".equals(code)){
            JSONArray jsLst = new JSONArray();
            jsLst.add(jsonObj.getJSONObject("text"));
            rb.setData(jsLst);
        }else{
            rb.setCode(ResponseBean.FAIL);
            rb.setMsg(jsonObj == null ? "调用流程接口失败！" : jsonObj.getString("msg"));
        }
        return rb;
    }

    /**
     * The task id is looked up in the database from slid and userId before posting to the flowTran
     * endpoint. The reply is handled the same way as in refreshFlow.
     */
    public ResponseBean<JSONArray> flowTran(Map<String, String> pMap) {
        Map<String,Object> map = new HashMap<>();
        map.put("slid",pMap.get("slid"));
        map.put("userId",pMap.get("userid"));
        // At this point the query map holds only slid and userId. taskId is added to it
        // afterwards, for the remote call.
        String taskid = coreDao.selectOneDirect("MobileMapper.getTaskid",map);
        map.put("taskId",taskid);
        ResponseBean<JSONArray> rb = ResponseBean.of();
        String flowTran = "";
        try {
            flowTran = getElement("commandUrl", "url") + getElement("commandUrl", "flowTran");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String resultStr = HttpUtils.post(flowTran,map,HttpUtils.getSystemId());
        JSONObject jsonObj = JSONObject.parseObject(resultStr);
        String code = jsonObj == null ? null : jsonObj.getString("code");
        if("200".equals(code)){
            JSONArray jsLst = new JSONArray();
            jsLst.add(jsonObj.getJSONObject("text"));
            rb.setData(jsLst);
        }else{
            rb.setCode(ResponseBean.FAIL);
            rb.setMsg(jsonObj == null ? "调用流程接口失败！" : jsonObj.getString("msg"));
        }
        return rb;
    }

    /**
     * Sends a case to its next step in this order: load the sender's usercode and the BDC_REC
     * fields, and ask getFlowCommitXml for the next step name. If the current step is "登簿", run
     * the stored procedure. Then post to sendCommitSy, and on success record the current step.
     * Finally call flowTran and refreshFlow, whatever the outcome.
     */
    public ResponseBean<JSONArray> flowSend(Map<String, String> fsMap) {
        LOG.info("流程发送入参 fsMap={}",fsMap);
        /* 根据用户id查询用户信息 */
        String userId = fsMap.get("userid");
        LOG.info("userId={}",userId);
        // This statement lives in another mapper namespace. Its row supplies usercode, which is
        // later passed to the stored procedure as userName.
        Map<String, Object> userInfoMap = coreDao.selectOneDirect("com.kanq.bdcdj.bdcbridge.modules.autosend.mapper.AutoSendMapper.getUserData",userId);
        LOG.info("根据用户id查询用户信息 userInfoMap={}",userInfoMap);
        /* 查询BDC_REC表数据：ywtzbs、qxdm、djlx */
        Map<String, Object> bdcRecMap = coreDao.selectOneDirect("MobileMapper.getRecBySlid", fsMap);
        LOG.info("查询的BDC_REC信息 bdcRecMap={}",bdcRecMap);
        String slid = fsMap.get("slid");
        // A missing ywtzbs column defaults to "0"; Convert.toInt turns it into an Integer.
        Integer ywtzbs = Convert.toInt(bdcRecMap.getOrDefault("ywtzbs","0"));
        // A missing key defaults to "", but a key present with a null value is not covered by
        // getOrDefault.
        String userName = userInfoMap.getOrDefault("usercode","").toString();
        String qxdm = bdcRecMap.getOrDefault("qxdm","").toString();
        String djlx = bdcRecMap.getOrDefault("djlx","").toString();
        String taskid = fsMap.get("taskid");
        String nextUserId = fsMap.get("nextuserid");
        String getFlowCommitXml = "";
        String flowSendNextTach = "";
        try {
            flowSendNextTach = getElement("commandUrl", "url") + getElement("commandUrl", "sendCommitSy");
            getFlowCommitXml = getElement("commandUrl", "url") + getElement("commandUrl", "getFlowCommitXml");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,Object> pMap = new HashMap<>();
        pMap.put("nextUserId",nextUserId);
        pMap.put("taskId",taskid);
        pMap.put("slid",slid);
        pMap.put("userId",userId);
        // The client's opinion is sent as msg.
        pMap.put("msg",fsMap.get("opinion"));
        String nextResultStr = HttpUtils.post(getFlowCommitXml,pMap,HttpUtils.getSystemId());
        JSONObject nextJson = JSONObject.parseObject(nextResultStr);
        // data is itself JSON text whose data field is another JSON array. Only the first entry's
        // nextTachName is used.
        JSONObject dataJson = JSONObject.parseObject(nextJson.getString("data"));
        JSONArray jsonLst = JSONArray.parseArray(dataJson.getString("data"));
        String nextTachName = jsonLst.getJSONObject(0).getString("nextTachName");
        // The same pMap is posted to both endpoints, so the send call also carries nextTachName.
        pMap.put("nextTachName",nextTachName);
        // The current step is read before sending. The stored procedure and updateAppDqhj
        // therefore see the step the case was in before this send.
        String dqhj = coreDao.selectOneDirect("MobileMapper.getDqhjBySlid", fsMap);
        Map<String,Object> map = new HashMap<>();
        // For the "登簿" step, the procedure runs before the remote send. It therefore runs even if
        // the send then fails.
        if("登簿".equals(dqhj)){
            map.put("slid",slid);
            map.put("ywtzbs", ywtzbs);
            map.put("userName", userName);
            map.put("qxdm", qxdm);
            map.put("djlx", djlx);
            LOG.info("调用存储过程");
            // selectList is used only to invoke the procedure, and its result is discarded.
            coreDao.selectList("MobileMapper.callProdure", map);
        }
        ResponseBean<JSONArray> rb = ResponseBean.of();
        String resultStr = HttpUtils.post(flowSendNextTach,pMap,HttpUtils.getSystemId());
        JSONObject jsonObj = JSONObject.parseObject(resultStr);
        String code = jsonObj == null ? null : jsonObj.getString("code");
        if("200".equals(code)){
            // map may already hold the procedure fields. The update receives them too, along with
            // slid and the pre-send dqhj.
            map.put("slid",slid);
            map.put("dqhj",dqhj);
            coreDao.update("MobileMapper.updateAppDqhj",map);
            JSONArray jsLst = new JSONArray();
            jsLst.add(jsonObj.getJSONObject("text"));
            rb.setData(jsLst);
        }else{
            rb.setCode(ResponseBean.FAIL);
            rb.setMsg(jsonObj == null ? "调用流程接口失败！" : jsonObj.getString("msg"));
        }
        // Both follow-up calls run whatever the send result was, and their responses are
        // discarded. They read slid and userid from fsMap.
        flowTran(fsMap);
        refreshFlow(fsMap);
        return rb;
    }

    /**
     * Refuses to send back when the case has a registration count above zero and its current step
     * is "登簿". Otherwise it posts the task id, slid, the reason thyy and the user id to
     * flowBackCommit.
     */
    public ResponseBean<JSONArray> backCommit(Map<String,String> fsMap) {
        ResponseBean<JSONArray> rb = ResponseBean.of();
        String dqhj = coreDao.selectOneDirect("MobileMapper.getDqhjBySlid", fsMap);
        // The result is unboxed into an int, so the statement must return a number.
        int count = coreDao.selectOneDirect("MobileMapper.getIsDb", fsMap);
        if(count>0 && "登簿".equals(dqhj)){
            rb.setCode(ResponseBean.FAIL);
            rb.setMsg("当前业务已经登簿，不允许回退！");
            return rb;
        }
        Map<String,Object> pMap = new HashMap<>();
        // The task id is looked up with the client's fsMap as the parameter object.
        String taskid = coreDao.selectOneDirect("MobileMapper.getTaskid",fsMap);
        pMap.put("taskId",taskid);
        pMap.put("slid", fsMap.get("slid"));
        pMap.put("msg",fsMap.get("thyy"));
        pMap.put("userId", fsMap.get("userid"));
        String flowBackCommit = "";
        try {
            flowBackCommit = getElement("commandUrl", "url") + getElement("commandUrl", "flowBackCommit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String resultStr = HttpUtils.post(flowBackCommit,pMap,HttpUtils.getSystemId());
        JSONObject jsonObj = JSONObject.parseObject(resultStr);
        String code = jsonObj == null ? null : jsonObj.getString("code");
        if("200".equals(code)){
            JSONArray jsLst = new JSONArray();
            jsLst.add(jsonObj.getJSONObject("text"));
            rb.setData(jsLst);
        }else{
            rb.setCode(ResponseBean.FAIL);
            rb.setMsg(jsonObj == null ? "调用流程接口失败！" : jsonObj.getString("msg"));
        }
        return rb;
    }

    /**
     * Builds the send XML. sendStr holds entries separated by "|", each shaped
     * "tach@role,user-x,user-y@role,...". Each entry becomes an obj for the step, with one nested
     * obj per role and one per user. Example: "8@1002-14,1-0" gives step obj id 8, role obj id
     * "1002-14", and user obj id "1". The role token is kept whole, but user tokens are cut at the
     * first "-".
     */
    public String sendCommit(String sendStr, String slid, String taskid, String opinion) {
        String[] sendList = new String[]{};
        // The pipe must be escaped because split takes a regular expression.
        if(sendStr.indexOf("|")>-1){
            sendList = sendStr.split("\\|");
        }else{
            sendList =  new String[]{sendStr};
        }

        Document doc = DocumentHelper.createDocument();

        Element formEle = doc.addElement("form");
        // The form id is "slid,taskid". fway and subm are always "0" here.
        formEle.addAttribute("id",slid + "," +taskid).addAttribute("msg",opinion).addAttribute("fway","0");
        for(String sendstr : sendList){
            String[] flowList = sendstr.split("@");
            Element tachEle = formEle.addElement("obj");
            tachEle.addAttribute("id",flowList[0]).addAttribute("subm","0");
            for(int j=1;j<flowList.length;j++){
                String[] perList = flowList[j].split(",");
                Element roleEle = tachEle.addElement("obj");
                roleEle.addAttribute("id",perList[0]);
                for(int p=1;p<perList.length;p++){
                    Element perEle = roleEle.addElement("obj");
                    String userid = perList[p].split("-")[0];
                    perEle.addAttribute("id",userid);
                }
            }
        }
        // asXML includes the XML declaration before the form element.
        String sendCommitStr = doc.asXML();
        return sendCommitStr;
    }

    /**
     * With exactly one phrase row for the user, returns that row's phrases. Any other count,
     * including zero, loads the template rows, inserts a copy for the user and returns the
     * template phrases. rows is List.toString output, not JSON, e.g. "[{cyc=同意, userid=5}]".
     */
    public  ResponseBean<Map<String, String>> queryCyc(Map<String, String> pMap) {
        ResponseBean<Map<String, String>> rb = ResponseBean.of();
        int countX = 0;
        List<Map<String, Object>> res = null;
        List<Map<String, Object>> lst = coreDao.selectList("MobileMapper.queryCyc", pMap);
        if (lst.size() ==1){
            // The useryjlb column holds the JSON phrase tree read by changeState.
            String cycString = lst.get(0).get("useryjlb").toString().trim();
            res = changeState(cycString,pMap.get("userid"));
            countX = res.size();
        }else{
            List<Map<String, Object>> lstt = queryCycMB();
            InsertCyc(pMap.get("userid"),lstt);
            countX = 6;//默认6个常用词
            res = doCycList(pMap.get("userid"),lstt);
        }
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("total", String.valueOf(countX));
        resultMap.put("rows", res.toString());
        rb.setData(resultMap);
        return rb;
    }

    /**
     * Reads the JSON tree and expects at least two elements. From the second element it takes
     * rightTreeNodes[0].children, and each child's text becomes one {cyc, userid} entry. With
     * fewer than two elements it returns an empty list.
     */
    public List<Map<String, Object>> changeState(String cyc,String userid) {
        List<Map<String, Object>> res = new ArrayList<>();
        //字符串转josn数组
        JSONArray ja = JSONArray.parseArray(cyc);
        if(ja.size()>=2){
            JSONObject jo = ja.getJSONObject(1);
            JSONArray rightTreeNodes = jo.getJSONArray("rightTreeNodes");
            JSONArray jcArray = rightTreeNodes.getJSONObject(0).getJSONArray("children");
            for (Object obj : jcArray){
                JSONObject jcobj = (JSONObject)obj;
                Map<String, Object> maps = new HashMap<String, Object>();
                maps.put("cyc",jcobj.getString("text"));
                maps.put("userid",userid);
                res.add(maps);
            }
        }
        return res;
    }

    /**
     * Returns the template rows. If there are none, it saves a built-in default tree through
     * saveCyc under the fixed userid below, then reruns the query so the list comes from the
     * database.
     */
    public  List<Map<String, Object>> queryCycMB() {
        List<Map<String, Object>> lst = coreDao.selectList("MobileMapper.queryCycMB", null);
        if(CollectionUtil.isEmpty(lst)){
            // The default follows the shape changeState reads: leftTreeNodes first, then
            // rightTreeNodes, whose first entry's children hold the phrase texts.
            String yjlbString = "[{'leftTreeNodes':[{'id':'leftTreeNode_0','text':'常用词','leaf':true,'icon':'leftTreeNodeIcon'}]},"+
                    "{'rightTreeNodes':[{'leftTreeNodeId':'leftTreeNode_0','children':[{'id':'leftTreeNode_0_0','text':'同意',"+
                    ",'leaf':true,'icon': '../images/icons/email.png'},{'id':'leftTreeNode_0_1','text':'已阅',"+
                    ",'leaf':true,'icon': '../images/icons/email.png'},{'id':'leftTreeNode_0_2','text':'请速办',"+
                    ",'leaf':true,'icon': '../images/icons/email.png'},{'id':'leftTreeode_0_3','text':'同意上报',"+
                    ",'leaf':true,'icon': '../images/icons/email.png'},{'id':'leftTreeNode_0_4','text':'抓紧办理',"+
                    ",'leaf':true,'icon': '../images/icons/email.png'},{'id':'leftTreeNode_0_5','text':'已核',"+
                    ",'leaf':true,'icon': '../images/icons/email.png'}]}]}]";
            String userid = "88888";
            saveCyc(userid,yjlbString);
            lst = coreDao.selectList("MobileMapper.queryCycMB", null);
        }
        return lst;
    }

    /**
     * Copies the first template row's tree to the user as a new row. lst must not be empty.
     */
    public void InsertCyc(String userid, List<Map<String, Object>> lst) {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("userid",userid);
        pMap.put("useryjlb",lst.get(0).get("useryjlb").toString());
        coreDao.insert("MobileMapper.insertCyc", pMap);
    }

    /**
     * Reads the phrases from the first template row, tagged with the given user id.
     */
    public List<Map<String, Object>> doCycList(String userid, List<Map<String, Object>> lst) {
        String s = lst.get(0).get("useryjlb").toString();
        List<Map<String, Object>> res = changeState(s,userid);
        return res;
    }

    /**
     * Upsert keyed by the queryCyc lookup: an existing row is updated, otherwise one is inserted.
     * The data is "true" when the statement reports at least one affected row.
     */
    public ResponseBean<String> saveCyc(String userid,String yjlbString) {
        ResponseBean<String> rb = ResponseBean.of();
        int count = 0;
        Map<String, String> pMap = new HashMap<>();
        pMap.put("userid",userid);
        pMap.put("useryjlb",yjlbString);
        List<Map<String, String>> lst = coreDao.selectList("MobileMapper.queryCyc", pMap);
        if(!CollectionUtil.isEmpty(lst)){
            count = coreDao.update("MobileMapper.updateCyc", pMap);
        }else{
            count = coreDao.insert("MobileMapper.insertCyc", pMap);
        }
        if(count>0){
            rb.setData("true");
        }else{
            rb.setData("false");
        }
        return rb;
    }

    /**
     * Passes the client map straight to the updateUser statement. The result is "true" only when a
     * row changed.
     */
    public  ResponseBean<String> updateUser(Map<String, String> pMap) {
        ResponseBean<String> rb = ResponseBean.of();
        int count = coreDao.update("MobileMapper.updateUser", pMap);
        if(count>0){
            rb.setData("true");
        }else{
            rb.setData("false");
        }
        return rb;
    }

    /**
     * Maps null to "" and returns any other string unchanged.
     */
    public static String removeNull(String str) {
        return str!=null?str:"";
    }

    /**
     * Builds a same-level forwarding tree shaped [[stateNode]]. The state node's children are role
     * nodes, each with user leaves. The role string from getHjRole uses ";" between roles, and
     * each role is "role-x" alone or followed by ",user,user". An empty role string returns rb
     * without data.
     */
    public ResponseBean<JSONArray> getTjzfData(Map<String,String> fsMap) {
        LOG.info("获取同级转发人员接口入参为：{}",JSONUtil.stringify(fsMap));
        ResponseBean<JSONArray> rb = ResponseBean.of();
        JSONArray jArray = new JSONArray();
        String slid = fsMap.get("slid");
        String tachId = fsMap.get("tachid");
        String roleId = fsMap.get("roleid");
        String stateId = fsMap.get("stateid");
        String flowId = fsMap.get("flowid");
        String tach = fsMap.get("tach");
        String userId = fsMap.get("userid");
        String sName = getStateNameInfo(stateId);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("data",slid+","+tachId);
        resultMap.put("parm",0);
        // flowid must be a decimal integer string, or parseInt throws NumberFormatException.
        resultMap.put("flow",  Integer.parseInt(flowId));
        resultMap.put("fway","0");
        resultMap.put("text",sName);
        resultMap.put("id",tach);
        resultMap.put("subm","0");
        resultMap.put("link","66");
        resultMap.put("expanded",true);
        resultMap.put("icon","");
        resultMap.put("checked",true);
        resultMap.put("leaf",false);
        List<Map<String, Object>> res1 = new ArrayList<Map<String, Object>>();
        // When no transfer row exists for the case, flowTran runs first, and its reply is
        // discarded.
        boolean flagt = getIsFtachExit(slid);
        if(!flagt){
            flowTran(fsMap);
        }
        String role_S = getHjRole(slid,stateId,tach);
        boolean organ_flag = getIsbm(slid,tachId);
        if(!"".equals(role_S)){
            // Each ";"-separated part describes one role.
            String[] role_u = role_S.split(";");
            if(role_u.length==1){
                int t = 1;
                String[] role_user = role_u[0].split(",");
                // With a single role and no listed users, all users of roleId are offered. With
                // listed users, only those are offered, under the roleId label.
                if(role_user.length == 1){
                    Map<String, Object> reMap = getRoleInfo(roleId);
                    List<UserInfoTree> lst = getUserinfoT(roleId,userId,t,organ_flag);
                    reMap.put("children",lst);
                    res1.add(reMap);
                    resultMap.put("children",res1);
                    List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
                    res.add(resultMap);
                    jArray.add(res);
                    // Serializing and re-parsing turns the maps and UserInfoTree beans into plain
                    // JSON objects.
                    rb.setData(JSONArray.parseArray(jArray.toJSONString()));
                    return rb;
                }else{
                    Map<String, Object> reMap = getRoleInfo(roleId);
                    List<UserInfoTree> lst = getUserinfoU(role_u[0],userId,t,organ_flag);
                    reMap.put("children",lst);
                    res1.add(reMap);
                    resultMap.put("children",res1);
                    List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
                    res.add(resultMap);
                    jArray.add(res);
                    rb.setData(JSONArray.parseArray(jArray.toJSONString()));
                    return rb;
                }
            }else{
                int t = 1;
                // t is the suffix on user node ids, and every user of one role shares it. Example
                // "12-0;15-0,7,9", where role 12 has 3 users: role 12's users get "-1" and t
                // becomes 4. Users 7 and 9 get "-4", and t becomes 7, because role_user.length
                // also counts the role token.
                for(int i=0;i<role_u.length;i++){
                    String[] role_user = role_u[i].split(",");
                    if(role_user.length==1){
                        Map<String, Object> reMap = getRoleInfo(role_user[0].split("-")[0]);
                        int count_user = getRoleUserCount(role_user[0].split("-")[0]);
                        List<UserInfoTree> lst = getUserinfoT(role_user[0].split("-")[0],userId,t,organ_flag);
                        reMap.put("children",lst);
                        res1.add(reMap);
                        t += count_user;
                    }else{
                        Map<String, Object> reMap = getRoleInfo(role_user[0].split("-")[0]);
                        List<UserInfoTree> lst = getUserinfoU(role_u[i],userId,t,organ_flag);
                        reMap.put("children",lst);
                        res1.add(reMap);
                        t += role_user.length;
                    }
                }
                resultMap.put("children",res1);
                List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
                res.add(resultMap);
                jArray.add(res);
                rb.setData(JSONArray.parseArray(jArray.toJSONString()));
                return rb;
            }
        }
        return rb;
    }

    /**
     * Returns the first row's st_name, or "" when there are no rows. A null column becomes the
     * text "null" through concatenation.
     */
    public String getStateNameInfo(String stateId) {
        String st_name = "";
        List<Map<String, Object>> stateList = coreDao.selectList("MobileMapper.selectStateByIdent",stateId);
        if(stateList.size()>0){
            st_name = "" + stateList.get(0).get("st_name");
        }
        return st_name;
    }

    /**
     * True when at least one transfer row exists for the case.
     */
    public boolean getIsFtachExit(String slid) {
        List<Map<String, Object>> lst = coreDao.selectList("MobileMapper.selectFtachBySlid",slid);
        if(lst.size()>0){
            return true;
        }
        return false;
    }

    /**
     * Looks up by tach when tach is not "", otherwise by state. A null tach also takes the tach
     * branch, since "".equals(null) is false. It returns the first row's ft_role, or "".
     */
    public String getHjRole(String slid,String state,String tach) {
        Map<String, Object> paraMap = new HashMap<String,Object>();
        List<Map<String, Object>> lstList = new ArrayList<Map<String,Object>>();
        paraMap.put("slid",slid);
        if(!"".equals(tach)){
            paraMap.put("tach",tach);
            lstList = coreDao.selectList("MobileMapper.selectHjRoleByTach",paraMap);
        }else{
            paraMap.put("state",state);
            lstList = coreDao.selectList("MobileMapper.selectHjRoleByState",paraMap);
        }
        if(lstList.size()>0){
            String ft_role = "" + lstList.get(0).get("ft_role");
            return ft_role;
        }
        return "";
    }

    /**
     * True when the count statement returns more than zero. The result is cast to Integer.
     */
    public boolean getIsbm(String slid, String tach) {
        Map<String, Object> paraMap = new HashMap<String,Object>();
        paraMap.put("slid",slid);
        paraMap.put("tach",tach);
        int count = (Integer)coreDao.selectOneDirect("MobileMapper.selectIsBmMs",paraMap);
        if(count>0){
            return true;
        }
        return false;
    }

    /**
     * The role node id gets the suffix "-99". When the role is not found, the map stays empty and
     * callers still add children to it.
     */
    public Map<String,Object> getRoleInfo(String roleId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        List<Map<String, Object>> stateList = coreDao.selectList("MobileMapper.selectRoleByIdent",roleId);
        if(stateList.size()>0){
            String id = "" + stateList.get(0).get("sr_ident");
            String text = "" + stateList.get(0).get("sr_name");
            resultMap.put("id",id+"-99");
            resultMap.put("text",text);
            resultMap.put("expanded",true);
            resultMap.put("checked",true);
            resultMap.put("icon","");
            resultMap.put("leaf",false);
        }
        return resultMap;
    }

    /**
     * Lists a role's users as leaf nodes, excluding the requesting user. Node text is "name(n件)",
     * with n from cc or 0 when cc is null, and the id is "userid-t". For example, cc 5 and
     * us_ident 42 with t 1 give "name(5件)" and "42-1". When flag is set and the user's department
     * has more than one member, the list is replaced by a department-restricted query.
     */
    public List<UserInfoTree> getUserinfoT(String roleId, String userId, int t, boolean flag) {
        List<UserInfoTree> lst = new ArrayList<UserInfoTree>();
        List<Map<String, Object>> List1 = new ArrayList<Map<String, Object>>();
        Map<String, Object> paraMap = new HashMap<String,Object>();
        UserInfoTree user = null;
        String qx = QxIsOpen();
        paraMap.put("userId",userId);
        paraMap.put("roleId",roleId);
        // The QxIsOpen flag picks the statement, and the two statements take different parameters:
        // the map here, or just roleId otherwise.
        if("1".equals(qx)){
            List1 = coreDao.selectList("MobileMapper.getUserinfoTByQx",paraMap);
        }else{
            List1 = coreDao.selectList("MobileMapper.getUserinfoT",roleId);
        }
        if(flag){
            List<Map<String, Object>> list = getUserByBm(userId);
            // With one department member or none, the unrestricted list is kept.
            if(list.size()>1){
                String where = "";
                for(int i=0;i<list.size();i++){
                    String userid = StringUtil.removeNull(list.get(i).get("userid"));
                    if(i < list.size()-1){
                        where = where + userid + ",";
                    }else{
                        where = where + userid;
                    }
                }
                // Department user ids joined by commas, e.g. "3,8,11".
                paraMap.put("us_ident",where);
                if("1".equals(qx)){
                    List1 = coreDao.selectList("MobileMapper.getUserinfoTByBmAndQx",paraMap);
                }else{
                    List1 = coreDao.selectList("MobileMapper.getUserinfoTByBm",paraMap);
                }
            }
        }
        if(List1.size()>0){
            for(int i = 0;i < List1.size(); i++){
                user = new UserInfoTree();
                String useridString = StringUtil.removeNull(List1.get(i).get("us_ident"));
                if(!useridString.equals(userId)){
                    String tt =  (List1.get(i).get("cc")==null)?"0":StringUtil.removeNull(List1.get(i).get("cc"));
                    user.setText(StringUtil.removeNull(List1.get(i).get("us_name")) + "(" + tt + "件)");
                    user.setId(useridString + "-" + t);
                    user.setChecked(false);
                    user.setDisabled(false);
                    user.setExpanded(false);
                    user.setLeaf(true);
                    user.setIcon("");
                    lst.add(user);
                }
            }
        }
        return lst;
    }

    /**
     * Returns "1" when the setting row is missing, otherwise the first row's sd_keyno, or "" when
     * that is null.
     */
    public String QxIsOpen() {
        String bs = "1";
        List<Map<String, Object>> sbList = coreDao.selectList("MobileMapper.selectSbXfMs","");
        if(sbList.size()>0){
            bs = StringUtil.removeNull(sbList.get(0).get("sd_keyno"));
        }
        return bs;
    }

    public List<Map<String, Object>> getUserByBm(String userid) {
        List<Map<String, Object>> lst = coreDao.selectList("MobileMapper.selectUserByBm",userid);
        return lst;
    }

    /**
     * Same leaf building as getUserinfoT, but restricted to the users listed after the role token.
     * Example: "15-0,7,9" yields role_user "7,9". A role with no listed users yields "".
     */
    public List<UserInfoTree> getUserinfoU(String role_u,String userId,int t,boolean flag){
        Map<String, Object> paraMap = new HashMap<String,Object>();
        List<Map<String, Object>> List1 = new ArrayList<Map<String, Object>>();
        String[] role_user = role_u.split(",");
        String where = "";
        for(int i=1;i<role_user.length;i++){
            if(i < role_user.length-1){
                where = where + role_user[i] +",";
            }else{
                where = where + role_user[i];
            }
        }
        paraMap.put("role_user",where);
        paraMap.put("userId",userId);
        List<UserInfoTree> lst = new ArrayList<UserInfoTree>();
        UserInfoTree user = null;
        String qx = QxIsOpen();
        if(qx.equals("1")){
            List1 = coreDao.selectList("MobileMapper.getUserinfoUByQx",paraMap);
        }else{
            List1 = coreDao.selectList("MobileMapper.getUserinfoU",paraMap);
        }
        if(flag){
            List<Map<String, Object>> list = getUserByBm(userId);
            if(list.size()>1){
                String where1 = "";
                for(int i=0;i<list.size();i++){
                    String userid = StringUtil.removeNull(list.get(i).get("userid"));
                    if(i < list.size()-1){
                        where1 = where1 + userid + ",";
                    }else{
                        where1 = where1 + userid;
                    }
                }
                paraMap.put("us_ident",where1);
                if(qx.equals("1")){
                    List1 = coreDao.selectList("MobileMapper.getUserinfoUByBmAndQx",paraMap);
                }else{
                    List1 = coreDao.selectList("MobileMapper.getUserinfoUByBm",paraMap);
                }
            }
        }
        if(List1.size()>0){
            for(int i = 0;i < List1.size(); i++){
                user = new UserInfoTree();
                String useridString = StringUtil.removeNull(List1.get(i).get("us_ident"));
                if(!useridString.equals(userId)){
                    String tt =  (List1.get(i).get("cc")==null)?"0":StringUtil.removeNull(List1.get(i).get("cc"));
                    user.setText(StringUtil.removeNull(List1.get(i).get("us_name")) + "(" + tt + "件)");
                    user.setId(useridString + "-" + t);
                    user.setChecked(false);
                    user.setDisabled(false);
                    user.setExpanded(false);
                    user.setLeaf(true);
                    user.setIcon("");
                    lst.add(user);
                }
            }
        }
        return lst;
    }

    /**
     * The count is cast to Integer and unboxed.
     */
    public  int getRoleUserCount(String role) {
        int count = 0;
        count = (Integer)coreDao.selectOneDirect("MobileMapper.selectRoleUserCount",role);
        return count;
    }

    /**
     * Forwards to a chosen recipient: reads the case's flow rows, runs flowTran, then posts note,
     * recipient id, role, slid, the first row's ft_lstate as taskId, and the user id to
     * flowTachSend.
     */
    public ResponseBean<JSONArray> flowTach(Map<String, String> fsMap) {
        LOG.info("flowTach接口入参为：{}",JSONUtil.stringify(fsMap));
        List<Map<String,String>> flowList = coreDao.selectList("MobileMapper.getFlow",fsMap);
        flowTran(fsMap);
        String flowTachSend = "";
        try {
            flowTachSend = getElement("commandUrl", "url") + getElement("commandUrl", "flowTachSend");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,Object> pMap = new HashMap<>();
        pMap.put("msg",fsMap.get("note"));
        pMap.put("recvId",fsMap.get("id"));
        pMap.put("roleId",fsMap.get("roleid"));
        pMap.put("slid",fsMap.get("slid"));
        // The flow rows were read before flowTran ran, so ft_lstate is the value from before that
        // transfer. flowList must not be empty.
        pMap.put("taskId",flowList.get(0).get("ft_lstate"));
        pMap.put("userId",fsMap.get("userid"));
        String resultStr = HttpUtils.post(flowTachSend,pMap,HttpUtils.getSystemId());
        JSONObject jsonObj = JSONObject.parseObject(resultStr);
        String code = jsonObj == null ? null : jsonObj.getString("code");
        ResponseBean<JSONArray> rb = ResponseBean.of();
        if("200".equals(code)){
            JSONArray jsLst = new JSONArray();
            jsLst.add(jsonObj.getJSONObject("text"));
            rb.setData(jsLst);
        }else{
            rb.setCode(ResponseBean.FAIL);
            rb.setMsg(jsonObj == null ? "调用流程接口失败！" : jsonObj.getString("msg"));
        }
        return rb;
    }

    /**
     * Joins each column across all rows with commas, e.g. owners "a" and "b" give "a,b", and sets
     * result "true". With no rows, result is "false". Every listed column must be non-null in each
     * row.
     */
    public ResponseBean<Map<String, Object>> getFlowInfo(Map<String,String> fsMap) {
        String owner = "";
        String ft_roles = "";
        String ft_lstates = "";
        String ft_tachs = "";
        String ft_flows = "";
        String ft_idents = "";
        String slids = "";
        Map<String, Object> _Map = new HashMap<String,Object>();
        List<Map<String, Object>> lst = coreDao.selectList("MobileMapper.getFlowInfo",fsMap);
        int size = lst.size();
        if(size>0){
            for(int j=0;j<size;j++){
                if(j<size-1){
                    owner += lst.get(j).get("owner").toString().trim()  +",";
                    ft_roles += lst.get(j).get("ft_role").toString().trim()  +",";
                    ft_lstates += lst.get(j).get("ft_lstate").toString().trim()  +",";
                    ft_tachs += lst.get(j).get("ft_tach").toString().trim()  +",";
                    ft_flows += lst.get(j).get("ft_flow").toString().trim()  +",";
                    ft_idents += lst.get(j).get("ft_ident").toString().trim()  +",";
                    slids += lst.get(j).get("slid").toString().trim()  +",";
                }else{
                    owner += lst.get(j).get("owner").toString().trim() ;
                    ft_roles += lst.get(j).get("ft_role").toString().trim() ;
                    ft_lstates += lst.get(j).get("ft_lstate").toString().trim() ;
                    ft_tachs += lst.get(j).get("ft_tach").toString().trim() ;
                    ft_flows += lst.get(j).get("ft_flow").toString().trim() ;
                    ft_idents += lst.get(j).get("ft_ident").toString().trim() ;
                    slids += lst.get(j).get("slid").toString().trim() ;
                }
            }
            _Map.put("owners",owner);
            _Map.put("ft_roles",ft_roles);
            _Map.put("ft_lstates",ft_lstates);
            _Map.put("ft_tachs",ft_tachs);
            _Map.put("ft_flows",ft_flows);
            _Map.put("ft_idents",ft_idents);
            _Map.put("slids",slids);
            _Map.put("result","true");
        }else{
            _Map.put("result","false");
        }
        ResponseBean<Map<String, Object>> rb = ResponseBean.of();
        rb.setData(_Map);
        return rb;
    }

    /**
     * Reads the config file again on every call. It returns null when the element is missing, and
     * null when the attribute is missing, which concatenation at the call sites turns into the
     * text "null".
     */
    public static String getElement(String elementStr, String key) throws Exception {
        Element root = init();
        Element element = root.element(elementStr);
        if(element == null){
            return null;
        }
        String value = element.attributeValue(key);
        return value;
    }

    /**
     * Loads the config.xml resource through MyBatis Resources and parses it with SAXReader. Any
     * failure is rethrown as an Exception saying the config file was not found. try-with-resources
     * closes the stream.
     */
    public static Element init() throws Exception {
        Element root = null;
        try (InputStream is = Resources.getResourceAsStream("kanq/config.xml")) {
            SAXReader reader = new SAXReader();
            Document document = reader.read(is);
            root = document.getRootElement();
            return root;
        } catch (Exception e) {
            throw new Exception("未获取到配置文件！");
        }
    }


    /**
     * Runs the same XML building as sendCommit with a fixed input and an empty msg, then prints
     * it. "8@1002-14,1-0" splits into step "8" and "1002-14,1-0". That gives role "1002-14" and
     * user "1", since "1-0" is cut at "-".
     */
    public static void main(String[] args) {
        String sendStr = "8@1002-14,1-0";
        String slid = "202403190373";
        String taskid = "1";
        String[] sendList = new String[]{};
        if(sendStr.indexOf("|")>-1){
            sendList = sendStr.split("\\|");
        }else{
            sendList =  new String[]{sendStr};
        }

        Document doc = DocumentHelper.createDocument();

        Element formEle = doc.addElement("form");
        formEle.addAttribute("id",slid + "," +taskid).addAttribute("msg","").addAttribute("fway","0");
        for(String sendstr : sendList){
            String[] flowList = sendstr.split("@");
            Element tachEle = formEle.addElement("obj");
            tachEle.addAttribute("id",flowList[0]).addAttribute("subm","0");
            for(int j=1;j<flowList.length;j++){
                String[] perList = flowList[j].split(",");
                Element roleEle = tachEle.addElement("obj");
                roleEle.addAttribute("id",perList[0]);
                for(int p=1;p<perList.length;p++){
                    Element perEle = roleEle.addElement("obj");
                    String userid = perList[p].split("-")[0];
                    perEle.addAttribute("id",userid);
                }
            }
        }
        String sendCommitStr = doc.asXML();
        System.out.println(sendCommitStr);
    }

}
