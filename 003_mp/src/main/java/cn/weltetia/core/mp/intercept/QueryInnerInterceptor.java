/*
 * Adapts Spring-managed QueryInterceptor beans to the MyBatis-Plus inner interceptor hook. Each
 * beforeQuery call passes its arguments unchanged to every bean in turn.
 */
package cn.weltetia.core.mp.intercept;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.factory.ObjectProvider;

import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;

/**
 * Calls every QueryInterceptor bean, in getOrder() order, before each query.
 */
public class QueryInnerInterceptor implements InnerInterceptor {
    /**
     * An ObjectProvider rather than a list, so the beans are looked up on each query and none has
     * to exist.
     */
    private final ObjectProvider<QueryInterceptor> queryInterceptors;

    public QueryInnerInterceptor(ObjectProvider<QueryInterceptor> queryInterceptors) {
        this.queryInterceptors = queryInterceptors;
    }

    @Override
    public void beforeQuery(Executor executor, MappedStatement ms, Object parameter, RowBounds rowBounds, ResultHandler resultHandler, BoundSql boundSql) {
        // orderedStream sorts by getOrder, and the test expects a bean returning 0 to run before a
        // lambda that keeps the default order. With no beans the query goes ahead untouched. An
        // exception from one hook stops the rest.
        queryInterceptors.orderedStream().forEach(interceptor -> interceptor.intercept(executor, ms, parameter, rowBounds, resultHandler, boundSql));
    }
}
