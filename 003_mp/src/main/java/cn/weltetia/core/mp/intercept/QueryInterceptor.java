/*
 * Contract for a hook that receives the executor, mapped statement, parameter, row bounds, result
 * handler and bound SQL of a MyBatis query, with several hooks ranked through Spring's Ordered.
 */
package cn.weltetia.core.mp.intercept;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.springframework.core.Ordered;

public interface QueryInterceptor extends Ordered {
    void intercept(Executor executor, MappedStatement mappedStatement, Object parameter, RowBounds rowBounds, ResultHandler resultHandler, BoundSql boundSql);

    /**
     * Ranks an implementation last unless it overrides this, since lower order values come first.
     */
    default int getOrder() {
        return LOWEST_PRECEDENCE;
    }
}
