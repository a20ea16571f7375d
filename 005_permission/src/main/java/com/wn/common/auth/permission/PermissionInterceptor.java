/*
 * Spring MVC interceptor that enforces login and per-URL permission codes for BaseController
 * handlers. preHandle resets the per-thread session id and application, requires a UserContext in
 * the HTTP session, maps the request to an application-prefixed URL, asks PermissionHandler for
 * the code guarding it and checks that code against the user's context. An anonymous or denied
 * request gets a JSON ResultDTO error written straight to the response and the handler is not run;
 * on success the matching Application is left in PermissionContextUtil for the rest of the
 * request.
 */
package com.wn.common.auth.permission;

import com.alibaba.fastjson.JSON;
import com.wn.common.auth.UserContext;
import com.wn.common.auth.UserContextUtil;
import com.wn.common.auth.support.AuthErrorConstants;
import com.wn.common.auth.support.AuthUtil;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * <p/>
 * 功能描述：登录及权限操作码校验拦截器
 */
@Component
public class PermissionInterceptor implements HandlerInterceptor {

	private static final Logger log = LoggerFactory.getLogger(PermissionInterceptor.class);

	/**
	 * Defaults to true when the property is absent; false turns every check in preHandle off.
	 */
	@Value("${security.permission.check.flag:true}")
	private boolean permissionCheckFlag = true;

	@Value("${spring.application.name}")
	private String applicationName;

	@Value("${cas.support.flag:false}")
	private boolean casSupportFlag;

	/**
	 * Used only in the not-logged-in message when CAS support is on.
	 */
	@Value("${spring.cas.server-name:idms-service}")
	private String serverName;

	@Autowired
	private PermissionHandler permissionHandler;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		if (!permissionCheckFlag) {
			return true;
		}
		// Handlers that are not controller methods, such as resource handlers, are never checked.
		if (!(handler instanceof HandlerMethod)) {
			return true;
		}
		HandlerMethod handlerMethod = (HandlerMethod) handler;

		log.info("权限校验：请求地址 = {}, 请求方法 = {}, 处理类 = {}, 处理方法 = {}", request.getRequestURI(), request.getMethod(), handlerMethod.getBean().getClass().getName(),
				handlerMethod.getMethod().getName());

		// The per-thread state below is reset only for BaseController handlers, and before the
		// DisableLoginVerify check, so annotated methods also start with no session id or
		// application.
		if (!(handlerMethod.getBean() instanceof BaseController)) {
			return true;
		}
		// 清除上次的sessionId
		SessionIdContextUtil.clearCurrentSessionId();
		// 清除上次的应用信息
		PermissionContextUtil.clearCurrentApplication();

		// 不处理需要跳过登录检查的方法
		if (handlerMethod.hasMethodAnnotation(DisableLoginVerify.class)) {
			return true;
		}

		log.info("当前Session ID： {}", request.getSession().getId());

		// 获取userContext，若不存在则返回未登录错误
		UserContext userContext = UserContextUtil.getUserContext(request.getSession());

		if (userContext == null) {
			log.error("请求地址{}需要登录才能访问，但用户未登录，返回未登录错误...", request.getRequestURL());
			response.setContentType("application/json;charset=UTF-8");
			response.getWriter().write(createErrorResp(AuthErrorConstants.NOT_LOGIN, request.getServletPath()));
			response.getWriter().flush();
			return false;
		}

		// For application name order and servlet path /item/5 this gives /order/item/5, which is
		// passed with the URI template variables to AuthUtil.handleRequestUrl; that result is the
		// key for the permission code lookup.
		String url = "/" + applicationName + request.getServletPath();
		Map pathVariables = (Map) request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
		String handledUrl = AuthUtil.handleRequestUrl(url, pathVariables);

		log.info("处理前的URL是{}, 处理后的URL是{}", url, handledUrl);

		String code = permissionHandler.getPermissionCode(handledUrl, request.getMethod());
		// 未设置操作码的权限访问，直接返回
		if (code == null) {
			log.info("系统对请求地址{}没有访问权限控制，返回成功！", url);
			return true;
		}

		if (userContext.isContainOperationCode(code, handledUrl)) {
			log.info("用户{}对请求地址{}有访问权限，返回成功！", userContext.getUserName(), url);
			// Both the code and the handled URL pick the application, so later code on this thread
			// can read it from PermissionContextUtil.
			PermissionContextUtil.setCurrentApplication(userContext.getCurrentApplication(code, handledUrl));
			return true;
		} else {
			String requestInfo = getRequestInfo(handlerMethod);
			log.info("用户{}对请求地址{}没有访问权限，返回无权限错误...请求详情：{}", userContext.getUserName(), url, requestInfo);
			response.setContentType("application/json;charset=UTF-8");
			response.getWriter().write(createErrorResp(AuthErrorConstants.NO_PERMISSION, request.getServletPath()));
			response.getWriter().flush();
			return false;
		}
	}

	/**
	 * With CAS support on, a NOT_LOGIN message carries the server name plus the servlet path, for
	 * example idms-service/item/5 with the default name; every other case uses the error's own
	 * message, and success is always false.
	 */
	public String createErrorResp(AuthErrorConstants error, String url) {
		ResultDTO<?> errorResult = new ResultDTO();
		errorResult.setCode(error.getCode());
		// 在开启CAS支持的情况下，未登录返回登录页面的地址
		if (casSupportFlag && error.equals(AuthErrorConstants.NOT_LOGIN)) {
			errorResult.setMessage(serverName + url);
		} else {
			errorResult.setMessage(error.getMessage());
		}
		errorResult.setSuccess(false);
		String errorResp = JSON.toJSONString(errorResult);
		return errorResp;
	}

	/**
	 * Builds a log line from the first class-level and method-level RequestMapping values; a
	 * method mapping that lists no HTTP methods is reported as get, for example url = /user/list ,
	 * method = get.
	 */
	private String getRequestInfo(HandlerMethod handlerMethod) {
		RequestMapping clazzMapping = handlerMethod.getBean().getClass().getAnnotation(RequestMapping.class);
		RequestMapping methodMapping = handlerMethod.getMethodAnnotation(RequestMapping.class);
		StringBuilder sb = new StringBuilder("url = ");
		if (clazzMapping != null && clazzMapping.value().length > 0) {
			sb.append(clazzMapping.value()[0]);
		}
		if (methodMapping != null && methodMapping.value().length > 0) {
			sb.append(methodMapping.value()[0]);
			String method = "";
			if (methodMapping.method() == null || methodMapping.method().length == 0) {
				method = "get";
			} else {
				method = methodMapping.method()[0].toString();
			}
			sb.append(" , method = " + method);
		}
		return sb.toString();
	}

	/**
	 * No cleanup happens after the handler, so the Application set in preHandle stays on the
	 * thread until the next controller request clears it.
	 */
	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView mv) throws Exception {

	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

	}

	/**
	 * These setters override the values injected from properties.
	 */
	public void setPermissionCheckFlag(final boolean permissionCheckFlag) {
		this.permissionCheckFlag = permissionCheckFlag;
	}

	public void setCasSupportFlag(final boolean casSupportFlag) {
		this.casSupportFlag = casSupportFlag;
	}

	public void setServerName(final String serverName) {
		this.serverName = serverName;
	}
}
