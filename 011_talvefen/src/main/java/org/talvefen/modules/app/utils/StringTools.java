/*
 * Builds identifier strings from an optional prefix plus the current time, treating a null prefix
 * as empty.
 */
package org.talvefen.modules.app.utils;

import com.wn.common.tools.date.DateUtils;
import lombok.extern.slf4j.Slf4j;

import java.util.Date;
import java.util.Random;

@Slf4j
public class StringTools {


    public static String generateCode(){
        return generateCode(null);
    }

    /**
     * 生成编号：前缀 + 时间戳 + 5位随机数
     */
    public static String generateCode(String preFix){
        preFix = preFix == null?"":preFix;
        String timestamp = DateUtils.format(new Date(), DateUtils.FORMAT_TIMESTAMP);

        Random random = new Random();
        // 5位随机数（10000-99999）
        int ranNum = ((int) (random.nextDouble() * 90000) + 10000);

        return preFix + timestamp + ranNum;
    }


    /**
     * 生成通道编码：前缀 + 当前毫秒数
     */
    public static String generateChannelCode(String preFix){
        preFix = preFix == null?"":preFix;
        // Two calls with the same prefix in one millisecond return the same code.
        String timestamp = System.currentTimeMillis() + "";

        Random random = new Random();

        return preFix + timestamp;
    }


}
