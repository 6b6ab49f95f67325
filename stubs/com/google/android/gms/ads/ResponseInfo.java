// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Details of an ad response; a no-fill response has no id and no adapter. */
public final class ResponseInfo {
    ResponseInfo() {
    }

    @Nullable
    public String getResponseId() {
        // Always null in this stub; the real class returns the id of the response it describes.
        return null;
    }

    @Nullable
    public String getMediationAdapterClassName() {
        return null;
    }

    @NonNull
    public Bundle getResponseExtras() {
        return new Bundle();
    }

    @NonNull
    @Override
    public String toString() {
        return "{ \"Response ID\": \"null\", \"Mediation Adapter Class Name\": \"null\", \"Adapter Responses\": [] }";
    }
}
