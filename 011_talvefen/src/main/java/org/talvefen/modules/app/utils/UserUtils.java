/*
 * Resolves the logged-in user from an HS256-signed JWT whose payload carries an exp time in epoch
 * seconds and a JSON userDto. Every path parses the token and checks its signature with the shared
 * jwtKey. It rejects the token with the NOT_LOGIN error when exp is missing or not after now, and
 * it also rejects when userDto does not parse. getUser also requires the Redis entry for the id to
 * equal the request's token header, and it then reloads the user through the service. getUserInfo
 * and getUserDTO return the token's own copy of the user.
 */
package org.talvefen.modules.app.utils;

import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTUtil;
import cn.hutool.jwt.signers.JWTSignerUtil;

import com.alibaba.fastjson.JSON;
import com.wn.common.validator.Validator;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;
import org.talvefen.common.auth.support.AuthErrorConstants;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.service.IAppUserService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
@Slf4j
public class UserUtils {



    @Autowired
    private BladeRedis redis;

    @Autowired
    private IAppUserService userService;

    /**
     * Static so that the static getUserDTO and checkSignature can read it. It stays null until
     * Spring creates this bean and calls setJwtKey, and before that key.getBytes in checkSignature
     * would fail.
     */
    private static String jwtKey;

    @Value("${app.jwt.key:your-jwt-key}")
    private void setJwtKey(String jwtKey) {
        UserUtils.jwtKey = jwtKey;
    }

    /**
     * Reads the stored token from Redis by id, which the request's header "token" must equal, and
     * checks its signature, expiry and payload. It then returns the user loaded by id from the
     * service, not the token's copy. id must parse as a Long.
     */
    public UserDTO getUser(String id){
        String token = (String) redis.get(id);
        // Requires a thread bound to a web request, because elsewhere getRequestAttributes returns
        // null and this line throws.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        Validator.isTrue(token != null && token.equals(request.getHeader("token")), ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(), AuthErrorConstants.NOT_LOGIN.getMessage()));
        String key = jwtKey;
        JWT jwt = JWTUtil.parseToken(token);
        checkSignature(jwt, key);
        Integer exp = (Integer) jwt.getPayload("exp");
        Long now = new Date().getTime() / 1000;
        // exp is in epoch seconds and the check is strict: with now at 1000, exp 1001 passes and
        // exp 1000 fails.
        Validator.isTrue(exp != null && exp > now, ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(), AuthErrorConstants.NOT_LOGIN.getMessage()));
        Object object = jwt.getPayload("userDto");
        // The userDto claim is read through toString as JSON, and an absent claim leaves null,
        // which fails the next check.
        UserDTO userDTO = object == null ? null : JSON.parseObject(object.toString(), UserDTO.class);
        Validator.notNull(userDTO,ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(),AuthErrorConstants.NOT_LOGIN.getMessage()));
        userDTO = userService.getUserById(Long.valueOf(id));
        return userDTO;
    }

    public UserDTO getUserInfo(String token){
        String key = jwtKey;
        JWT jwt = JWTUtil.parseToken(token);
        checkSignature(jwt, key);
        Integer exp = (Integer) jwt.getPayload("exp");
        Long now = new Date().getTime() / 1000;
        Validator.isTrue(exp != null && exp > now, ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(), AuthErrorConstants.NOT_LOGIN.getMessage()));
        Object object = jwt.getPayload("userDto");
        UserDTO userDTO = object == null ? null : JSON.parseObject(object.toString(), UserDTO.class);
        Validator.notNull(userDTO,ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(),AuthErrorConstants.NOT_LOGIN.getMessage()));
        return userDTO;
    }


    /**
     * Static twin of getUserInfo for callers that hold no bean, and it still depends on the bean
     * having set jwtKey.
     */
    public static UserDTO getUserDTO(String token) {
        String key = jwtKey;
        JWT jwt = JWTUtil.parseToken(token);
        checkSignature(jwt, key);
        Integer exp = (Integer) jwt.getPayload("exp");
        Long now = new Date().getTime() / 1000;
        Validator.isTrue(exp != null && exp > now, ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(), AuthErrorConstants.NOT_LOGIN.getMessage()));
        Object object = jwt.getPayload("userDto");
        UserDTO userDTO = object == null ? null : JSON.parseObject(object.toString(), UserDTO.class);
        Validator.notNull(userDTO,ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(),AuthErrorConstants.NOT_LOGIN.getMessage()));
        return userDTO;
    }

    public static void checkSignature(JWT jwt, String key) {
        // The key's UTF-8 bytes form the HMAC-SHA256 secret, so the signer and the verifier must
        // use the same string.
        boolean valid = jwt.verify(JWTSignerUtil.hs256(key.getBytes(StandardCharsets.UTF_8)));
        Validator.isTrue(valid, ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(), AuthErrorConstants.NOT_LOGIN.getMessage()));
    }
}
