/*
 * Sends DingDing text messages either to a user found by display name or straight to a userId. The
 * name path fetches an access token, resolves the name through a name-to-userId map cached under
 * type dingding and key userinfo, runs a full user sync when the name is not cached, then posts
 * the message. Any failure inside either send method is logged and rethrown as
 * DING_SEND_MSG_ERROR, so callers get that code even when a more specific one was thrown first.
 */
package org.talvefen.common.notify.dingding;

import com.wn.common.exception.BusinessException;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.cache.CachesService;
import org.talvefen.common.notify.constant.NotifyErrorConstants;
import org.talvefen.common.notify.dingding.handler.DingDingAccessTokenHandler;
import org.talvefen.common.notify.dingding.handler.DingDingMsgSendHandler;
import org.talvefen.common.notify.dingding.handler.DingDingUserSyncHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DingDingMsgNotify {

    private static final Logger log = LoggerFactory.getLogger(DingDingMsgNotify.class);
    public static final String DING_CACHE_TYPE = "dingding";
    public static final String DING_CACHE_KEY = "userinfo";
    /**
     * Stored in place of a userId for a name the sync did not find, so later lookups of that name
     * hit the cache instead of syncing again.
     */
    public static final String DING_EMPTY_USERID = "empty";
    /**
     * 12 * 3600 = 43200 seconds, so a synced mapping stays cached for twelve hours.
     */
    public static final int DING_CACHE_TIMEOUT_SECONDS = 12*3600;

    @Autowired
    private CachesService cacheService;
    @Autowired
    private DingDingUserSyncHandler userSyncHandler;
    @Autowired
    private DingDingAccessTokenHandler accessTokenHandler;
    @Autowired
    private DingDingMsgSendHandler msgSendHandler;


    /**
     * 通过用户名称，查找UserId
     * @param accessToken
     * @param name
     * @return
     */
    private String getUserIdByUsername(String accessToken, String name) throws Exception{
        Map<String, String> mapping = (Map<String, String>) cacheService.getFromCache(DING_CACHE_TYPE,DING_CACHE_KEY);
        // A stored sentinel counts as a hit, so a name already marked unknown is not resynced
        // while that cached map lives.
        if (mapping != null && mapping.get(name) != null){
            return mapping.get(name);
        } else {
            // On a miss the whole directory is fetched again and replaces the cached map rather
            // than merging with it, so sentinels set for other names are dropped.
            mapping = userSyncHandler.doSyncData(accessToken);
            if (mapping == null){
                log.error("DingDingMsgNotify sync user info from DingDing return empty data.");
                return null;
            }
            if (mapping.get(name) == null){
                mapping.put(name, DING_EMPTY_USERID);
            }
            // Each rewrite restarts the twelve-hour timeout.
            cacheService.putInCache(DING_CACHE_TYPE,DING_CACHE_KEY, mapping, DING_CACHE_TIMEOUT_SECONDS);
            return mapping.get(name);
        }
    }

    public String send(String name, String message)throws BusinessException {
        try{
            String accessToken = accessTokenHandler.getAccessToken();
            if (StringUtils.isEmpty(accessToken)){
                throw new BusinessException(NotifyErrorConstants.DING_ACCESS_TOKEN_ERROR);
            }
            String userId = getUserIdByUsername(accessToken, name);
            if (userId == null){
                throw new BusinessException(NotifyErrorConstants.DING_USER_SYNC_ERROR);
            }
            // The sentinel means the sync found no such name; the comparison ignores case.
            if (DING_EMPTY_USERID.equalsIgnoreCase(userId)){
                throw new BusinessException(NotifyErrorConstants.DING_SEND_USERID_EMPTY);
            }
            String result = msgSendHandler.send(accessToken, userId, message);
            if (StringUtils.isEmpty(result)){
                throw new BusinessException(NotifyErrorConstants.DING_SEND_MSG_ERROR);
            }
            return result;
        }catch (Exception e){
            log.error("DingDingMsgNotify send dingding msg error. ", e);
            throw new BusinessException(NotifyErrorConstants.DING_SEND_MSG_ERROR);
        }
    }


    /**
     * Skips the name lookup and the cache and hands userId to the send handler unchecked, so
     * neither a null id nor the sentinel is rejected here.
     */
    public String sendDDMessage(String userId, String message) {
        try{
            String accessToken = accessTokenHandler.getAccessToken();
            if (StringUtils.isEmpty(accessToken)){
                throw new BusinessException(NotifyErrorConstants.DING_ACCESS_TOKEN_ERROR);
            }
            String result = msgSendHandler.send(accessToken, userId, message);
            if (StringUtils.isEmpty(result)){
                throw new BusinessException(NotifyErrorConstants.DING_SEND_MSG_ERROR);
            }
            return result;
        }catch (Exception e){
            log.error("DingDingMsgNotify send dingding msg error. ", e);
            throw new BusinessException(NotifyErrorConstants.DING_SEND_MSG_ERROR);
        }
    }
}
