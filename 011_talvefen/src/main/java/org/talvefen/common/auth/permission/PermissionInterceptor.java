/*
 * Spring MVC interceptor guarding BaseController handler methods. It requires a signed, unexpired
 * JWT in the token header. It then checks the caller's session UserContext against the permission
 * code mapped to the request's normalized URL and HTTP method. Each rejection is written directly
 * as a JSON ResultDTO and preHandle returns false, so the handler never runs. A permitted request
 * leaves its matched Application in PermissionContextUtil for later code on the same thread.
 */
package org.talvefen.common.auth.permission;

import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTUtil;

import com.alibaba.fastjson.JSON;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;
import com.wn.common.validator.Validator;

import java.util.Date;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.UserContext;
import org.talvefen.common.auth.UserContextUtil;
import org.talvefen.common.auth.support.AuthErrorConstants;
import org.talvefen.common.auth.support.AuthUtil;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.talvefen.modules.app.utils.UserUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 权限拦截器（由 PermissionWebConfig 注册为 bean）
 */
public class PermissionInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(PermissionInterceptor.class);

    /**
     * 是否需要检查权限,默认检查
     */
    @Value("${security.permission.check.flag:true}")
    private boolean permissionCheckFlag = true;

    /**
     * 当前应用的名称
     */
    @Value("${spring.application.name}")
    private String applicationName;

    /**
     * 是否CAS登陆支持标志
     */
    @Value("${cas.support.flag:false}")
    private boolean casSupportFlag;

    /**
     * 当前服务的名称
     */
    @Value("${spring.cas.server-name:idms-service}")
    private String serverName;

    /**
     * 校验token签名的密钥，与UserUtils相同
     */
    @Value("${app.jwt.key:your-jwt-key}")
    private String jwtKey;

    /**
     * Created directly rather than injected; only its Redis overload is used here, with the
     * BladeRedis given to the constructor.
     */
    private PermissionHandler permissionHandler = new PermissionHandler();

    private BladeRedis bladeRedis;

    public PermissionInterceptor(BladeRedis bladeRedis) {
        this.bladeRedis = bladeRedis;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // With the flag off every request passes, including controller requests that would
        // otherwise need a token.
        if(!permissionCheckFlag){
            return true;
        }
        //验证接口权限
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod method = (HandlerMethod) handler;
        log.info("权限校验: 请求地址 = {}, 请求方法 = {}, 处理类 = {}, 处理方法 = {}" ,
                request.getRequestURI() , request.getMethod() ,
                method.getBean().getClass().getName(),
                method.getMethod().getName());

        // Any handler bean that is not a BaseController passes without a token.
        if (!(method.getBean() instanceof BaseController)) {
            //非后台请求，不校验权限
            return true;
        }

        //清空当前Session ID、权限上下文的数据
        SessionIdContextUtil.clearCurrentSessionId();
        // Both thread-locals are reset before the DisableLoginVerify check. Annotated methods and
        // every rejection below therefore never see values left on this thread by an earlier
        // request; afterCompletion does not clear them.
        PermissionContextUtil.clearCurrentApplication();

        //如果请求声明了不需要校验权限，不校验权限
        if(method.hasMethodAnnotation(DisableLoginVerify.class)){
            return true;
        }

        log.info("当前Session ID:{}, 缓存内容:{}" , request.getSession().getId() , request.getSession().getAttributeNames());
        // 权限校验使用Session中的用户上下文（含操作权限），没有时为不含操作权限的空上下文
        UserContext userContext = Optional.ofNullable(UserContextUtil.getUserContext(request.getSession())).orElseGet(UserContext::new);

        // The token is read only from the header named token.
        String token = request.getHeader("token");
        JWT jwt;
        try {
            jwt = JWTUtil.parseToken(token);
            UserUtils.checkSignature(jwt, jwtKey);
        } catch (RuntimeException e) {
            // 没有token、token无法解析或签名不符，返回未登录错误
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(createErrorResp(AuthErrorConstants.NOT_LOGIN, request.getServletPath()));
            response.getWriter().flush();
            return false;
        }
        // 获取过期时间
        Integer exp = (Integer) jwt.getPayload("exp");
        // 获取当前时间
        Long now = (new Date().getTime()) / 1000;
        // token 未过期
        Validator.isTrue(exp != null && exp > now, ErrorMsg.NEW(AuthErrorConstants.NOT_LOGIN.getCode(), AuthErrorConstants.NOT_LOGIN.getMessage()));
        // 用户未登陆
        if(exp<now) {
            // exp and now are both seconds since the epoch, so a token whose exp is 100 seconds
            // behind now is answered here with the NOT_LOGIN body.
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(createErrorResp(AuthErrorConstants.NOT_LOGIN, request.getServletPath()));
            response.getWriter().flush();
            return false;
        }

        // 获取用户信息
        Object object = jwt.getPayload("userDto");

        // The userDto claim holds JSON text. It is only used to require a logged-in user and to
        // name them in logs, while the access decision below uses the session UserContext.
        UserDTO userDTO = object == null ? null : JSON.parseObject(object.toString() , UserDTO.class);
        if(userDTO == null){
            log.error("请求地址:{}, 需要登录才能访问，但用户未登录，返回未登录错误..." , request.getRequestURL());
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(createErrorResp(AuthErrorConstants.NOT_LOGIN , request.getServletPath()));
            response.getWriter().flush();
            return false;
        }


        //获取处理后的规范路径，格式: /模块名/Controller的RequestMappin的value/Method的RequestMapping的value中的参数/
        String url = "/" + applicationName + request.getServletPath();
        // Spring's handler mapping stores the path variables on the request before interceptors
        // run. With application name svc and servlet path /user/7, the URL is /svc/user/7, and
        // handleRequestUrl combines it with the variables into the key used for the permission
        // lookup.
        Map pathVariables = (Map<String, String>)request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
        String handledUrl = AuthUtil.handleRequestUrl(url , pathVariables);
        log.info("处理前的URL是: {}, 处理后的URL是: {}" , url , handledUrl);

        //获取当前URL、METHOD是否存在权限CODE
        String code = permissionHandler.getPermissionCode(handledUrl , request.getMethod() , bladeRedis);

        // A null code means the URL has neither an entry for this method nor an ALL entry, so any
        // caller with a valid token is allowed.
        if(code == null){
            log.info("请求地址:{}, 系统没有访问权限控制, 返回成功！" , url);
            return true;
        }
        if (userContext.isContainOperationCode(code , handledUrl)) {
            log.info("用户:{}, 请求地址: {}, 有访问权限, 返回成功！" , userDTO.getUserName() , url);
            // The matched Application stays in the thread-local for the rest of the request and is
            // cleared only when the next checked request starts on this thread.
            PermissionContextUtil.setCurrentApplication(userContext.getCurrentApplication(code, handledUrl));
            return true;
        }
        String requestInfo = getRequestInfo(method);
        log.info("用户:{}, 请求地址:{}, 没有访问权限，返回无权限错误...请求详情:{}", userDTO.getUserName() , url , requestInfo);
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(createErrorResp(AuthErrorConstants.NO_PERMISSION , request.getServletPath()));
        response.getWriter().flush();
        return false;
    }

    /**
     * Builds the JSON body for every rejection, always with success false. With CAS support on,
     * NOT_LOGIN carries serverName plus the servlet path, such as svc/user/list, in place of its
     * message; other errors keep their own message.
     */
    public String createErrorResp(AuthErrorConstants error , String url) {
        ResultDTO<?> errorResult = new ResultDTO();
        errorResult.setCode(error.getCode());
        if(casSupportFlag && error.equals(AuthErrorConstants.NOT_LOGIN)) {
            errorResult.setMessage(serverName+url);
        }else {
            errorResult.setMessage(error.getMessage());
        }
        errorResult.setSuccess(false);
        return JSON.toJSONString(errorResult);
    }

    private String getRequestInfo(HandlerMethod method){
        RequestMapping clazzMapping = method.getBean().getClass().getAnnotation(RequestMapping.class);
        RequestMapping methodMapping = method.getMethodAnnotation(RequestMapping.class);
        StringBuilder sb = new StringBuilder("url = ");
        if(clazzMapping != null && clazzMapping.value().length > 0){
            sb.append(clazzMapping.value()[0]);
        }
        if(methodMapping != null && methodMapping.value().length > 0){
            sb.append(methodMapping.value()[0]);
            String httpMethod = "";
            if(methodMapping.method() == null || methodMapping.method().length == 0){
                httpMethod = "get";
            }else {
                httpMethod = methodMapping.method()[0].toString();
            }
            sb.append(" , method = " + httpMethod);
        }

        return sb.toString();
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }

    /**
     * These setters let the configuration that registers this interceptor override the
     * property-injected values.
     */
    public void setPermissionCheckFlag(boolean permissionCheckFlag) {
        this.permissionCheckFlag = permissionCheckFlag;
    }

    public void setCasSupportFlag(boolean casSupportFlag) {
        this.casSupportFlag = casSupportFlag;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
