/*
 * Answers each non-reading request itself instead of passing it on: doFilter either hands the
 * request to the chain unchanged or writes a 403 JSON body directly to the response.
 */
package org.talvefen.common.filter;

import com.alibaba.fastjson.JSON;
import com.wn.common.datamodel.ResultDTO;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Preview (read-only) mode, on with blade.preview.enabled=true: reading requests (GET, HEAD,
 * OPTIONS) pass, every other request is refused with 403 and a failed ResultDTO, so nothing can
 * be changed.
 */
public class PreviewFilter implements Filter {

	private static final String PREVIEW_MESSAGE = "预览环境不允许修改数据";

	@Override
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		String method = request.getMethod();
		// Method names are compared ignoring case, so "get" passes too, and the return keeps the
		// refusal below from running after the chain.
		if ("GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method) || "OPTIONS".equalsIgnoreCase(method)) {
			chain.doFilter(servletRequest, servletResponse);
			return;
		}
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		ResultDTO<?> result = new ResultDTO<>();
		// The body code is the status as text, "403", the same as the HTTP status set below.
		result.setCode(String.valueOf(HttpServletResponse.SC_FORBIDDEN));
		result.setMessage(PREVIEW_MESSAGE);
		result.setSuccess(false);
		response.setStatus(HttpServletResponse.SC_FORBIDDEN);
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(JSON.toJSONString(result));
		// The chain is never called on this path, so later filters and the handler never see the
		// refused request.
		response.getWriter().flush();
	}
}
