/*
 * Declares an annotation with no elements, retained at run time for reflective checks.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Pending {
}
