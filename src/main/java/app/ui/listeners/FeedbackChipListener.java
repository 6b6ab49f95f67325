/*
 * Listener shared by the feedback chips, with kind choosing the behaviour. Kinds 0 to 3 each keep
 * one fixed reason string in target, which must then be a string list. Any other kind treats
 * target as a Chip and forwards the event to the listener in its field i when that field is set.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class FeedbackChipListener implements CompoundButton.OnCheckedChangeListener {
	public final Object target;
	public final int kind;
	
	public FeedbackChipListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (kind) {
			case 0:
				// Checking adds the reason and unchecking removes its first equal entry, so the
				// list mirrors the chip as long as check and uncheck events alternate.
				if (isChecked) {
					((ArrayList<String>) target).add("I don't like the design");
				} else {
					((ArrayList<String>) target).remove("I don't like the design");
				}
				break;
			case 1:
				if (isChecked) {
					((ArrayList<String>) target).add("t doesn't have the function I need");
				} else {
					((ArrayList<String>) target).remove("t doesn't have the function I need");
				}
				break;
			case 2:
				if (isChecked) {
					((ArrayList<String>) target).add("It's not easy to use");
				} else {
					((ArrayList<String>) target).remove("It's not easy to use");
				}
				break;
			case 3:
				if (isChecked) {
					((ArrayList<String>) target).add("It's too complicated");
				} else {
					((ArrayList<String>) target).remove("It's too complicated");
				}
				break;
			default:
				CompoundButton.OnCheckedChangeListener listener = ((Chip) target).i;
				if (listener != null) {
					listener.onCheckedChanged(buttonView, isChecked);
				}
		}
	}
}
