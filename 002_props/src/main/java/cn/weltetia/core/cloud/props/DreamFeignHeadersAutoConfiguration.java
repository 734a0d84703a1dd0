/*
 * Registers DreamFeignHeadersProperties as bound configuration properties through
 * auto-configuration; the class itself declares no beans of its own.
 */
package cn.weltetia.core.cloud.props;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@AutoConfiguration
@EnableConfigurationProperties(DreamFeignHeadersProperties.class)
public class DreamFeignHeadersAutoConfiguration {
}
