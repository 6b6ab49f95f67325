/*
 * Row holder for a native-ad grid cell; its binding stays null until assigned.
 */
package app.ui2;

import android.view.View;

import com.brirevio.design.digital.businessadsmaker.databinding.LayoutNativeAdRcvBinding;
import app.scroll.BaseViewHolder;

public final class GridHolder extends BaseViewHolder {
    public LayoutNativeAdRcvBinding binding;

    public GridHolder(View view) {
        super(view);
    }
}
