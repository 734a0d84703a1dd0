/*
 * Supplies the data-access beans: a routing DynamicDataSource built from the standard
 * spring.datasource settings, the aspect that picks a route for each annotated call, and a
 * MyBatis-Plus interceptor chain. That chain runs custom query hooks first and pagination second.
 */
package cn.weltetia.core.mp.config;

import java.util.HashMap;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import cn.weltetia.core.mp.intercept.QueryInnerInterceptor;
import cn.weltetia.core.mp.intercept.QueryInterceptor;
import cn.weltetia.core.mp.props.MybatisPlusProperties;
import cn.weltetia.core.mp.support.DataSourceSwitchAspect;
import cn.weltetia.core.mp.support.DynamicDataSource;

/**
 * Running before DataSourceAutoConfiguration defines this DataSource bean first, so Boot's own
 * pooled DataSource configuration backs off.
 */
@AutoConfiguration(before = DataSourceAutoConfiguration.class)
@EnableConfigurationProperties({MybatisPlusProperties.class, DataSourceProperties.class})
public class DreamMybatisPlusAutoConfiguration {

    @Bean
    public DynamicDataSource dataSource(DataSourceProperties properties) {
        // The one spring.datasource connection becomes the default target. The empty map means no
        // named targets exist until they are added at runtime, as the test does with
        // setDataSources.
        return new DynamicDataSource(properties.initializeDataSourceBuilder().build(), new HashMap<>());
    }

    @Bean
    public DataSourceSwitchAspect dataSourceSwitchAspect() {
        return new DataSourceSwitchAspect();
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor(ObjectProvider<QueryInterceptor> queryInterceptors, MybatisPlusProperties properties) {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Inner interceptors run in the order they are added, so the custom query hooks see each
        // query before pagination rewrites it.
        interceptor.addInnerInterceptor(new QueryInnerInterceptor(queryInterceptors));
        PaginationInnerInterceptor pagination = new PaginationInnerInterceptor();
        // Caps the rows per page: with page-limit=2, a request for 10 rows gets 2. overflow
        // decides what happens when the requested page is past the last one.
        pagination.setMaxLimit(properties.getPageLimit());
        pagination.setOverflow(properties.getOverflow());
        interceptor.addInnerInterceptor(pagination);
        return interceptor;
    }
}
