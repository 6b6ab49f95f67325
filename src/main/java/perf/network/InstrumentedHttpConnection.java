/*
 * Wraps an HttpURLConnection and mirrors its calls into a NetworkRequestMetricBuilder, sharing one
 * r_2 instance. The constructor records the URL. connect and recordRequestMethod stamp a connect
 * start once, and getResponseCode and getResponseMessage stamp a response start once, each guarded
 * by a -1 sentinel. Stream results are wrapped in InstrumentedInputStream or
 * InstrumentedOutputStream with the same builder and r_2, while non-stream content is recorded
 * directly. An IOException in a guarded call goes to CommonHelpers.recordAndFinish and is then
 * rethrown.
 */
package perf.network;

import app.util2.CommonHelpers;

import com.google.firebase.perf.util.r_2;
import com.google.protobuf.D_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import logging.AndroidLogger;

import metrics.NetworkRequestMetricBuilder;

import protos.NetworkRequestMetric;

public final class InstrumentedHttpConnection {
    public static final AndroidLogger LOGGER = AndroidLogger.getInstance();
    public final HttpURLConnection connection;
    public final NetworkRequestMetricBuilder metrics;
    /**
     * Shared with every wrapped stream, so all readings for this request come from one r_2
     * instance.
     */
    public final r_2 timer;
    /**
     * -1 means not yet stamped; the first call to recordRequestMethod or connect replaces it, and
     * later calls leave it alone.
     */
    public long connectStartTime = -1;
    /**
     * Stays -1 until the first getResponseCode or getResponseMessage call stores timer.a() here.
     */
    public long responseStartTime = -1;

    public InstrumentedHttpConnection(HttpURLConnection connection, r_2 timer, NetworkRequestMetricBuilder builder) {
        this.connection = connection;
        this.metrics = builder;
        this.timer = timer;
        // Recorded at construction, so the URL is on the builder even if no other method is ever
        // called.
        builder.setUrl(connection.getURL().toString());
    }

