/*
 * Runtime method annotation that carries a data source name, which is devOps when left unset.
 */
package cn.weltetia.core.mp.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DataSourceSwitch {
    String value() default "devOps";
}
