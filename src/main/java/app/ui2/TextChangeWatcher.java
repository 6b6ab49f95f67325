/*
 * Writes edited text back into a list item, at a position fixed when the watcher is made. Kind 0
 * sets the text on a Hint in a HintAdapter's items. Any other kind sets the text on a Listofdata
 * in a CategoryAdapter's items. Only afterTextChanged does work; the other two callbacks return at
 * once.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevio.design.digital.businessadsmaker.model.Listofdata;
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Hint;

public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final RecyclerView.Adapter<?> adapter; // HintAdapter (kind=0), DataListAdapter (other kinds)
    public final int position;

    public TextChangeWatcher(RecyclerView.Adapter<?> adapter, int i, int i2) {
        this.kind = i2;
        this.adapter = adapter;
        this.position = i;
    }

    private final void handleA(int i, int i2, int i3, CharSequence charSequence) {}
    private final void handleB(int i, int i2, int i3, CharSequence charSequence) {}
    private final void handleC(int i, int i2, int i3, CharSequence charSequence) {}
    private final void handleD(int i, int i2, int i3, CharSequence charSequence) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // The stored adapter must match the kind, or this cast throws.
                HintAdapter hintAdapter = (HintAdapter) this.adapter;
                int i = this.position;
                // In kind 0 any failure, such as a bad position or an item of the wrong type, is
                // swallowed and the edit is lost. The default branch has no such guard, so the
                // same failure there is thrown.
                try {
                    ((Hint) hintAdapter.items.get(i)).setTextTv(String.valueOf(editable));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // String.valueOf turns a null Editable into the text "null".
                CategoryAdapter dataListAdapter = (CategoryAdapter) this.adapter;
                ((Listofdata) dataListAdapter.items.get(this.position)).setText(String.valueOf(editable));
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
