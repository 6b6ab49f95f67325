/*
 * A scroll listener that overrides nothing, so every callback keeps RecyclerView's empty default.
 */
package app.creation;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyGlobalState extends RecyclerView.OnScrollListener {
}
