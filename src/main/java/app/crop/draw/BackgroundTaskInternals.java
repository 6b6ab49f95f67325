// Out of the build: R8-merged internals of app.crop.draw.BackgroundTask. Kind 2 (the constructor
// BackgroundTask(UrlLoader)) is the Mobile Ads SDK's URL-building task (F3.UrlLoader, zzbgg remote setting,
// AdViewB request info, desugared j$.util.Objects); nothing in src/main/java constructs it and those classes
// exist in no served library. The app kinds 0 and 1 (CropDrawView undo/redo) stay in BackgroundTask.java.
// Moved verbatim: the imports, the default branches of doInBackground and onPostExecute, and the constructor.

import Ac.AdViewB;
import F3.UrlLoader;
import com.google.android.gms.internal.ads.zzbgg;
import j$.util.Objects;

// doInBackground, default:
            default:
                Void[] voidArr = (Void[]) objArr;
                /**
                 * owner holds the UrlLoader given to the constructor; its request info and base
                 * URL feed the result.
                 */
                UrlLoader urlLoader = (UrlLoader) this.owner;
                Uri.Builder builder = new Uri.Builder();
                // The path segment comes from a remote setting and is appended already encoded, so
                // it must not need escaping.
                builder.scheme("https://").appendEncodedPath((String) zzbgg.zzd.zze());
                /**
                 * Each field read from requestInfo is cast to String, so each must be a String or
                 * null.
                 */
                AdViewB requestInfo = urlLoader.requestInfo;
                /**
                 * The three fixed parameters always come first, in this order: query, pubId,
                 * mappver.
                 */
                builder.appendQueryParameter("query", (String) requestInfo.query);
                builder.appendQueryParameter("pubId", (String) requestInfo.pubId);
                builder.appendQueryParameter("mappver", (String) requestInfo.appVersion);
                /**
                 * The cast requires a TreeMap; any other map type throws ClassCastException here.
                 */
                TreeMap params = (TreeMap) requestInfo.params;
                // TreeMap keys come out sorted, so extra parameters always appear in key order.
                for (String key : (Set<String>) params.keySet()) {
                    // Example: params with keys b and a add a, then b, after mappver.
                    builder.appendQueryParameter(key, (String) params.get(key));
                }
                /**
                 * Only this URI's encoded query is used below; it is joined onto the loader's base
                 * URL, not onto the scheme and path set above.
                 */
                Uri uri = builder.build();
                String baseUrl = urlLoader.getBaseUrl();
                /**
                 * Example: base URL B and encoded query Q give the result B#Q.
                 */
                String encodedQuery = uri.getEncodedQuery();
                // The query goes after "#" as a fragment; String.valueOf turns a null query into
                // "null" only for the length hint.
                return CommonHelpers.buildString(new StringBuilder(baseUrl.length() + 1 + String.valueOf(encodedQuery).length()), baseUrl, "#", encodedQuery);

// onPostExecute, default:
            default:
                /**
                 * str is the URL that doInBackground returned for this task, or null.
                 */
                WebView webView = ((UrlLoader) this.owner).webView;
                // Nothing loads when the view is gone or no URL was built.
                if (webView != null && str != null) {
                    webView.loadUrl(str);
                    return;
                }
                return;

// constructor:
    /**
     * URL-building variant; a null loader fails here rather than later on a background thread.
     */
    public BackgroundTask(UrlLoader urlLoader) {
        // kind 2 sends doInBackground and onPostExecute to their default branches, which cast
        // owner to UrlLoader.
        this.kind = 2;
        Objects.requireNonNull(urlLoader);
        this.owner = urlLoader;
    }
