/*
 * Registers the job executor servlet and a named JWT settings bean, both built from Spring
 * environment properties under the xjob.servlet prefix. The servlet's URL mapping, thread count
 * and JWT switch are read at bean creation, and the last two reach the servlet as init parameters.
 */
package com.brabemex.xjob.config;

import com.brabemex.xjob.api.JobExecutorServlet;
import com.brabemex.xjob.jwt.JwtConfigVo;
import com.brabemex.xjob.jwt.SignatureAlgorithm;
import com.brabemex.xutils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class JobConfig {
	
	@Autowired
	private Environment environment;
	
	@Bean
	public ServletRegistrationBean<HttpServlet> servletRegistrationBean(){
		String urlMapping = environment.getProperty("xjob.servlet.urlMapping");
		String threadNumber = environment.getProperty("xjob.servlet.threadNumber");
		String isEnableJwt = environment.getProperty("xjob.servlet.isEnableJwt");

		ServletRegistrationBean<HttpServlet> servletBean = 
				new ServletRegistrationBean<>(new JobExecutorServlet(), StringUtils.isNotBlank(urlMapping)?urlMapping:"/job/*");
		Map<String, String> params = new HashMap<String, String>(2);
		// Each init parameter is added only when its property is non-blank, so an unset property
		// leaves the key absent rather than empty.
		if (StringUtils.isNotBlank(threadNumber)) {
			params.put("thread_number", threadNumber);
		}
		if (StringUtils.isNotBlank(isEnableJwt)) {
			params.put("is_enable_jwt", isEnableJwt);
		}
		servletBean.setInitParameters(params);
		// A positive load-on-startup value makes the container initialize the servlet when the
		// application starts instead of on its first request.
		servletBean.setLoadOnStartup(2);
		return servletBean;
	}
	
	/**
	 * The bean is exposed under the name clientJwtConfigVo and fixes the algorithm to HS256, with
	 * the HMAC key taken from xjob.servlet.hskey.
	 */
	@Bean(name = "clientJwtConfigVo")
	public JwtConfigVo getClientJwtConfigVo() {
		String hskey = environment.getProperty("xjob.servlet.hskey");
		return JwtConfigVo.newBuilder().alg(SignatureAlgorithm.HS256)
				.hsKey(hskey)
				.build();
	}
}