    // Starts the timer on first use and records the HTTP method, falling back to POST or GET.
    public final void recordRequestMethod() {
        long startTime = connectStartTime;
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        // Only the first call reaches d() and g(); for example, connect followed by getInputStream
        // stamps once, in connect.
        if (startTime == -1) {
            r_2 timer = this.timer;
            timer.d();
            long now = timer.a;
            connectStartTime = now;
            networkRequestMetricBuilder.g(now);
        }
        HttpURLConnection httpURLConnection = connection;
        String requestMethod = httpURLConnection.getRequestMethod();
        // getRequestMethod is checked first, and the doOutput flag is consulted only when it
        // returns null.
        if (requestMethod != null) {
            networkRequestMetricBuilder.setHttpMethod(requestMethod);
        } else if (httpURLConnection.getDoOutput()) {
            networkRequestMetricBuilder.setHttpMethod("POST");
        } else {
            networkRequestMetricBuilder.setHttpMethod("GET");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality, hashCode and toString all defer to the wrapped connection.
        return connection.equals(obj);
    }

    public final Object getContent() throws IOException {
        r_2 timer = this.timer;
        recordRequestMethod();
        HttpURLConnection httpURLConnection = connection;
        // getResponseCode runs before the try, so an IOException from it propagates without
        // reaching recordAndFinish.
        int responseCode = httpURLConnection.getResponseCode();
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        networkRequestMetricBuilder.setHttpResponseCode(responseCode);
        try {
            Object content = httpURLConnection.getContent();
            // A stream result is wrapped, and the remaining measurements are left to
            // InstrumentedInputStream with the same builder and r_2.
            if (content instanceof InputStream) {
                networkRequestMetricBuilder.setResponseContentType(httpURLConnection.getContentType());
                return new InstrumentedInputStream((InputStream) content, networkRequestMetricBuilder, timer);
            }
            // Any other content is complete here, so its content type and length go straight to
            // the builder, followed by j with timer.a() and then b().
            networkRequestMetricBuilder.setResponseContentType(httpURLConnection.getContentType());
            networkRequestMetricBuilder.i(httpURLConnection.getContentLength());
            networkRequestMetricBuilder.j(timer.a());
            networkRequestMetricBuilder.b();
            return content;
        } catch (IOException e) {
            // The same builder fills both builder arguments, and the caught exception is rethrown
            // unchanged so callers see the connection's own error.
            CommonHelpers.recordAndFinish(timer, networkRequestMetricBuilder, networkRequestMetricBuilder);
            throw e;
        }
    }

    /**
     * Follows the same flow as getContent but forwards the class list to getContent(Class[]).
     */
    public final Object getContentWithTypes(Class[] classes) throws IOException {
        r_2 timer = this.timer;
        recordRequestMethod();
        HttpURLConnection httpURLConnection = connection;
        int responseCode = httpURLConnection.getResponseCode();
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        networkRequestMetricBuilder.setHttpResponseCode(responseCode);
        try {
            Object content = httpURLConnection.getContent(classes);
            if (content instanceof InputStream) {
                networkRequestMetricBuilder.setResponseContentType(httpURLConnection.getContentType());
                return new InstrumentedInputStream((InputStream) content, networkRequestMetricBuilder, timer);
            }
            networkRequestMetricBuilder.setResponseContentType(httpURLConnection.getContentType());
            networkRequestMetricBuilder.i(httpURLConnection.getContentLength());
            networkRequestMetricBuilder.j(timer.a());
            networkRequestMetricBuilder.b();
            return content;
        } catch (IOException e) {
            CommonHelpers.recordAndFinish(timer, networkRequestMetricBuilder, networkRequestMetricBuilder);
            throw e;
        }
    }

    public final InputStream getErrorStream() {
        HttpURLConnection httpURLConnection = connection;
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        recordRequestMethod();
        try {
            // A failure here is logged and swallowed, so getErrorStream itself never throws
            // IOException.
            networkRequestMetricBuilder.setHttpResponseCode(httpURLConnection.getResponseCode());
        } catch (IOException e) {
            LOGGER.warn("IOException thrown trying to obtain the response code");
        }
        InputStream errorStream = httpURLConnection.getErrorStream();
        // A null error stream is returned as null rather than wrapped.
        return errorStream != null ? new InstrumentedInputStream(errorStream, networkRequestMetricBuilder, timer) : errorStream;
    }

    public final InputStream getInputStream() throws IOException {
        r_2 timer = this.timer;
        recordRequestMethod();
        HttpURLConnection httpURLConnection = connection;
        int responseCode = httpURLConnection.getResponseCode();
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        networkRequestMetricBuilder.setHttpResponseCode(responseCode);
        // The content type is recorded before the stream is opened, outside the try.
        networkRequestMetricBuilder.setResponseContentType(httpURLConnection.getContentType());
        try {
            InputStream inputStream = httpURLConnection.getInputStream();
            // Null is passed through unwrapped; a real stream carries the builder and r_2 on to
            // InstrumentedInputStream.
            return inputStream != null ? new InstrumentedInputStream(inputStream, networkRequestMetricBuilder, timer) : inputStream;
        } catch (IOException e) {
            CommonHelpers.recordAndFinish(timer, networkRequestMetricBuilder, networkRequestMetricBuilder);
            throw e;
        }
    }

    /**
     * Unlike the read paths, this does not call recordRequestMethod, so it stamps no start time
     * and sets no HTTP method.
     */
    public final OutputStream getOutputStream() throws IOException {
        r_2 timer = this.timer;
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        try {
            OutputStream outputStream = connection.getOutputStream();
            return outputStream != null ? new InstrumentedOutputStream(outputStream, networkRequestMetricBuilder, timer) : outputStream;
        } catch (IOException e) {
            CommonHelpers.recordAndFinish(timer, networkRequestMetricBuilder, networkRequestMetricBuilder);
            throw e;
        }
    }

    public final int getResponseCode() throws IOException {
        recordRequestMethod();
        long startTime = responseStartTime;
        r_2 timer = this.timer;
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        // On the first call only, stores timer.a() in responseStartTime and, after builder.l(),
        // passes it to NetworkRequestMetric.E on builder.b; later calls skip this block.
        if (startTime == -1) {
            long now = timer.a();
            responseStartTime = now;
            D_2 builder = networkRequestMetricBuilder.builder;
            builder.l();
            NetworkRequestMetric.E((NetworkRequestMetric) builder.b, now);
        }
        try {
            // The code is read inside the try, so a failure is routed through recordAndFinish
            // before being rethrown.
            int responseCode = connection.getResponseCode();
            networkRequestMetricBuilder.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            CommonHelpers.recordAndFinish(timer, networkRequestMetricBuilder, networkRequestMetricBuilder);
            throw e;
        }
    }

    public final String getResponseMessage() throws IOException {
        HttpURLConnection httpURLConnection = connection;
        recordRequestMethod();
        long startTime = responseStartTime;
        r_2 timer = this.timer;
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        // Shares the response-start stamp with getResponseCode, so whichever of the two runs first
        // sets it.
        if (startTime == -1) {
            long now = timer.a();
            responseStartTime = now;
            D_2 builder = networkRequestMetricBuilder.builder;
            builder.l();
            NetworkRequestMetric.E((NetworkRequestMetric) builder.b, now);
        }
        try {
            String responseMessage = httpURLConnection.getResponseMessage();
            // The response code is fetched as well, so the builder gets it even when only the
            // message is asked for.
            networkRequestMetricBuilder.setHttpResponseCode(httpURLConnection.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            CommonHelpers.recordAndFinish(timer, networkRequestMetricBuilder, networkRequestMetricBuilder);
            throw e;
        }
    }

    @Override
    public final int hashCode() {
        return connection.hashCode();
    }

    @Override
    public final String toString() {
        return connection.toString();
    }

    /**
     * Stamps the connect start like recordRequestMethod but records no HTTP method.
     */
    public final void connect() throws IOException {
        long startTime = connectStartTime;
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        r_2 timer = this.timer;
        if (startTime == -1) {
            timer.d();
            long now = timer.a;
            connectStartTime = now;
            networkRequestMetricBuilder.g(now);
        }
        try {
            connection.connect();
        } catch (IOException e) {
            CommonHelpers.recordAndFinish(timer, networkRequestMetricBuilder, networkRequestMetricBuilder);
            throw e;
        }
    }
}
