/*
 * Posts JSON job requests to /job/ on a server started on a random port and checks the JSON
 * replies. One test follows a LoopJob run through INVOKE, EXECUTING polls, STOP and the single
 * hand-out of its result. The others cover TEST lookup, unknown jobs and ids, and bodies that are
 * no job request. Run state lives in the one server shared by every test of the class, so each
 * test uses its own jobDetailId.
 */
package com.brabemex.testapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JobExecutorServletTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @LocalServerPort
    private int port;

    @Autowired
    private TestRestTemplate restTemplate;

    /**
     * The body goes out as a raw string, so empty or partial JSON reaches the servlet unchanged.
     */
    private JsonNode send(String body) throws Exception {
        return MAPPER.readTree(restTemplate.postForObject("/job/", body, String.class));
    }

    @Test
    void invokedJobRunsUntilStoppedAndItsResultIsHandedOutOnce() throws Exception {
        JsonNode invoke = send("{\"methodFlag\":\"INVOKE\",\"classFullPath\":\"loopJob\",\"jobDetailId\":1,\"param\":\"p1\"}");
        assertTrue(invoke.get("success").asBoolean());
        // The reply names the client's address with the port the test server bound.
        assertTrue(invoke.get("clientIpPort").asText().endsWith(":" + port));

        String executing = "{\"methodFlag\":\"EXECUTING\",\"jobDetailId\":1}";
        assertEquals("EXECUTING", send(executing).get("jobStatus").asText());

        JsonNode stop = send("{\"methodFlag\":\"STOP\",\"jobDetailId\":1}");
        assertTrue(stop.get("success").asBoolean());
        // The job was still looping, so cancelling its future returned true.
        assertTrue(stop.get("stopDetail").asText().endsWith("future cancel result true"));

        // STOP only requests the end; poll up to 100 times, 50 ms apart, about five seconds in
        // all, until the status leaves EXECUTING.
        JsonNode finished = send(executing);
        for (int i = 0; i < 100 && "EXECUTING".equals(finished.get("jobStatus").asText()); i++) {
            Thread.sleep(50L);
            finished = send(executing);
        }
        assertEquals("FINISHED", finished.get("jobStatus").asText());
        JsonNode jobResult = finished.get("jobResult");
        // LoopJob noticed isTerminated() and returned normally, so the run counts as a success.
        assertEquals("loop p1 stopped", jobResult.get("result").asText());
        assertTrue(jobResult.get("success").asBoolean());
        assertTrue(jobResult.get("actualFinishTime").asLong() >= jobResult.get("actualStartTime").asLong());

        // The result is handed out once: the poll after FINISHED no longer knows the id.
        assertEquals("UNKNOWN", send(executing).get("jobStatus").asText());
    }

    @Test
    void testFindsJobByBeanNameOrClassNameOnly() throws Exception {
        // Both the @Component name and the full class name find the job.
        for (String name : new String[]{"loopJob", LoopJob.class.getName()}) {
            JsonNode test = send("{\"methodFlag\":\"TEST\",\"classFullPath\":\"" + name + "\"}");
            assertTrue(test.get("success").asBoolean());
            assertEquals("Test Success!", test.get("result").asText());
        }

        JsonNode blank = send("{\"methodFlag\":\"TEST\",\"classFullPath\":\" \"}");
        assertFalse(blank.get("success").asBoolean());
        assertEquals("Class full path is null.", blank.get("result").asText());

        // Neither an unknown bean name nor a prefix of the class name matches; the error starts
        // with the name tried.
        for (String name : new String[]{"noSuchJob", "com.brabemex.testapp.Loop"}) {
            JsonNode unknown = send("{\"methodFlag\":\"TEST\",\"classFullPath\":\"" + name + "\"}");
            assertFalse(unknown.get("success").asBoolean());
            assertTrue(unknown.get("result").asText().startsWith(name));
        }
    }

    @Test
    void unknownJobOrIdIsAnsweredWithoutRunningAnything() throws Exception {
        JsonNode invoke = send("{\"methodFlag\":\"INVOKE\",\"classFullPath\":\"noSuchJob\",\"jobDetailId\":2,\"param\":\"p2\"}");
        assertFalse(invoke.get("success").asBoolean());
        assertNotNull(invoke.get("errorMsg").textValue());
        // A failed INVOKE leaves no run behind, so polling id 2 gives UNKNOWN.
        assertEquals("UNKNOWN", send("{\"methodFlag\":\"EXECUTING\",\"jobDetailId\":2}").get("jobStatus").asText());

        // Stopping an id that never ran still reports success.
        JsonNode stop = send("{\"methodFlag\":\"STOP\",\"jobDetailId\":3}");
        assertTrue(stop.get("success").asBoolean());
        assertTrue(stop.get("stopDetail").asText().startsWith("jobDetailId:3 "));
    }

    @Test
    void bodyThatIsNoJobRequestGetsTheErrorMsg() throws Exception {
        for (String body : new String[]{"", "{\"classFullPath\":\"loopJob\"}"}) {
            assertEquals("Http request needs [JobRequest] param.", send(body).get("errorMsg").asText());
        }
    }

}
