/*
 * The coroutine body that walks an ItemModel's image stickers and places each one into a
 * VideoStoryActivity. A sticker with an index goes only into the activity's sticker history, at
 * that position. A sticker without an index goes through addImageSticker, with a base path chosen
 * by whether it is a logo, a URL or neither. create and invoke give each launch a fresh instance
 * and run its body once with Unit.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity;
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem;
import com.brirevio.design.digital.businessadsmaker.model.ItemModel;

public final class ImageStickerLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoStoryActivity activity;
    public final ItemModel model;

    public ImageStickerLoader(ItemModel itemModel, VideoStoryActivity videoStoryActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.model = itemModel;
        this.activity = videoStoryActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ImageStickerLoader(this.model, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImageStickerLoader loader = (ImageStickerLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        loader.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows a failed resume value, so the stickers are processed only on success.
        kotlin.ResultKt.throwOnFailure(obj);
        Iterable<ImageStickerItem> imageSticker = this.model.getImageSticker();
        // A null sticker list means there is nothing to add, and the body still returns Unit.
        if (imageSticker != null) {
            for (ImageStickerItem imageSticker2 : imageSticker) {
                if (imageSticker2.getIndex() != null) {
                    // For example, with a history of size 3, index 3 or 7 appends at the end,
                    // while index 1 inserts at position 1 and shifts later entries right.
                    // Appending past the end avoids the IndexOutOfBoundsException that add(int, E)
                    // throws when the index exceeds the size.
                    if (this.activity.getStickerHistory().size() <= imageSticker2.getIndex().intValue()) {
                        this.activity.getStickerHistory().add(imageSticker2);
                    } else {
                        this.activity.getStickerHistory().add(imageSticker2.getIndex().intValue(), imageSticker2);
                    }
                } else if (imageSticker2.getLogo()) {
                    // Logo stickers resolve against the "logo" folder inside the activity's cache
                    // directory.
                    VideoStoryActivity.addImageSticker(this.activity, imageSticker2, this.activity.getCacheDir() + "/logo/");
                } else if (imageSticker2.getUrl()) {
                    // URL stickers are added with an empty base path.
                    VideoStoryActivity.addImageSticker(this.activity, imageSticker2, "");
                } else {
                    // All other stickers resolve against AppGlobals.lastTitle with a trailing
                    // slash.
                    VideoStoryActivity.addImageSticker(this.activity, imageSticker2, AppGlobals.lastTitle.concat("/"));
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
