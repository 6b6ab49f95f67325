/*
 * Callback receiving a URL, status code, optional IOException, body bytes and headers.
 */
package app.measurement;

import java.io.IOException;
import java.util.Map;

public interface ResponseCallback {
    void onResponse2(String url, int code, IOException error, byte[] body, Map headers);
}
