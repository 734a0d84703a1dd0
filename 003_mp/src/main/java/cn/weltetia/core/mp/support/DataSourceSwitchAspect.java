package cn.weltetia.core.mp.support;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import cn.weltetia.core.mp.anno.DataSourceSwitch;

/**
 * Routes a method marked with DataSourceSwitch to the named data source for the call.
 */
@Aspect
public class DataSourceSwitchAspect {

    @Around("@annotation(dataSourceSwitch)")
    public Object around(ProceedingJoinPoint point, DataSourceSwitch dataSourceSwitch) throws Throwable {
        DbContextHolder.setDbType(dataSourceSwitch.value());
        try {
            return point.proceed();
        } finally {
            DbContextHolder.clearDbType();
        }
    }
}
