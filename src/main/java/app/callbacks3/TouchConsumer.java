/*
 * Touch listener that returns true for every kind. Each event is therefore reported as consumed,
 * and the view's own touch handling, such as click detection, is skipped.
 */
package app.callbacks3;

import android.view.MotionEvent;
import android.view.View;

import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity;

public final class TouchConsumer implements View.OnTouchListener {
    public final int kind;

    public TouchConsumer(int kind) {
        this.kind = kind;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {

            case 0:
                int screenId = SearchDataActivity.screenId;
                return true;
            default:
                return true;
        }
    }
}
