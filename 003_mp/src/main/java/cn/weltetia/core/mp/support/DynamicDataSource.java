/*
 * Routes each JDBC call to one of several data sources, picked by the key from
 * DbContextHolder.getDbType(), and lets sources be added while running. The constructor and
 * setTargetDataSources give the target map to the Spring base class and also keep it in
 * dynamicTargetDataSources; setDataSources builds and tests a source, puts it into that map and
 * rebuilds the routing table.
 */
package cn.weltetia.core.mp.support;

import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
    private static final Logger log = LoggerFactory.getLogger(DynamicDataSource.class);
    /**
     * Same map object the caller passed in, so new entries change the caller's map; it stays null
     * after the no-argument constructor until setTargetDataSources runs.
     */
    private Map<Object, Object> dynamicTargetDataSources;

    public DynamicDataSource() {
    }

    public DynamicDataSource(DataSource defaultTargetDataSource, Map<Object, Object> targetDataSources) {
        setDefaultTargetDataSource(defaultTargetDataSource);
        setTargetDataSources(targetDataSources);
        this.dynamicTargetDataSources = targetDataSources;
        // 必须添加此行，否则新增数据源无法加载
        super.afterPropertiesSet();
    }

    @Override
    protected DataSource determineTargetDataSource() {
        return super.determineTargetDataSource();
    }

    @Override
    public void setTargetDataSources(Map<Object, Object> targetDataSources) {
        super.setTargetDataSources(targetDataSources);
        this.dynamicTargetDataSources = targetDataSources;
    }

    @Override
    public void setDefaultTargetDataSource(Object defaultTargetDataSource) {
        super.setDefaultTargetDataSource(defaultTargetDataSource);
    }

    @Override
    protected Object determineCurrentLookupKey() {
        // A key with no entry in the map falls back to the default target.
        return DbContextHolder.getDbType();
    }

    public void setDataSources(String name, String driverName, String url, String username, String password) {
        try {
            DataSource dataSource = DataSourceBuilder.create()
                    .driverClassName(driverName)
                    .url(url)
                    .username(username)
                    .password(password).build();
            // 测试连通
            dataSource.getConnection().close();
            // Reusing a name replaces its entry; the old source is closed only after routing has
            // been rebuilt.
            Object earlier = this.dynamicTargetDataSources.put(name, dataSource);
            setTargetDataSources(dynamicTargetDataSources);
            // 必须添加此行，否则新增数据源无法加载
            super.afterPropertiesSet();
            if (earlier instanceof AutoCloseable closeable) {
                closeable.close();
            }
            log.info("数据源初始化成功------>" + name);
        } catch (Exception e) {
            // A failed connection test leaves the map unchanged.
            throw new IllegalStateException("[" + name + "]：数据源连接失败！");
        }
    }
}
