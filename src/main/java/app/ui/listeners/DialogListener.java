package app.ui.listeners;

import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog;

/**
 * Callbacks for CustomDialog events; only onDismiss receives no dialog.
 */
public interface DialogListener {
	void onShow(CustomDialog dialog);
	void onCancel(CustomDialog dialog);
	void onConfirm(CustomDialog dialog);
	void onDismiss();
	void onAction(CustomDialog dialog);
}
