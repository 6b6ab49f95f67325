/*
 * A single callback that gets the clicked view together with the id its ClickListener was built
 * with, so one handler can serve many views.
 */
package app.listeners;

import android.view.View;

/**
 * Receiver of the clicks a ClickListener forwards: a binding implements it and switches on the id
 * of the clicked view (the generated-callback listener of data binding).
 */
public interface ClickHandler {
    void handleClick(View view, int id);
}
