/*
 * Sends HTTP POST requests through Apache HttpClient and returns the response body on status 200,
 * or null otherwise. post builds a form, JSON or XML body from its parameter argument, adds the
 * caller's headers and creates and closes a new client on each call. getElement and init read
 * classpath config/config.xml with dom4j. getSystemId uses them to build a one-entry header map
 * suitable for post's headerMap.
 */
package org.talvefen.bdcdj.util;

import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.ibatis.io.Resources;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * http工具类, 用于发送http请求
 *
 */
public final class HttpUtils {

    private static final Logger LOG = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * 采用POST方式发送,返回Response字符串
     *
     * @param urlPath   url地址
     * @param pMap      参数
     * @param headerMap header的参数
     * @return
     */
    public static String post(final String urlPath, final Object pMap,
                              final Map<String, String> headerMap) {
        // Logs the full URL, parameters and headers at info level.
        LOG.info("##############调用接口传递的url为:{},传递的参数为:{},对用的header为:{}", urlPath, pMap, headerMap);

        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        try {
            // 生成httpClient,post
            httpClient = HttpClientBuilder.create().build();
            HttpPost post = new HttpPost(urlPath);
            // 设置User-Agent及http的返回超时时间
            post.addHeader(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                            + "(KHTML, like Gecko) Chrome/58.0.3029.81 Safari/537.36");
            // Both the connect timeout and the read timeout are 6000 ms.
            post.setConfig(RequestConfig.custom().setSocketTimeout(6000).setConnectTimeout(6000)
                    .build());
            //设置header
            if (headerMap != null && !headerMap.isEmpty()) {
                for (String key : headerMap.keySet()) {
                    // setHeader replaces existing values, so a caller can override User-Agent. A
                    // caller's Content-type is overwritten below when the body is a JSON or XML
                    // string.
                    post.setHeader(key, headerMap.get(key));
                }
            }
            if (pMap instanceof Map) {
                //将Map组织为NameValuePair对象
                List<NameValuePair> param = new ArrayList<>();
                // Unchecked cast: a non-String key throws ClassCastException, which is caught, and
                // the method returns null. Null values are sent as empty strings.
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) pMap).entrySet()) {
                    param.add(new BasicNameValuePair(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString()));
                }
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(param, "UTF-8");
                post.setEntity(entity);
            } else if (pMap instanceof String) {
                String paramsStr = (String) pMap;
                // The body type is chosen by the first character: "{" sends JSON and "<" sends
                // XML. Any other string, including one with leading whitespace, is sent with no
                // entity.
                if (paramsStr.startsWith("{")) {
                    post.setHeader("Content-type", "application/json");
                    StringEntity entity = new StringEntity(paramsStr, "UTF-8");
                    post.setEntity(entity);
                } else if (paramsStr.startsWith("<")) {
                    post.setHeader("Content-type", "application/xml");
                    StringEntity entity = new StringEntity(paramsStr, "UTF-8");
                    post.setEntity(entity);
                }
            } else {
                // A null pMap also reaches here because instanceof fails; the exception is caught
                // below and null is returned.
                throw new UnsupportedOperationException("unkown");
            }

            // 发送请求
            response = httpClient.execute(post);
            // 200表示成功
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                //获取返回的response
                String result = EntityUtils.toString(response.getEntity());

                LOG.info("#############调用接口返回的结果为:{}", result);
                return result;
            } else {
                //释放连接
                post.releaseConnection();
                // The finally block closes the response and client again afterward.
                httpClient.close();
            }
        } catch (Exception e) {
            // Every failure is only logged; the caller sees just a null result.
            LOG.info(e.getMessage(), e);
        } finally {
            closeQuietly(response);
            closeQuietly(httpClient);
        }

        // Reached for any non-200 status and after any exception.
        return null;
    }

    /**
     * Close errors are logged rather than thrown, so cleanup cannot replace the method's return
     * value.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            LOG.info(e.getMessage(), e);
        }
    }

    /**
     * 获取systemId
     */
    public static Map<String, String> getSystemId() {
        Map<String, String> headerMap = new HashMap<>();
        try {
            // Yields null if the commandUrl element or the attribute is missing. A configuration
            // failure leaves the map empty.
            String systemId = getElement("commandUrl", "systemId");
            headerMap.put("systemId", systemId);
        } catch (Exception e) {
            LOG.info(e.getMessage(), e);
        }
        return headerMap;
    }

    /**
     * 获取元素
     *
     * @param elementStr
     * @param key
     * @return
     */
    public static String getElement(String elementStr, String key) throws Exception {
        // Reads and parses the file again on each call; nothing is cached.
        Element root = init();
        Element element = root.element(elementStr);
        if (element == null) {
            return null;
        }
        String value = element.attributeValue(key);
        return value;
    }

    /**
     * 初始化xml
     */
    public static Element init() throws Exception {
        Element root = null;
        // Any failure, such as a missing resource or a parse error, is replaced by a generic
        // Exception that does not keep the cause.
        try (InputStream is = Resources.getResourceAsStream("config/config.xml")) {
            SAXReader reader = new SAXReader();
            // 不解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(is);
            root = document.getRootElement();
            return root;
        } catch (Exception e) {
            throw new Exception("未获取到配置文件！");
        }
    }

}
