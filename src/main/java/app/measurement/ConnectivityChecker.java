/*
 * Network task whose helpers drain an HTTP response body into a byte array and report whether an
 * active, connected network exists; it also declares that it allows no retry.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ConnectivityChecker extends NetworkTask {
    public ConnectivityChecker(MeasurementManager measurement) {
        super(measurement);
    }

    public static byte[] readAllBytes(HttpURLConnection httpURLConnection) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = httpURLConnection.getInputStream();
            byte[] buf = new byte[1024];
            while (true) {
                int len = inputStream.read(buf);
                // read returns -1 at end of stream; since buf is never empty, the loop stops only
                // there, and a zero-byte body yields an empty array.
                if (len <= 0) {
                    break;
                }
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } finally {
            // Only the input stream is closed; this method does not disconnect the connection
            // itself.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    @Override
    public final boolean allowsRetry() {
        return false;
    }

    public final boolean isNetworkAvailable() {
        assertConnected();
        ConnectivityManager connectivityManager = (ConnectivityManager) ((AppContext) appContext).context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException securityException) {
                // without permission the network counts as unavailable
            }
        }
        // Without a ConnectivityManager, without the network-state permission, or with no active
        // network, the result is false.
        boolean availableValue = false;
        if (activeNetworkInfo != null) {
            availableValue = activeNetworkInfo.isConnected();
        }
        return availableValue;
    }
}
