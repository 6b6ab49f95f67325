/*
 * Declares a runtime-retained annotation whose allowUnsafeNonAsciiValues flag defaults to false.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderFlag {
    boolean allowUnsafeNonAsciiValues() default false;
}
