/*
 * Row holder with a RequestBuilder field that stays null until assigned.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import requests.RequestBuilder;

public final class HolderF extends BaseViewHolder {
    public RequestBuilder requestBuilder;

    public HolderF(View view) {
        super(view);
    }
}
