// Stand-in for the maker's unpublished xutils library: only the members xjob-client calls.
package com.brabemex.xutils.http;

import com.brabemex.xutils.JsonUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class HttpResponse {

	public static void writeJsonResponse(HttpServletResponse response, Object data) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().print(JsonUtils.toJSONString(data));
	}

}
