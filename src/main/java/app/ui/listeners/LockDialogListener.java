package app.ui.listeners;

import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog;

/**
 * Callbacks for CustomLockDialog events; only onDismiss receives no dialog.
 */
public interface LockDialogListener {
	void onUnlock(CustomLockDialog dialog);
	void onCancelLock(CustomLockDialog dialog);
	void onDismiss();

	/** The "watch an ad" button of the dialog (CustomLockDialogClickListener action 0). */
	default void onAdUnlock(CustomLockDialog dialog) { onCancelLock(dialog); }

	/** The "go premium" button of the dialog (action 1). */
	default void onProUnlock(CustomLockDialog dialog) { onUnlock(dialog); }
}
