/*
 * Handles clicks for several list and paint screens from one listener class, with kind choosing
 * the branch. Kinds 0 and 1 apply a picked color to the paint activity or text brush view model
 * and move a color adapter's selection, kind 2 reports a picked Eye to its adapter's listener, and
 * any other kind launches a color-selection coroutine. owner, index and payload are stored untyped
 * and cast per branch, so constructor arguments must match what that kind's branch expects.
 */
package app.clicks;

import app.adapter.EyeAdapter;
import app.ui2.ColorAdapter;
import app.ui2.ColorViewHolder;
import app.ui2.SelectColorCoroutine;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye;

import android.view.View;

import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity;
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.ColorSelectionFragment;
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.TextBrushFragment;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    /**
     * Holds the picked color in kinds 0 and 1, and an adapter position in the others.
     */
    public final int index;
    public final Object payload;

    // kind picks the branch taken in onClick
    public ClickDispatcher(Object owner, int index, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Fixes kind 2, so onClick hands the item to the adapter's listener and selects this position.
     */
    public ClickDispatcher(EyeAdapter adapter, Eye item, int position) {
        this.kind = 2;
        this.owner = adapter;
        this.index = position;
        this.payload = item;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ColorSelectionFragment fragment = (ColorSelectionFragment) this.owner;
                int color = this.index;
                ((PaintMainActivity) fragment.requireActivity()).setBrushColor(color);

                ColorToolAdapter adapter = (ColorToolAdapter) this.payload;
                ColorSelectionFragment host = adapter.fragment;
                ((PaintMainActivity) host.requireActivity()).setBrushColor(color);
                ((PaintMainActivity) host.requireActivity()).setStroke(color);

                // Keeps the previous selection before overwriting it so both rows can be
                // refreshed; indexOf gives -1 when a color is not in the list.
                adapter.lastColor = adapter.selectedColor;
                adapter.selectedColor = color;
                adapter.notifyDataSetChanged();

                adapter.notifyItemChanged(adapter.colors.indexOf(adapter.lastColor));
                adapter.notifyItemChanged(adapter.colors.indexOf(adapter.selectedColor));
                break;
            }
            case 1: {
                TextBrushFragment fragment = (TextBrushFragment) this.owner;
                int color = this.index;
                fragment.getViewModel().setColor(color);

                ToolAdapter adapter = (ToolAdapter) this.payload;
                adapter.lastColor = adapter.selectedColor;
                adapter.selectedColor = color;
                adapter.notifyDataSetChanged();

                adapter.notifyItemChanged(adapter.colors.indexOf(adapter.lastColor));
                adapter.notifyItemChanged(adapter.colors.indexOf(adapter.selectedColor));
                break;
            }
            case 2: {
                EyeAdapter adapter = (EyeAdapter) this.owner;
                adapter.getListener().invoke((Eye) this.payload);
                // selectedPosition is static, so the choice is shared by every EyeAdapter
                // instance, and the full refresh redraws the old and new selections.
                EyeAdapter.selectedPosition = this.index;
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                GlobalScope scope = GlobalScope.INSTANCE;
                ColorViewHolder holder = (ColorViewHolder) this.payload;
                ColorAdapter adapter = (ColorAdapter) this.owner;
                int position = this.index;
                // Runs the selection in GlobalScope with default start, so it is scheduled at once
                // and is not tied to any screen lifecycle.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SelectColorCoroutine(adapter, position, holder));
                break;
            }
        }
    }
}
