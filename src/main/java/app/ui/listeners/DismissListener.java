/*
 * Callbacks for a ProDialog's pro action and for its dismissal.
 */
package app.ui.listeners;

import com.brirevio.design.digital.businessadsmaker.dialog.ProDialog;

public interface DismissListener {
	void onProAction(ProDialog dialog);
	void onDismiss();
}
