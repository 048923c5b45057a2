/*
 * A servlet that reads a job request from the GET or POST body and can unwrap it from a JWT first.
 * It parses the body into a JobRequest and dispatches it, along with one shared thread pool, to
 * the IJobHandler chosen by the request's method flag. The reply is written as JSON and is
 * JWT-signed when that is enabled. init must run first, because it fetches the JobHandlerComponent
 * and JwtConfigVo beans from the web application context and builds the pool. destroy shuts the
 * pool down. The JWT switch is a static field, shared by every instance of this servlet.
 */
package com.brabemex.xjob.api;

import com.brabemex.xjob.component.JobHandlerComponent;
import com.brabemex.xjob.jwt.JwtConfigVo;
import com.brabemex.xjob.jwt.JwtEntity;
import com.brabemex.xjob.jwt.JwtUtils;
import com.brabemex.xjob.model.JobRequest;
import com.brabemex.xjob.model.JobResponse;
import com.brabemex.xutils.CollectionUtils;
import com.brabemex.xutils.JsonUtils;
import com.brabemex.xutils.StringUtils;
import com.brabemex.xutils.http.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class JobExecutorServlet extends HttpServlet {

    private static final Logger logger = LoggerFactory.getLogger(JobExecutorServlet.class);

    private static final long serialVersionUID = 1L;

    /**
     * 制定默认的客户端的线程数量【可设置】
     */
    private static final String THREAD_NUMBER = "thread_number";

    /**
     * 制定默认的客户端是否启用jwt【可关闭】
     */
    private static final String IS_ENABLE_JWT = "is_enable_jwt";

    /**
     * Changed only in init, and only when the init parameter is non-blank. Being static, a value
     * set by one instance stays for all instances.
     */
    private static boolean isEnableJwt = false;

    private static final long KEEP_ALIVE_TIME = 60L;

    /**
     * Left null if init finds no web application context.
     */
    private JobHandlerComponent mJobHandlerComponent;

    private JwtConfigVo mJwtConfigVo;

    /**
     * 执行任务的线程池
     */
    private ExecutorService mExecutorService;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Returns null when no Spring web context was registered in this servlet context, hence
        // the null check.
        ApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(getServletContext());
        // The JWT settings are fetched by the bean name clientJwtConfigVo, not by type alone.
        if (applicationContext != null) {
            // 获取当前的JobHandlerComponent,用于管理任务
            mJobHandlerComponent = applicationContext.getBean(JobHandlerComponent.class);
            // 获取当前的JwtConfigVo用于配置和管理Jwt
            mJwtConfigVo = applicationContext.getBean("clientJwtConfigVo", JwtConfigVo.class);
        }
        // 线程数
        int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
        // 获取客户端的线程数
        String nThreads = config.getInitParameter(THREAD_NUMBER);
        // parseInt throws NumberFormatException on non-numeric text, which fails init. For
        // example, thread_number=8 gives 8 threads, while leaving it unset on a 4-core machine
        // gives 5.
        if (StringUtils.isNotBlank(nThreads)) {
            corePoolSize = Integer.parseInt(nThreads);
        }
        // 获取是否启用jwt
        String isEnableJwtString = config.getInitParameter(IS_ENABLE_JWT);
        if (StringUtils.isNotBlank(isEnableJwtString)) {
            // parseBoolean gives true only for "true" in any letter case; any other non-blank text
            // turns JWT off.
            isEnableJwt = Boolean.parseBoolean(isEnableJwtString);
        }
        // Equal core and max sizes make a fixed pool. With an unbounded LinkedBlockingQueue, extra
        // tasks wait in the queue instead of starting new threads, so the rejection policy only
        // matters once the pool is shut down.
        int maxPoolSize = corePoolSize;
        mExecutorService = new ThreadPoolExecutor(corePoolSize, maxPoolSize, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new ThreadFactory() {
            private final SecurityManager s = System.getSecurityManager();
            private final AtomicInteger poolNumber = new AtomicInteger(1);
            // New threads join the security manager's thread group if one is installed, otherwise
            // the group of the thread running init.
            private final ThreadGroup group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            // poolNumber is created fresh in each factory and read once, so every pool's thread
            // names begin with xjob-client-pool-1-thread-.
            private final String namePrefix = "xjob-client-pool-" + poolNumber.getAndIncrement() + "-thread-";

            @Override
            public Thread newThread(Runnable r) {
                // A stack size of 0 leaves the JVM default, and the thread numbers in the names
                // run 1, 2, 3 in creation order.
                Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
                // A new thread inherits daemon status and priority from the thread creating it, so
                // both are reset to keep pool threads non-daemon at normal priority.
                if (t.isDaemon())
                    t.setDaemon(false);
                if (t.getPriority() != Thread.NORM_PRIORITY)
                    t.setPriority(Thread.NORM_PRIORITY);
                return t;
            }
        }, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        handleJob(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        handleJob(request, response);
    }

    private void handleJob(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // A body that cannot be parsed, or has no method flag, gets an errorMsg reply. Both paths
        // pass their data through getResponse so that signing applies to each.
        JobRequest jobRequest = getJobRequestFromHttpRequest(request);
        if (jobRequest != null && jobRequest.getMethodFlag() != null) {
            // Hands the shared executor to whichever handler the flag selects.
            JobResponse jobResponse = mJobHandlerComponent.getJobHandler(jobRequest.getMethodFlag()).handle
                    (jobRequest, mExecutorService);
            HttpResponse.writeJsonResponse(response, getResponse(jobResponse));
        } else {
            // A one-entry map, so the error goes out as a JSON object with a single errorMsg
            // field.
            Map<String, String> errorMap = CollectionUtils.asHashMap(new String[]{"errorMsg"}, new String[]{"Http request needs [JobRequest] param."});
            HttpResponse.writeJsonResponse(response, getResponse(errorMap));
        }
    }

    /**
     * Sets a UTF-8 JSON content type and prints the string as given. Any failure, such as
     * getWriter throwing after the output stream was already used, is logged instead of thrown.
     */
    public void writeJsonString(HttpServletResponse response, String jsonString) {
        try {
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().print(jsonString);
        } catch (Exception e) {
            logger.error(this.getClass().getName().concat(".writeJsonString has error"), e);
        }
    }

    /**
     * With JWT on, the data is first turned into JSON and the signed string is returned in its
     * place. Otherwise the object is returned unchanged for the caller to serialise.
     */
    public Object getResponse(Object data) {
        if (isEnableJwt) {
            return JwtUtils.signStringWithJwt(mJwtConfigVo, JsonUtils.toJSONString(data));
        }
        return data;
    }

    private JobRequest getJobRequestFromHttpRequest(HttpServletRequest request) throws IOException {
        BufferedReader reader = request.getReader();
        StringBuilder data = new StringBuilder(16);
        String input;
        // readLine drops line breaks and the lines are joined directly, so a pretty-printed JSON
        // body becomes one string. An IOException here is outside the try and propagates out of
        // doGet or doPost.
        while ((input = reader.readLine()) != null) {
            data.append(input);
        }
        // Decode and parse errors are logged and become null, which handleJob reports as a missing
        // JobRequest.
        try {
            if (isEnableJwt) {
                // The whole body must be the token; its payload carries the JobRequest JSON.
                JwtEntity jwtEntity = JwtUtils.decodeJwtString(data.toString(), mJwtConfigVo);
                String dataString = jwtEntity.getPayload();
                return JsonUtils.readJavaObject(dataString, JobRequest.class).orElse(null);
            }
            return JsonUtils.readJavaObject(data.toString(), JobRequest.class).orElse(null);
        } catch (Exception e) {
            logger.error("getJobRequestFromHttpRequest has error", e);
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops new submissions but does not wait for queued or running tasks to end.
        mExecutorService.shutdown();
    }

}
