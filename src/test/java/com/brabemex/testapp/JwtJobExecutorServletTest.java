/*
 * Runs the servlet with JWT checking on and an HS256 key, signing each request with
 * JwtUtils.client and decoding each reply with the same config. A valid signed TEST request must
 * succeed. A request carrying the signature of another payload must be refused with a signed error
 * reply.
 */
package com.brabemex.testapp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brabemex.xjob.jwt.JwtConfigVo;
import com.brabemex.xjob.jwt.JwtEntity;
import com.brabemex.xjob.jwt.JwtUtils;
import com.brabemex.xjob.jwt.SignatureAlgorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * JobExecutorServlet keeps isEnableJwt in a static field: surefire runs each test class in its own JVM.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"xjob.servlet.isEnableJwt=true", "xjob.servlet.hskey=" + JwtJobExecutorServletTest.HS_KEY})
class JwtJobExecutorServletTest {

    // Given both to the server as xjob.servlet.hskey and to CONFIG, so the test and the servlet
    // sign with one key.
    static final String HS_KEY = "c2VjcmV0LWtleS1vZi10aGUteGpvYi1jbGllbnQtdGVzdA==";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final JwtConfigVo CONFIG = JwtConfigVo.newBuilder().alg(SignatureAlgorithm.HS256).hsKey(HS_KEY).build();

    @Autowired
    private TestRestTemplate restTemplate;

    private JsonNode send(JwtEntity signed) throws Exception {
        String reply = restTemplate.postForObject("/job/", MAPPER.writeValueAsString(signed), String.class);
        // The reply is decoded with CONFIG, and its payload holds the JSON reply.
        return MAPPER.readTree(JwtUtils.client.decodeResponse(CONFIG, reply).getPayload());
    }

    @Test
    void signedRequestIsHandledAndItsReplySigned() throws Exception {
        JwtEntity signed = JwtUtils.client.signRequest(CONFIG, "{\"methodFlag\":\"TEST\",\"classFullPath\":\"loopJob\"}");

        assertEquals("Test Success!", send(signed).get("result").asText());
    }

    @Test
    void requestWithChangedSignatureIsRefusedWithASignedError() throws Exception {
        JwtEntity signed = JwtUtils.client.signRequest(CONFIG, "{\"methodFlag\":\"TEST\",\"classFullPath\":\"loopJob\"}");
        // Header and payload stay intact but the signature belongs to "{}", so the check fails.
        signed.setSignature(JwtUtils.client.signRequest(CONFIG, "{}").getSignature());

        assertEquals("Http request needs [JobRequest] param.", send(signed).get("errorMsg").asText());
    }

}
