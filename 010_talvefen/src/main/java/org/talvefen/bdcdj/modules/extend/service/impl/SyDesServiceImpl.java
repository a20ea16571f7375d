/*
 * Writes derived values back onto certificate rows found by a business id. encodeByDes stores
 * DES-encrypted, Base64 forms of each row's djkid and bdcqzh. YZYM builds a per-certificate link
 * by SM2-encrypting a small JSON record and appending it to a configured URL. Both methods read
 * rows through coreDaoNew, transform each row, update it through the same DAO and report the
 * outcome as a boolean.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import com.alibaba.fastjson.JSONObject;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.config.xstream.BdcConfig;
import org.talvefen.bdcdj.modules.extend.service.SyDesService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("syDesService")
public class SyDesServiceImpl implements SyDesService {

    private static final Logger log = LoggerFactory.getLogger(SyDesServiceImpl.class);
    private final Logger LOG = LoggerFactory.getLogger(SyDesServiceImpl.class);

    @Autowired
    private IRoutingCoreDao coreDaoNew;

    @Autowired
    private BdcConfig bdcConfig;

    /** 证书号加密的DES密钥 */
    @Value("${bdcdj.sydes-key}")
    private String key;

    //sy-slbm
    @Override
    public boolean encodeByDes(String slid) {
        boolean flag = false;
        try {
            List<Map<String, Object>> cerLst = coreDaoNew.selectList("syDesMapper.queryCerbdcqzh2",slid);
            for (Map<String, Object> map : cerLst) {
                String djkid = Convert.toStr(map.get("djkid"));
                String bdcqzh = Convert.toStr(map.get("bdcqzh"));
                String djkidDesStr = SecureUtil.des(key.getBytes()).encryptBase64(djkid,"UTF-8");
                String bdcqzhDesStr = SecureUtil.des(key.getBytes()).encryptBase64(bdcqzh,"UTF-8");
                log.info("djkid"+"为："+djkid+"，加密之后为："+djkidDesStr);
                log.info("bdcqzh"+"为："+bdcqzh+"，加密之后为："+bdcqzhDesStr);
                // The encrypted strings reach updateCerDes2 inside the same row map, alongside the
                // columns the query returned.
                map.put("djkiddesstr",djkidDesStr);
                map.put("bdcqzhdesstr",bdcqzhDesStr);
                flag = coreDaoNew.update("syDesMapper.updateCerDes2",map) > 0;
                // stop at the first certificate whose update fails
                if(!flag){
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }


    //sy-yzym
    @Override
    public boolean YZYM(String slid,String type) {
        boolean flag = false;
        List<Map<String,Object>> cerList = coreDaoNew.selectList("syDesMapper.getBdcCer",slid);
        for (Map<String,Object> cerMap : cerList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("slid",slid);
            jsonObject.put("dyid",cerMap.get("dyid"));
            jsonObject.put("type",type);
            jsonObject.put("qxdm",cerMap.get("qxdm"));
            String publicKey = bdcConfig.getYzymConfig().getPublicKey();
            // Only the public key is supplied, so this instance encrypts but holds no private key.
            // The key is decoded from Base64 again on each iteration.
            SM2 sm2 = SmUtil.sm2(null, Base64.decode(publicKey));
            // encryptBcd yields the ciphertext as a BCD-encoded string, which is appended as is to
            // the configured URL prefix.
            String encryptStr = sm2.encryptBcd(jsonObject.toJSONString(), KeyType.PublicKey);
            LOG.info("一证一码的入参是：{};加密后的字符串是：{}", jsonObject.toJSONString(), encryptStr);
            String url = bdcConfig.getYzymConfig().getUrl() + encryptStr;
            Map<String,Object> map = MapUtil.newHashMap();
            map.put("url",url);
            map.put("cerid",cerMap.get("cerid"));
            coreDaoNew.update("syDesMapper.updateCerSmktdz",map);
            flag = true;
        }
        return flag;
    }
}
