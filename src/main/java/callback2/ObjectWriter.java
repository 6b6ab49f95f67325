/*
 * Declares one write callback that takes two objects and may throw IOException.
 */
package callback2;

import java.io.IOException;

public interface ObjectWriter {
    void write(Object object, Object object2) throws IOException;
}
