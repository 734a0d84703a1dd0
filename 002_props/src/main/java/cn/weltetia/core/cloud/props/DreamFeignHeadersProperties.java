/*
 * Holds header settings bound from the "dream.feign.headers" prefix; RefreshScope lets Spring
 * rebuild the bean when configuration is refreshed, and the class only stores values.
 */
package cn.weltetia.core.cloud.props;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.lang.Nullable;

@RefreshScope
@ConfigurationProperties("dream.feign.headers")
public class DreamFeignHeadersProperties {
    private String account = "X-Dream-Account";
    /**
     * May be set to null, so readers of getPattern must handle that case.
     */
    @Nullable
    private String pattern = "Dream*";
    /**
     * Arrays.asList gives a fixed-size list, so calling add or remove on the default throws
     * UnsupportedOperationException.
     */
    private List<String> allowed = Arrays.asList("X-Real-IP", "x-forwarded-for", "authorization", "dream-auth", "Authorization", "Dream-Auth");

    public String getAccount() {
        return account;
    }

    @Nullable
    public String getPattern() {
        return pattern;
    }

    public List<String> getAllowed() {
        return allowed;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPattern(@Nullable String pattern) {
        this.pattern = pattern;
    }

    public void setAllowed(List<String> allowed) {
        // Keeps the caller's list reference without copying it.
        this.allowed = allowed;
    }
}
