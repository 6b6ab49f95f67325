package app.ui.listeners;

import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog;

/**
 * Callbacks for CustomDialog events; only onDismiss receives no dialog.
 *
 * CustomDialogClickListener reports four choices: onPositive (first button, btnNagative),
 * onCancel (second button, btnPositive), onDiscard (that second button on the editor's
 * "discard template" dialog) and onNegative (close icon). The listeners name the same choice
 * differently, so each choice runs down a chain of defaults until it reaches the name a listener
 * overrides; a choice nobody handles just closes the dialog (or, for discard, does nothing).
 */
public interface DialogListener {
	// First button (btnNagative, showing the negative text).
	default void onPositive(CustomDialog dialog) { onConfirm(dialog); }
	// (The delete-creations listener names this choice onDialogCancel: the first button carries the
	// negative text, "Cancel", and the second the positive one, "Delete".)
	default void onConfirm(CustomDialog dialog) { onDialogCancel(dialog); }
	default void onDialogCancel(CustomDialog dialog) { onOkClick(dialog); }
	default void onOkClick(CustomDialog dialog) { onDialogAction(dialog); }
	default void onDialogAction(CustomDialog dialog) { dialog.dismiss(); }

	// Second button (btnPositive, showing the positive text).
	default void onCancel(CustomDialog dialog) { onDialogConfirm(dialog); }
	default void onDialogConfirm(CustomDialog dialog) { onCancelClick(dialog); }
	default void onCancelClick(CustomDialog dialog) { onExportClicked(dialog); }
	default void onExportClicked(CustomDialog dialog) { onClose(dialog); }

	// Second button on the editor's discard-template dialog.
	default void onDiscard(CustomDialog dialog) { onDraft(dialog); }
	default void onDraft(CustomDialog dialog) { onAction(dialog); }
	default void onAction(CustomDialog dialog) { onOtherClick(dialog); }
	default void onOtherClick(CustomDialog dialog) { onDialogShown(dialog); }
	default void onDialogShown(CustomDialog dialog) { }

	// Close icon.
	default void onNegative(CustomDialog dialog) { onDialogDismiss(dialog); }
	default void onDialogDismiss(CustomDialog dialog) { onDialogDismissed(dialog); }
	default void onDialogDismissed(CustomDialog dialog) { onCloseClick(dialog); }
	default void onCloseClick(CustomDialog dialog) { onShow(dialog); }
	default void onShow(CustomDialog dialog) { onClose(dialog); }
	default void onClose(CustomDialog dialog) { dialog.dismiss(); }

	void onDismiss();
}
