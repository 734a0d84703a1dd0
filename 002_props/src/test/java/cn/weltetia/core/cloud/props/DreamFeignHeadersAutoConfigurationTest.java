/*
 * Starts a minimal context with the headers auto-configuration and Spring Cloud refresh support,
 * then checks the first binding. It then changes a property and confirms that the bean fetched
 * earlier picks up the new value.
 */
package cn.weltetia.core.cloud.props;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.util.TestPropertyValues;
import org.springframework.cloud.autoconfigure.ConfigurationPropertiesRebinderAutoConfiguration;
import org.springframework.cloud.autoconfigure.RefreshAutoConfiguration;
import org.springframework.cloud.context.environment.EnvironmentChangeEvent;
import org.springframework.cloud.context.scope.refresh.RefreshScope;

class DreamFeignHeadersAutoConfigurationTest {

    @Test
    void bindsAndRebindsOnRefresh() {
        // RefreshAutoConfiguration and ConfigurationPropertiesRebinderAutoConfiguration make the
        // EnvironmentChangeEvent below rebind properties beans; without them the bean would keep
        // X-Try.
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(DreamFeignHeadersAutoConfiguration.class,
                        RefreshAutoConfiguration.class, ConfigurationPropertiesRebinderAutoConfiguration.class))
                .withPropertyValues("dream.feign.headers.account=X-Try")
                .run(context -> {
                    DreamFeignHeadersProperties headers = context.getBean(DreamFeignHeadersProperties.class);
                    assertEquals("X-Try", headers.getAccount());
                    // The pattern property is never set here, so the expected value has to come
                    // from a default outside the supplied properties.
                    assertEquals("Dream*", headers.getPattern());
                    // The order matters: the new value must be in the environment before the event
                    // is published, because the rebinder reads the environment when it handles the
                    // event.
                    TestPropertyValues.of("dream.feign.headers.account=X-New").applyTo(context);
                    context.publishEvent(new EnvironmentChangeEvent(context, Set.of("dream.feign.headers.account")));
                    context.getBean(RefreshScope.class).refreshAll();
                    // headers is the reference fetched before the change, so this shows the
                    // existing instance was rebound in place.
                    assertEquals("X-New", headers.getAccount());
                });
    }
}
