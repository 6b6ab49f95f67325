/*
 * Plain holder for the views of a text input bar. The constructor stores every argument except the
 * first container, so no field keeps that layout. inputContainer holds the second layout, named
 * mainContainer.
 */
package app.ui.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputBarBinding {
    public final ImageButton addButton;
    public final ConstraintLayout inputContainer;
    public final EditText messageInput;
    public final ImageButton sendButton;
    public final EditText titleInput;
    public final View dividerView;

    public InputBarBinding(ConstraintLayout container, ImageButton addImgBtn, ImageButton sendButton, EditText messageET, EditText titleET, ConstraintLayout mainContainer, View view) {
        this.addButton = addImgBtn;
        this.sendButton = sendButton;
        this.messageInput = messageET;
        this.titleInput = titleET;
        this.inputContainer = mainContainer;
        this.dividerView = view;
    }

}
