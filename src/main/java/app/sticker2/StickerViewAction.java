/*
 * Action run against a sticker item view and its StickerView, chosen by mode: mode 0 hides the
 * guides and the view's line, then saves undo state if the view's mode is not NONE; mode 1 moves
 * the overlay layout to follow the view; any other mode also resizes and rotates the overlay to
 * match. The overlay is kept overlayOffset pixels larger on every side, so its origin is the
 * view's origin minus that offset.
 */
package app.sticker2;

import kotlin.Unit;
import app.provider.ServiceFactory;
import app.measurement.StringHelper;

import android.util.Log;
import android.widget.FrameLayout;

import com.valrero.vision.stickerview.StickerView;

import kotlin.jvm.functions.Function0;

public final class StickerViewAction implements Function0 {

    public final int mode;
    public final StickerView stickerView;
    public final StickerItemView view;

    public StickerViewAction(int mode, StickerItemView view, StickerView stickerView) {
        this.mode = mode;
        this.stickerView = stickerView;
        this.view = view;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        StickerItemView view = this.view;
        StickerView stickerView = this.stickerView;
        switch (this.mode) {
            case 0:
                int unused = StickerView.DEFAULT_VALUE;
                stickerView.setGuideVisibility(false, false);
                // mShowLine is cleared and the view invalidated so the next draw leaves the line
                // out.
                view.mShowLine = false;
                view.invalidate();
                StringHelper.INSTANCE.logDebug("showLine: ", "FATZ", view.mShowLine);
                if (view.getMCurrentMode() != StickerMode.NONE) {
                    // Undo state is only saved when a mode other than NONE is set, so calls with
                    // no mode active add no undo entry.
                    view.saveUndoRedoState(false, new ServiceFactory(11));
                }
                return unit;
            case 1:
                int unused2 = StickerView.DEFAULT_VALUE;
                // Only the position is updated here; size and rotation are kept from the last full
                // sync in the default branch.
                stickerView.getMLayout().setX(view.getX() - ((float) stickerView.overlayOffset));
                stickerView.getMLayout().setY(view.getY() - ((float) stickerView.overlayOffset));
                Log.d("StickerView", "onMove: " + stickerView.getMLayout().getX() + " " + stickerView.getMLayout().getY());
                return unit;
            default:
                int unused3 = StickerView.DEFAULT_VALUE;
                // Example: a 200 x 100 view with overlayOffset 20 gets a 240 x 140 overlay placed
                // 20 px left of and above the view, a 20 px margin all round.
                stickerView.getMLayout().setLayoutParams(new FrameLayout.LayoutParams(view.getWidth() + (stickerView.overlayOffset * 2), view.getHeight() + (stickerView.overlayOffset * 2)));
                stickerView.getMLayout().requestLayout();
                // Rotation is copied so the overlay turns with the view.
                stickerView.getMLayout().setRotation(view.getRotation());
                stickerView.getMLayout().setX(view.getX() - ((float) stickerView.overlayOffset));
                stickerView.getMLayout().setY(view.getY() - ((float) stickerView.overlayOffset));
                return unit;
        }
    }
}
