/*
 * Starts the example as a Spring Boot application, with the xjob client switched on by
 * @EnableXJob.
 */
package com.brabemex.example;

import com.brabemex.xjob.annotation.EnableXJob;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@EnableXJob
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

}
