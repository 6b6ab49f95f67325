/*
 * Declares a runtime-retained annotation with one string value, empty if not given.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Text {
    String value() default "";
}
