package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A stored field synced from the api object's field named value (empty: the same name); type
 * groups the fields synced together, calculated fields are set by code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SyncField {

    String value() default "";

    int type() default 0;

    boolean calculated() default false;
}
