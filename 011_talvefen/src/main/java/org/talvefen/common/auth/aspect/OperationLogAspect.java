/*
 * Builds an audit record for each controller call that returns normally and sends it as JSON
 * through OperationLogProducer. The advice reads the current HTTP request and the session's
 * UserContext, maps the URL (with path variables resolved) to a permission code via
 * PermissionHandler and Redis, and stops quietly if there is no user, no code, no matching
 * operation for the user or no application. The gen* helpers then fill the OperationLog with user,
 * application, roles, menu, operation and trimmed request and response text. Any exception is
 * caught and logged, so logging never changes the controller's result.
 */
package org.talvefen.common.auth.aspect;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.UserContext;
import org.talvefen.common.auth.UserContextUtil;
import org.talvefen.common.auth.permission.PermissionHandler;
import org.talvefen.common.auth.producer.OperationLogProducer;
import org.talvefen.common.auth.support.Application;
import org.talvefen.common.auth.support.AuthUtil;
import org.talvefen.common.auth.support.MenuV2;
import org.talvefen.common.auth.support.Operation;
import org.talvefen.common.auth.support.OperationLog;
import org.talvefen.common.auth.support.RoleV2;
import org.talvefen.core.redis.cache.BladeRedis;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.HandlerMapping;

/**
 * 操作日志切面
 */
@Component
@Aspect
@ConditionalOnProperty(name = "cas.support.flag", havingValue = "true", matchIfMissing = false)
public class OperationLogAspect {
    private static final Logger logger = LoggerFactory.getLogger(OperationLogAspect.class);
    @Value("${spring.application.name}")
    private String applicationName;
    /**
     * Created directly rather than injected, so it does not come from the Spring context.
     */
    private PermissionHandler permissionHandler = new PermissionHandler();
    @Autowired
    private OperationLogProducer producer;
    /** Holds the URL permission codes that PermissionInterceptor reads too. */
    @Autowired
    private BladeRedis bladeRedis;

    /**
     * Matches every method of any class whose name ends in Controller, in packages below
     * org.talvefen (this program's controllers).
     */
    @Pointcut("execution(* org.talvefen..*Controller.*(..))")
    private void pointCutMethod() {
    }

    /**
     * Runs only after a normal return; a controller that throws produces no log entry.
     */
    @AfterReturning(returning = "ret", pointcut = "pointCutMethod()")
    public void doAfterReturning(JoinPoint joinPoint, Object ret) throws Throwable {
        try {
            // 从线程上下文取请求
            RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
            // Assumes the advice runs on a servlet request thread; if it does not, the resulting
            // exception falls to the catch below.
            HttpServletRequest request = (HttpServletRequest) requestAttributes.resolveReference("request");
            // 获取当前登录用户上下文
            UserContext userContext = UserContextUtil.getUserContext(request.getSession());
            // Anonymous calls are never logged.
            if (userContext == null) {
                return;
            }
            logger.info("[OPERATION LOG] 当前登录用户账号: {}", userContext.getLoginName());

            // 获取请求地址，请求URL（带应用名） 和请求方法
            String url = "/" + applicationName + request.getServletPath();
            logger.info("[OPERATION LOG] 请求地址: {}, 请求URL：{}, 请求方法: {}", request.getRemoteAddr(), url, request.getMethod());

            // 处理URL中的path-variable，以便匹配方法的URI
            Map pathVariables = (Map) request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
            // Path variables are resolved so that the URL can match the URI stored with the
            // permission code.
            String handledUrl = AuthUtil.handleRequestUrl(url, pathVariables);

            // A null code means the URL is not under permission control, so nothing is recorded.
            String code = permissionHandler.getPermissionCode(handledUrl, request.getMethod(), bladeRedis);
            if (code == null) {
                logger.info("系统对请求地址{}没有访问权限控制！直接返回...", url);
                return;
            }

            // 校验当前用户是否拥有该操作
            if (!userContext.isContainOperationCode(code, handledUrl)) {
                logger.info("用户{}无权访问请求地址{}！直接返回...", userContext.getUserName(), url);
                return;
            }
            // 当前应用信息
            Application application = userContext.getCurrentApplication(code, handledUrl);
            if (application == null) {
                return;
            }
            logger.info("[OPERATION LOG] 当前应用名称: {}", application.getName());

            // 操作日志
            OperationLog operationLog = new OperationLog();
            // The three gen* calls only set separate fields, so their order does not matter.
            genUserAndApplication(operationLog, userContext, application);
            genRole(operationLog, application);
            genMenuAndOperation(operationLog, userContext, application, code);
            // 请求参数和返回参数
            genRequestAndResponse(operationLog, joinPoint, ret);
            // The record leaves this class only as a fastjson string handed to the producer.
            producer.sendOperationLogMessage(JSON.toJSONString(operationLog));
        } catch (Exception e) {
            logger.info("[OPERATION LOG] 记录操作记录异常：{}", e);
        }
    }

    private void genUserAndApplication(OperationLog operationLog, UserContext user, Application application) {
        operationLog.setUserId(user.getUserId());
        operationLog.setLoginName(user.getLoginName());
        operationLog.setRealName(user.getUserName());
        operationLog.setStaffId(user.getStaffId());
        operationLog.setApplicationId(application.getId());
        operationLog.setApplicationName(application.getName());
    }

