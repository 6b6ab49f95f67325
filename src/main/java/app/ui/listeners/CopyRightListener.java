package app.ui.listeners;

/**
 * Answers of the copyright dialog: apply, cancel, or save after the dialog has closed.
 */
public interface CopyRightListener {
    void onApply();

    void onCancel();

    void onSave();
}
