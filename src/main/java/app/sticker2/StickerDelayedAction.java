package app.sticker2;

import kotlin.Unit;
import app.functions.Callback2;

import android.os.Handler;
import android.os.Looper;

import com.valrero.vision.stickerview.StickerView;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 passes the sticker to the callback after a 10 ms delay on the main thread; any other mode
 * passes it right away.
 */
public final class StickerDelayedAction implements Function0 {
    public final int mode;
    public final Callback2 callback;
    public final StickerItemView view;

    public StickerDelayedAction(Callback2 callback, StickerItemView sticker, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.view = sticker;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;

        StickerItemView sticker = view;

        Callback2 callback = this.callback;

        switch (mode) {
            case 0:
                int unused = StickerView.DEFAULT_VALUE;
                // The delayed runnable is built with mode 1, so it passes the sticker straight to
                // the callback.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(1, callback, sticker), 10);
                return unit;
            case 1:
                int unused2 = StickerView.DEFAULT_VALUE;
                callback.invoke(sticker);
                return unit;
            default:
                int unused3 = StickerView.DEFAULT_VALUE;
                callback.invoke(sticker);
                return unit;
        }
    }
}
