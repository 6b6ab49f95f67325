/*
 * Runnable that re-enables one button of a PaintEditorBinding when run; the action code fixed at
 * construction picks which button.
 */
package app.paint.export;

import app.ui.editor.PaintEditorBinding;

import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity;

public final class EnableViewRunnable implements Runnable {
    public final int action;
    public final PaintEditorBinding binding;

    public EnableViewRunnable(PaintEditorBinding paintEditorBinding, int action) {
        this.action = action;
        this.binding = paintEditorBinding;
    }

    @Override
    public final void run() {
        PaintEditorBinding paintEditorBinding = this.binding;
        // Action 1 enables buttonOne, while 0 and every other value enable buttonThree; for
        // example, action 2 also targets buttonThree.
        switch (this.action) {
            case 0: {
                int code = PaintMainActivity.requestCode;
                paintEditorBinding.buttonThree.setEnabled(true);
                return;
            }
            case 1: {
                int code = PaintMainActivity.requestCode;
                paintEditorBinding.buttonOne.setEnabled(true);
                return;
            }
            default:
                paintEditorBinding.buttonThree.setEnabled(true);
                return;
        }
    }
}
