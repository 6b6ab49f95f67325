/*
 * A StickerImageView subtype that adds nothing beyond passing the context to its parent.
 */
package app.sticker2;

import android.content.Context;

public final class StickerTextView extends StickerImageView {

    public StickerTextView(Context context) {
        super(context);
    }
}
