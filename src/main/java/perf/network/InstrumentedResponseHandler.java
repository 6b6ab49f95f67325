/*
 * Wraps an Apache HttpClient ResponseHandler so each response is recorded on a
 * NetworkRequestMetricBuilder before the wrapped handler sees it.
 */
package perf.network;

import com.google.firebase.perf.util.r_2;

import java.io.IOException;

import metrics.NetworkRequestMetricBuilder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public final class InstrumentedResponseHandler implements ResponseHandler {
    public final ResponseHandler delegate;
    public final NetworkRequestMetricBuilder metrics;
    public final r_2 timer;

    public InstrumentedResponseHandler(ResponseHandler delegate, r_2 timer, NetworkRequestMetricBuilder builder) {
        this.delegate = delegate;
        this.timer = timer;
        this.metrics = builder;
    }

    @Override
    public final Object handleResponse(HttpResponse response) throws IOException {
        NetworkRequestMetricBuilder networkRequestMetricBuilder = metrics;
        // Every builder call, including the final b(), runs before delegate.handleResponse, so any
        // work the delegate does happens after them.
        networkRequestMetricBuilder.j(timer.a());
        networkRequestMetricBuilder.setHttpResponseCode(response.getStatusLine().getStatusCode());
        // Length and type are optional: when ResponseHeaders returns null, that setter is simply
        // not called.
        Long contentLength = ResponseHeaders.getContentLength(response);
        if (contentLength != null) {
            networkRequestMetricBuilder.i(contentLength);
        }
        String contentType = ResponseHeaders.getContentType(response);
        if (contentType != null) {
            networkRequestMetricBuilder.setResponseContentType(contentType);
        }
        networkRequestMetricBuilder.b();
        // The delegate's result, or its exception, goes back to the caller untouched.
        return delegate.handleResponse(response);
    }
}
