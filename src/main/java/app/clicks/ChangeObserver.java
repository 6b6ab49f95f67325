/*
 * Receives androidx Observer callbacks and picks a handling branch by the kind fixed at
 * construction, casting each value to the type that branch expects.
 */
package app.clicks;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity;

public final class ChangeObserver implements Observer {

    /**
     * Chooses the branch in onChanged: 0, 1 and 2 pick their own cases, and any other value falls
     * to the default.
     */
    public final int kind;

    public ChangeObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                // The cast sits outside the try, so a non-Boolean value throws ClassCastException
                // instead of reaching the else log; a null value is logged as "null".
                Boolean anyChanges = (Boolean) value;
                try {
                    String message =
                            "onViewCreated: anyChanges " + anyChanges;
                    Log.d("TAG", message);
                } catch (Exception e) {
                    String message =
                            "onViewCreated: anyChanges else";
                    Log.d("TAG", message);
                }
                break;
            }
            case 1: {
                Boolean hasAd = (Boolean) value;
                break;
            }
            case 2: {
                String event = (String) value;
                int tag = StoreActivity.Companion.getINDEX();
                break;
            }
            default: {
                Boolean saved = (Boolean) value;
                int tag = StoreActivity.Companion.getINDEX();
                break;
            }
        }
    }
}
