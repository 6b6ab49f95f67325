package app.ui.listeners;

import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog;

/**
 * Callbacks for CustomLockDialog events; only onDismiss receives no dialog.
 */
public interface LockDialogListener {
	void onUnlock(CustomLockDialog dialog);
	void onCancelLock(CustomLockDialog dialog);
	void onDismiss();
}
