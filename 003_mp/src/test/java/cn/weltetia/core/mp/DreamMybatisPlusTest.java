/*
 * Spring Boot integration test for the data-access module. It covers data sources added at runtime
 * with per-call routing, ordered query hooks, the page-size cap and logical deletion. The nested
 * App supplies an ItemService and two QueryInterceptor beans. The hooks write to the shared static
 * CALLS, so the ordering test clears it before querying.
 */
package cn.weltetia.core.mp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import cn.weltetia.core.mp.anno.DataSourceSwitch;
import cn.weltetia.core.mp.base.BaseServiceImpl;
import cn.weltetia.core.mp.intercept.QueryInterceptor;
import cn.weltetia.core.mp.support.DbContextHolder;
import cn.weltetia.core.mp.support.DynamicDataSource;
import jakarta.validation.ConstraintViolationException;

@SpringBootTest(properties = "dream.mybatis-plus.page-limit=2")
class DreamMybatisPlusTest {
    /**
     * Static so that interceptor beans created by Spring can record into it. Every query from any
     * test appends here.
     */
    static final List<String> CALLS = new ArrayList<>();

    @Autowired
    DynamicDataSource dataSource;
    @Autowired
    ItemService service;
    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void switchesDataSource() throws SQLException {
        // Read with no route set, giving the URL of the default connection for the comparisons
        // below.
        String defaultUrl = service.url();
        // The name matches the @DataSourceSwitch value on secondUrl, so that method now reaches
        // this database.
        dataSource.setDataSources("second", "org.h2.Driver", "jdbc:h2:mem:second", "sa", "");
        assertEquals("jdbc:h2:mem:second", service.secondUrl(false));
        // Once the annotated call returns, the route is cleared and plain calls go back to the
        // default.
        assertEquals(defaultUrl, service.url());
        // A throwing annotated method must still leave no route on the thread, which the aspect's
        // finally block ensures.
        assertThrows(IllegalStateException.class, () -> service.secondUrl(true));
        assertNull(DbContextHolder.getDbType());
        // Registering the same name again replaces the target, and the old one is expected to
        // refuse new connections.
        DataSource first = dataSource.getResolvedDataSources().get("second");
        dataSource.setDataSources("second", "org.h2.Driver", "jdbc:h2:mem:second", "sa", "");
        assertThrows(SQLException.class, first::getConnection);

        // An unreachable URL is expected to fail at registration, with a message naming the data
        // source.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> dataSource.setDataSources("bad", "org.h2.Driver", "jdbc:h2:tcp://localhost:1/none", "sa", ""));
        assertTrue(e.getMessage().contains("bad"));
        // An unknown route name is expected to fall back to the default target. The finally clears
        // it so later code on this thread is not routed.
        DbContextHolder.setDbType("unknown");
        try {
            assertEquals(defaultUrl, service.url());
        } finally {
            DbContextHolder.clearDbType();
        }
    }

    @Test
    void runsQueryInterceptorsInOrder() {
        // CALLS outlives each test, so clearing it counts only this query's hooks.
        CALLS.clear();
        service.list();
        // firstInterceptor is declared after lastInterceptor yet must run first, which shows that
        // getOrder sets the order, not declaration order.
        assertEquals(List.of("first", "last"), CALLS);
    }

    @Test
    void limitsPageSize() {
        // The request asks for 10 rows per page, and the pagination interceptor lowers that to the
        // configured 2.
        assertEquals(2, service.page(new Page<>(1, 10)).getRecords().size());
    }

    @Test
    void deletesLogically() {
        assertTrue(service.deleteLogic(List.of("1")));
        // The row is still there with deleted = 1, because logical deletion updates the row
        // instead of removing it.
        assertEquals(1, jdbcTemplate.queryForObject("select deleted from item where id = 1", Integer.class));
        // The MyBatis-Plus list skips logically deleted rows.
        assertTrue(service.list().stream().noneMatch(item -> item.id == 1));
        // Method validation rejects an empty id list before the delete runs.
        assertThrows(ConstraintViolationException.class, () -> service.deleteLogic(List.of()));
    }

    @SpringBootApplication
    static class App {
        @Bean
        ItemService itemService() {
            return new ItemService();
        }

        /**
         * The lambda keeps QueryInterceptor's default getOrder.
         */
        @Bean
        QueryInterceptor lastInterceptor() {
            return (executor, ms, parameter, rowBounds, resultHandler, boundSql) -> CALLS.add("last");
        }

        @Bean
        QueryInterceptor firstInterceptor() {
            // An anonymous class is used so that getOrder can be overridden to 0.
            return new QueryInterceptor() {
                @Override
                public void intercept(Executor executor, MappedStatement ms, Object parameter, RowBounds rowBounds, ResultHandler resultHandler, BoundSql boundSql) {
                    CALLS.add("first");
                }

                @Override
                public int getOrder() {
                    return 0;
                }
            };
        }
    }

    public static class Item {
        public Long id;
        @TableLogic
        public Integer deleted;
    }

    @Mapper
    public interface ItemMapper extends BaseMapper<Item> {
    }

    public static class ItemService extends BaseServiceImpl<ItemMapper, Item> {
        /**
         * The routing DataSource, so each connection follows the route the calling thread holds in
         * DbContextHolder.
         */
        @Autowired
        DataSource dataSource;

        /**
         * Reports which database a connection actually came from. try-with-resources closes the
         * connection after reading its URL.
         */
        public String url() throws SQLException {
            try (Connection connection = dataSource.getConnection()) {
                return connection.getMetaData().getURL();
            }
        }

        @DataSourceSwitch("second")
        public String secondUrl(boolean fail) throws SQLException {
            if (fail) {
                // Thrown after the aspect has set the route, to check that the route is cleared on
                // failure.
                throw new IllegalStateException();
            }
            // This self-call skips the proxy, but the route belongs to the thread, so it still
            // reaches second.
            return url();
        }
    }
}
