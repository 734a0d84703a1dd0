/*
 * Starts the application, prints the bound Feign header values and the MyBatis-Plus properties,
 * then closes the context.
 */
package cn.weltetia.core.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import cn.weltetia.core.cloud.props.DreamFeignHeadersProperties;
import cn.weltetia.core.mp.props.MybatisPlusProperties;

@SpringBootApplication
public class DreamCoreExampleApplication {

    public static void main(String[] args) {
        // try-with-resources closes the context once the values are printed, rather than leaving
        // the application running.
        try (ConfigurableApplicationContext context = SpringApplication.run(DreamCoreExampleApplication.class, args)) {
            DreamFeignHeadersProperties headers = context.getBean(DreamFeignHeadersProperties.class);
            System.out.println("account=" + headers.getAccount() + ", pattern=" + headers.getPattern() + ", allowed=" + headers.getAllowed());
            // Relies on the toString of MybatisPlusProperties to make the printed output readable.
            System.out.println(context.getBean(MybatisPlusProperties.class));
        }
    }
}