    /**
     * Leaves both role fields unset when the application has no roles.
     */
    private void genRole(OperationLog operationLog, Application application) {
        List<RoleV2> roleV2s = application.getRoles();
        if (CollectionUtils.isNotEmpty(roleV2s)) {
            // 拼接角色id和角色名，最长保留256位
            StringBuilder roleId = new StringBuilder();
            StringBuilder roleName = new StringBuilder();
            for (RoleV2 roleV2 : roleV2s) {
                // Ids and names are appended with no separator between entries.
                roleId.append(roleV2.getId());
                roleName.append(roleV2.getName());
            }
            String roleIdList = roleId.toString();
            // Each joined string is cut to its first 256 characters; for example, a 300-character
            // id string keeps characters 0 to 255.
            if (StringUtils.isNotBlank(roleIdList) && roleIdList.length() > 256) {
                roleIdList = roleIdList.substring(0, 256);
            }
            String roleNameList = roleName.toString();
            if (StringUtils.isNotBlank(roleNameList) && roleNameList.length() > 256) {
                roleNameList = roleNameList.substring(0, 256);
            }
            operationLog.setRoleId(roleIdList);
            operationLog.setRoleName(roleNameList);
        }
    }

    /**
     * Menu and operation ids come from the user's Operation for this code; if none is found, every
     * menu and operation field stays empty.
     */
    private void genMenuAndOperation(OperationLog operationLog, UserContext userContext, Application application, String code) {
        Operation operation = userContext.getOperationByCode(code);
        if (operation == null) {
            logger.info("[OPERATION LOG] 当前登录用户{}获取操作信息失败, 操作编码: {}", userContext.getUserName(), code);
            return;
        }
        operationLog.setMenuId(operation.getMenuId());
        operationLog.setOperationId(operation.getId());
        operationLog.setOperationName(operation.getName());
        if (operation.getMenuId() != null || application == null) {
            List<MenuV2> menuV2s = application.getMenus();
            if (CollectionUtils.isNotEmpty(menuV2s)) {
                // 根据menuId从树型的menuList中一层一层往下找
                genMenuName(operationLog, menuV2s, operation.getMenuId());
            }
        }
    }

    /**
     * Breadth-first search: each call scans one tree level, sets the menu name on a match, and
     * recurses into the children gathered from the menus checked before the match. For example,
     * with a target at depth 2, the first call finds no match at the top level, collects every
     * child and finds it on the second call. menuId must be non-null because equals is called on
     * it.
     */
    private void genMenuName(OperationLog operationLog, List<MenuV2> menuV2s, Long menuId) {
        if (CollectionUtils.isEmpty(menuV2s)) {
            return;
        }
        List<MenuV2> menuV2List = Lists.newArrayList();
        for (MenuV2 menuV2 : menuV2s) {
            if (menuId.equals(menuV2.getId())) {
                operationLog.setMenuName(menuV2.getName());
                // Stops scanning the current level once the name is set.
                break;
            }
            if (CollectionUtils.isNotEmpty(menuV2.getChildren())) {
                menuV2List.addAll(menuV2.getChildren());
            }
        }
        if (CollectionUtils.isNotEmpty(menuV2List)) {
            genMenuName(operationLog, menuV2List, menuId);
        }
    }

    /**
     * Stores up to 1024 characters of request and response in the record, but writes only the
     * first 128 of each to the application log.
     */
    private void genRequestAndResponse(OperationLog operationLog, JoinPoint joinPoint, Object ret) {
        logger.info("[OPERATION LOG] 请求参数: {}", joinPoint.getArgs());
        String requestJson = null;
        if (joinPoint.getArgs() != null && joinPoint.getArgs().length > 0) {
            try {
                // 去掉不需要的参数
                Object[] args = joinPoint.getArgs();
                // Servlet request and response objects are dropped before serialization.
                List<Object> logArgs = Arrays.asList(args).stream().filter(
                        arg -> !(arg instanceof HttpServletRequest || arg instanceof HttpServletResponse)).collect(Collectors.toList());
                requestJson = JSON.toJSONString(logArgs);
            } catch (Exception e) {
                logger.info("[OPERATION LOG] 处理请求参数出现异常: {}", e);
                // If JSON serialization fails, falls back to the arguments' toString values.
                requestJson = Arrays.toString(joinPoint.getArgs());
            }
        }
        // An empty or blank result is replaced with a fixed placeholder so the field is never
        // blank.
        if (StringUtils.isBlank(requestJson)) {
            requestJson = "No request message!";
        } else if (requestJson.length() > 1024) {
            requestJson = requestJson.substring(0, 1024);
        }
        operationLog.setRequest(requestJson);
        String requestLog = requestJson;
        if (requestLog.length() > 128) {
            requestLog = requestLog.substring(0, 128);
        }
        logger.info("[OPERATION LOG] 参数日志: {}", requestLog);

        String responseStr = null;
        // The response uses toString rather than JSON; a null return becomes a placeholder.
        if (ret == null) {
            responseStr = "No response message!";
        } else if (ret.toString().length() > 1024) {
            responseStr = ret.toString().substring(0, 1024);
        } else {
            responseStr = ret.toString();
        }
        operationLog.setResponse(responseStr);

        String responseLog = responseStr;
        if (responseLog.length() > 128) {
            responseLog = responseLog.substring(0, 128);
        }
        logger.info("[OPERATION LOG] 返回数据日志: {}", responseLog);
    }
}
