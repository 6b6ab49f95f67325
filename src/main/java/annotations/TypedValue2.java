/*
 * Declares a runtime-retained annotation with a string value defaulting to empty and an encoding
 * defaulting to "binary".
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypedValue2 {
    String value() default "";

    String encoding() default "binary";
}
