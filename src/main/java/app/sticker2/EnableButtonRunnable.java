/*
 * Runnable that enables the image button it was built with each time it runs.
 */
package app.sticker2;

import android.widget.ImageButton;

import com.valrero.vision.stickerview.StickerView;

public final class EnableButtonRunnable implements Runnable {
    public final int mode;
    public final ImageButton button;

    public EnableButtonRunnable(ImageButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public void run() {
        // Both branches enable the button, so the mode value does not change the outcome.
        switch (mode) {
            case 0:
                int unused = StickerView.DEFAULT_VALUE;
                this.button.setEnabled(true);
                break;

            default:
                int unused2 = StickerView.DEFAULT_VALUE;
                this.button.setEnabled(true);
        }
    }
}
