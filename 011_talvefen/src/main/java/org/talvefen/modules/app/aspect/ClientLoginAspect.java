/*
 * Guards methods marked with ClientLogin by checking a JWT taken from the current HTTP request's
 * token header. The around advice checks the signature with the configured key, requires an exp
 * claim later than now, and parses the userDto claim into a UserDTO. Each failed check reports the
 * NOT_LOGIN code and message through Validator. The parsed user then replaces the method's own
 * UserDTO argument before the call proceeds.
 */
package org.talvefen.modules.app.aspect;

import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTUtil;

import com.alibaba.fastjson.JSON;
import com.wn.common.validator.Validator;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.support.AuthErrorConstants;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class ClientLoginAspect {

    private final static Logger log = LoggerFactory.getLogger(ClientLoginAspect.class);

    /**
     * Signing key read from app.jwt.key, with a literal fallback when the property is unset; it
     * must match the key the tokens were signed with.
     */
    @Value("${app.jwt.key:your-jwt-key}")
    private String jwtKey;

    @Around("@annotation(clientLogin)")
    public Object getUserDTO(ProceedingJoinPoint joinPoint, ClientLogin clientLogin) throws Throwable {
        // Needs request attributes bound to the current thread, so advised methods must run on the
        // servlet request thread rather than in async or scheduled work.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String token = request.getHeader("token");

        JWT jwt = JWTUtil.parseToken(token);
        UserUtils.checkSignature(jwt, jwtKey);

        // exp is compared in seconds and the check is strictly greater: with exp 1000 the token
        // passes at now 999 and fails at now 1000. The cast expects the claim to have been parsed
        // as an Integer.
        Integer exp = (Integer)jwt.getPayload("exp");
        Long now = new Date().getTime()/1000;
        Validator.isTrue(exp != null && exp > now, ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(),AuthErrorConstants.NOT_LOGIN.getMessage()));


        Object object = jwt.getPayload("userDto");
        UserDTO userDTO =object == null ? null : JSON.parseObject(object.toString(),UserDTO.class) ;
        Validator.notNull(userDTO, ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(),AuthErrorConstants.NOT_LOGIN.getMessage()));

        Object[] args = joinPoint.getArgs();
        if(args != null){
            for(int i = 0; i < args.length; i++){
                Object arg = args[i];
                // Only the first non-null argument whose class is exactly UserDTO is replaced, so
                // the token's user reaches the method only if the caller passes a non-null UserDTO
                // placeholder; subclasses are not matched.
                if(arg != null && arg.getClass() == UserDTO.class){
                    args[i] = userDTO;
                    break;
                }
            }
        }
        return joinPoint.proceed(args);
    }

}
