/*
 * Declares a runtime-retained annotation without elements, visible to reflection by presence
 * alone.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Opaque {
}
