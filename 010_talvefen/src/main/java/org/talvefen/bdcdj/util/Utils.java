/*
 * Static helpers shared by this package: emptiness checks, shallow map copies, fastjson parsing
 * and serialising, a count query through coreDao, client IP lookup from proxy headers, and
 * formatting of log primary-key strings. coreDao is fetched in the static initializer, so using
 * any method, even isEmpty, first requires the Spring bean to be available.
 */
package org.talvefen.bdcdj.util;

import cn.hutool.core.map.MapUtilExtend;

import com.alibaba.fastjson.JSON;
import com.kanq.qd.use.dao.ICoreDao;
import com.kanq.qd.use.util.SpringBeanFactory;

import jakarta.servlet.http.HttpServletRequest;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * utils
 *
 */
public final class Utils {

    private static final Logger LOG = LoggerFactory.getLogger(Utils.class);

    //ipv4
    public static final String LOCAL_IP_IPV4 = "127.0.0.1";

    //ipv6
    public static final String LOCAL_IP_IPV6 = "0:0:0:0:0:0:0:1";

    // 中文逗号。
    public static final String COMMA_CHINESE = "，";

    private static ICoreDao coreDao;

    static {
        coreDao = (ICoreDao) SpringBeanFactory.getBean("coreDao");
    }

    private Utils() {
        super();
    }

    /**
     * Negation of isEmpty, so whitespace-only values count as not empty.
     */
    static boolean isNotEmpty(Object val) {
        return !isEmpty(val);
    }

    public static boolean isNullOrEmpty(Object o) {
        // Trims, so "  " counts as empty here, whereas isEmpty treats it as not empty.
        if (null == o || String.valueOf(o).trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(Object val) {
        if (null == val) {
            return true;
        }
        // Any value whose toString is "" counts as empty; whitespace does not.
        return StringUtils.isEmpty(val.toString());
    }

    static String removeNullToZero(Object str) {
        // Null or "" becomes "0"; a whitespace-only value trims to "" instead.
        if (str == null || "".equals(str)) {
            return "0";
        } else {
            return str.toString().trim();
        }
    }

    static void copy(Map<String, Object> src, Map<String, Object> tar) {
        // Shallow copy that overwrites any keys already in tar.
        for (Map.Entry<String, Object> entry : src.entrySet()) {
            tar.put(entry.getKey(), entry.getValue());
        }
    }


    public static <K, V> Map<K, Object> convertMap(final Map<K, V> src) {

        // Presized to the source, and the copy is shallow; only the value type is widened.
        Map<K, Object> tar = new HashMap<K, Object>(src.size());

        for (Map.Entry<K, V> entry : src.entrySet()) {
            tar.put(entry.getKey(),  entry.getValue());
        }

        return tar;

    }

    static Map<String, Object> parseMap(String jsonStr) {
        // Raw cast of fastjson's result; element types are not checked.
        return JSON.parseObject(jsonStr, Map.class);
    }

    static List<Map<String, Object>> parseList(String jsonStr) {
        return JSON.parseObject(jsonStr, List.class);
    }

    static String toJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }

    // sqlId :  和 某张表，相关联的统计sql
    public static boolean checkIfExist(String sqlId, Object param) {
        // The query's row must have a "total" column. A null row or a missing total reads as 0,
        // giving false.
        Map<String, Object> countMap = coreDao.selectOneDirect(sqlId, param);
        Integer total = MapUtils.getInteger(countMap, "total", 0);
        return total > 0;
    }

    /**
     * 获取请求客户端的IP地址
     */
    static String getClientIpAddress(HttpServletRequest request) {
        // Tries x-forwarded-for, Proxy-Client-IP and WL-Proxy-Client-IP in that order, then the
        // socket address; "unknown" counts as missing.
        String client_ip = request.getHeader("x-forwarded-for");
        if (client_ip == null || client_ip.length() == 0 || "unknown".equalsIgnoreCase(client_ip)) {
            client_ip = request.getHeader("Proxy-Client-IP");
        }
        if (client_ip == null || client_ip.length() == 0 || "unknown".equalsIgnoreCase(client_ip)) {
            client_ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (client_ip == null || client_ip.length() == 0 || "unknown".equalsIgnoreCase(client_ip)) {
            client_ip = request.getRemoteAddr();
            // A loopback remote address is replaced with this host's own address.
            if (LOCAL_IP_IPV4.equals(client_ip) || LOCAL_IP_IPV6.equals(client_ip)) {
                //根据网卡取本机配置的IP
                InetAddress inet = null;
                try {
                    inet = InetAddress.getLocalHost();
                } catch (UnknownHostException e) {
                    LOG.error(e.getMessage(), e);
                }
                client_ip = inet.getHostAddress();
            }
        }
        // 对于通过多个代理的情况，第一个IP为客户端真实IP,多个IP按照','分割
        if (client_ip != null && client_ip.length() > 15 && client_ip.indexOf(",") > 0) {
            client_ip = client_ip.substring(0, client_ip.indexOf(","));
        }
        return client_ip;
    }

    /**
     * 将map对象， 组装为 该条记录的主键
     * map : 键值对
     * return :k_1 : v_1; k_2 : v_2;.....
     */
    public static String formatLogPrimaryKey(Map<String, Object> data) {
        List<String> items = new ArrayList<>(data.size());
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // Each entry becomes " key : value" with the value trimmed and null shown as "". For
            // example, {a:1, b:2} joins to " a : 1; b : 2" in the map's iteration order.
            final String formatedStr = String.format(" %s : %s", entry.getKey(),  MapUtils.getString(data, entry.getKey(), "").trim());
            items.add(formatedStr);
        }
        return StringUtils.join(items, ";");
    }


    /**
     *
     * @param key : 键
     * @param value : 值
     * @return : format str of primary key
     */
    public static String formatLogPrimaryKey(String key, Object value) {
       // Builds a one-entry map and formats it, giving " key : value".
       return formatLogPrimaryKey(MapUtilExtend.newMapBuilder().put(key, value).build());
    }

    public static String formatLogPrimaryKey(String key1, Object value1, String key2, Object value2) {
       return formatLogPrimaryKey(MapUtilExtend.newMapBuilder().put(key1, value1).put(key2, value2).build());
    }

}
