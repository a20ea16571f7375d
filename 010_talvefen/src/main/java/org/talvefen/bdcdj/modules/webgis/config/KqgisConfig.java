/*
 * Keeps a JSON configuration for overlap queries in a static field. It loads the file once at
 * startup through run and re-reads it every two seconds. Three static accessors turn its sections
 * into OverlapParam objects, each taking a section and filling a blank overlapUrl or fields from
 * the top-level values of the same name.
 */
package org.talvefen.bdcdj.modules.webgis.config;

import cn.hutool.core.io.IoUtil;

import com.alibaba.fastjson.JSONObject;
import com.kanq.tool.server.kqgis.vo.OverlapParam;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.core.tool.utils.CollectionUtil;
import org.talvefen.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.io.ResourceLoader;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class KqgisConfig implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(KqgisConfig.class);

    @Value("${kanq.txcx.configPath}")
    private String configPath;

    @Autowired
    private ResourceLoader resourceLoader;

    /**
     * Replaced whole on each good read, and empty until the first read succeeds.
     */
    private static JSONObject CONFIG = new JSONObject();

    @Override
    public void run(String... args) throws Exception {
        readConfig();
    }

    @Scheduled(fixedRate = 2000)
    public void readConfig() {
        try {
            InputStream inputStream = resourceLoader.getResource(configPath).getInputStream();
            JSONObject config = JSONObject.parseObject(IoUtil.read(inputStream, "UTF-8"));
            // A null or empty parse leaves the previous CONFIG in place, as does any read or parse
            // exception caught below.
            if (CollectionUtil.isNotEmpty(config)) CONFIG = config;
        } catch (Exception e) {
            log.info("读取 {} 异常：{}",configPath,e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Example: with {"overlapUrl":"u","fields":"a","zdcx":{"fields":"c"}} this returns overlapUrl
     * u and fields c. The filled values are put into the section object taken from CONFIG.
     */
    public static OverlapParam zdcxOverlap() {
        JSONObject zdcxParam = CONFIG.getJSONObject("zdcx");

        if(StringUtil.isBlank(zdcxParam.getString("overlapUrl"))){
            zdcxParam.put("overlapUrl",CONFIG.getString("overlapUrl"));
        }
        if(StringUtil.isBlank(zdcxParam.getString("fields"))){
            zdcxParam.put("fields",CONFIG.getString("fields"));
        }

        return JSONObject.toJavaObject(zdcxParam,OverlapParam.class);
    }

    /**
     * Same fallback as zdcxOverlap, applied to the zrzcx section.
     */
    public static OverlapParam zrzcxOverlap() {
        JSONObject zdcxParam = CONFIG.getJSONObject("zrzcx");

        if(StringUtil.isBlank(zdcxParam.getString("overlapUrl"))){
            zdcxParam.put("overlapUrl",CONFIG.getString("overlapUrl"));
        }
        if(StringUtil.isBlank(zdcxParam.getString("fields"))){
            zdcxParam.put("fields",CONFIG.getString("fields"));
        }

        return JSONObject.toJavaObject(zdcxParam,OverlapParam.class);
    }

    /**
     * Same fallback again, for the qlcx section.
     */
    public static OverlapParam qlcxOverlap() {
        JSONObject zdcxParam = CONFIG.getJSONObject("qlcx");

        if(StringUtil.isBlank(zdcxParam.getString("overlapUrl"))){
            zdcxParam.put("overlapUrl",CONFIG.getString("overlapUrl"));
        }
        if(StringUtil.isBlank(zdcxParam.getString("fields"))){
            zdcxParam.put("fields",CONFIG.getString("fields"));
        }

        return JSONObject.toJavaObject(zdcxParam,OverlapParam.class);
    }
}
