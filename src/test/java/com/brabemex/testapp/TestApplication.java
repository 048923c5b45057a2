package com.brabemex.testapp;

import com.brabemex.xjob.annotation.EnableXJob;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The application's part in the tests: it turns the client on as an application does.
 */
@SpringBootApplication
@EnableXJob
public class TestApplication {
}
