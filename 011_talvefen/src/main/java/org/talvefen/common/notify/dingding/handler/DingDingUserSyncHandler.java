/*
 * Builds a map from DingDing display name to userid for every user in a set of departments. The
 * set starts from the comma-separated rootDeptIds: each root is kept, and the ids returned by one
 * department/list call for that root are added after it, with no further recursion in this code.
 * Each department's user/list is then fetched and merged into one map, so a name seen in a later
 * department overwrites an earlier one. Non-200 responses and responses missing the expected array
 * contribute nothing, while HTTP and JSON errors propagate and abort the whole sync.
 */
package org.talvefen.common.notify.dingding.handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DingDingUserSyncHandler {

    private static final Logger log = LoggerFactory.getLogger(DingDingUserSyncHandler.class);
    private static final String GET_DEPT_LIST_URL = "/department/list?access_token=%s&id=%s";
    private static final String GET_USER_LIST_URL = "/user/list?access_token=%s&department_id=%s";
    /** 钉钉开放接口地址 */
    @Value("${msg.notify.dingding.url:https://oapi.dingtalk.com}")
    private String dingUrl = "https://oapi.dingtalk.com";
    @Value("${msg.notify.dingding.rootDeptIds:48637010,49984156}")
    private String rootDeptIds = "48637010,49984156";


    /**
     * 执行同步。
     * @param accessToken
     * @return
     * @throws Exception
     */
    public Map<String,String> doSyncData(String accessToken) throws Exception{
        // A new SimpleDateFormat per call keeps concurrent syncs from sharing one, which that
        // class does not support; it only formats the two log timestamps.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        log.info("DingDingUserSyncHandler start doing sync data. currentTime is: {}, rootDeptIds is: {}", df.format(new Date()), rootDeptIds);
        Map<String,String> mapping = new HashMap<>();
        List<String> deptList = queryAllDeptIds(accessToken);
        // One HTTP call per department, made in sequence; a department listed twice is fetched
        // twice, with no effect on the result beyond the extra call.
        for(String deptId : deptList){
            Map<String,String> subMapping = getUserMappingInfo(accessToken,deptId);
            mapping.putAll(subMapping);
        }
        // The size counts distinct names, so it can be below the number of users fetched.
        log.info("DingDingUserSyncHandler finish doing sync data. currentTime is: {}, fetch size is: {}", df.format(new Date()), mapping.size());
        return mapping;
    }

    /**
     * 查找此Token能够查询到的所有部门ID，包括当前部门和下级部门。
     * @param accessToken
     * @return
     * @throws Exception
     */
    public List<String> queryAllDeptIds(String accessToken) throws Exception{
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty pieces but trims nothing, so a value like a,b yields
        // two roots while spaces after commas would pass into the request URL.
        for(String rootDeptId : rootDeptIds.split(",")){
            // Order is root first, then its sub-departments, then the next root.
            list.add(rootDeptId);
            list.addAll(querySubDeptIds(accessToken, rootDeptId));
        }
        return list;
    }


    private List<String> querySubDeptIds(String accessToken, String deptId) throws Exception{
        List<String> list = new ArrayList<>();
        String url = dingUrl + String.format(GET_DEPT_LIST_URL, accessToken, deptId);

        HttpGet httpget = new HttpGet(url);
        try (CloseableHttpClient httpclient = HttpClients.createDefault();
             CloseableHttpResponse response = httpclient.execute(httpget)) {
            // the access token is masked in the logged request
            log.info("调用钉钉接口的入参：{}", String.format(GET_DEPT_LIST_URL, "******", deptId));
            // A non-200 status returns an empty list without logging, so that root contributes only
            // itself. A 200 body lacking "department" is logged and likewise contributes only the root.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity(), "utf-8");
                log.info("钉钉接口返回参数为：{}", result);
                JSONObject obj= JSONObject.parseObject(result);
                // The cast throws ClassCastException if department holds something other than an
                // array.
                JSONArray array  = (JSONArray) obj.get("department");
                if (array == null) {
                    log.warn("department list missing for deptId {}", deptId);
                    return list;
                }
                List<JSONObject> deptLists = array.toJavaList(JSONObject.class);
                for(JSONObject single : deptLists){
                    // A department entry without id is added as the string null.
                    list.add(String.valueOf(single.getString("id")));
                }
            }
        }
        return list;
    }


    /**
     * 根据部门ID，查找部门内所有用户的 name=userId 的映射关系
     * @param accessToken
     * @param deptId
     * @return
     * @throws Exception
     */
    public Map<String,String> getUserMappingInfo(String accessToken, String deptId) throws Exception{
        Map<String,String> mapping = new HashMap<>();
        String url = dingUrl + String.format(GET_USER_LIST_URL, accessToken, deptId);

        HttpGet httpget = new HttpGet(url);
        try (CloseableHttpClient httpclient = HttpClients.createDefault();
             CloseableHttpResponse response = httpclient.execute(httpget)) {
            // the access token is masked in the logged request
            log.info("调用钉钉接口的入参：{}", String.format(GET_USER_LIST_URL, "******", deptId));
            // A non-200 status yields an empty map for this department without logging. A 200 body
            // lacking "userlist" is logged and likewise yields an empty map.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity(), "utf-8");
                log.info("钉钉接口返回参数为：{}", result);
                JSONObject obj= JSONObject.parseObject(result);
                JSONArray array  = (JSONArray) obj.get("userlist");
                if (array == null) {
                    log.warn("user list missing for deptId {}", deptId);
                    return mapping;
                }
                List<JSONObject> list = array.toJavaList(JSONObject.class);
                for(JSONObject single : list){
                    // Within one department a repeated name keeps the last userid, and a user
                    // without a name is stored under a null key, which HashMap allows.
                    mapping.put(single.getString("name"), single.getString("userid"));
                }
            }
        }
        return mapping;
    }
}
