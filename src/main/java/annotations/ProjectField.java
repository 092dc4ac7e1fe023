package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A ProjectData field copied from the project settings. value is the api field name (empty: the
 * field's own name), type the settings group it comes from (0 project, 1 membership, 2 parent
 * project); calculated fields are set by code, not copied.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProjectField {

    String value() default "";

    int type() default 0;

    boolean calculated() default false;

    boolean trackUpdates() default false;
}
