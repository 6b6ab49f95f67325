// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

/** The activity that hosts full-screen ads. No ad is ever loaded, so it has nothing to show and closes. */
public final class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
