/*
 * Reads the whole response body of an HttpURLConnection into a byte array. The component also
 * reports itself as never retryable.
 */
package app.measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class BodyReader extends BaseComponent {
    public BodyReader(AppContext appContext) {
        super(appContext);
    }

    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        InputStream stream = null;
        try {
            // Collects the body in memory with no size cap, so the whole response must fit in the
            // heap.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            stream = connection.getInputStream();
            byte[] tmp = new byte[1024];
            // Copies 1024-byte chunks until read returns -1 (end of stream); any result that is
            // not positive ends the loop and returns what was gathered so far.
            while (true) {
                int n = stream.read(tmp);
                if (n > 0) {
                    buffer.write(tmp, 0, n);
                } else {
                    return buffer.toByteArray();
                }
            }
        } finally {
            // The stream stays null if getInputStream throws, so only a stream that was actually
            // opened is closed.
            if (stream != null) {
                stream.close();
            }
        }
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }
}
