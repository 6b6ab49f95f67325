package app.sticker2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.os.Handler;
import android.os.Looper;

import com.valrero.vision.stickerview.StickerView;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 tells the callback (true: the sticker is laid out) after a 10 ms delay on the main thread;
 * any other mode tells it right away.
 */
public final class StickerDelayedAction implements Function0 {
    public final int mode;
    public final Function1<? super Boolean, Unit> callback;
    public final StickerItemView view;

    public StickerDelayedAction(Function1<? super Boolean, Unit> callback, StickerItemView sticker, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.view = sticker;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;

        StickerItemView sticker = view;

        Function1<? super Boolean, Unit> callback = this.callback;
        // The editor's action is optional (StickerView passes null when nobody waits for the layout).
        if (callback == null) {
            return unit;
        }

        switch (mode) {
            case 0:
                int unused = StickerView.DEFAULT_VALUE;
                // The delayed runnable is built with mode 1, so it passes the value straight to the
                // callback.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(1, callback, Boolean.TRUE), 10);
                return unit;
            case 1:
                int unused2 = StickerView.DEFAULT_VALUE;
                callback.invoke(Boolean.TRUE);
                return unit;
            default:
                int unused3 = StickerView.DEFAULT_VALUE;
                callback.invoke(Boolean.TRUE);
                return unit;
        }
    }
}
