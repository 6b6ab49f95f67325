/*
 * Glide transition that fades from the image view's current drawable to the new one over 300 ms.
 * As a factory it always returns NoTransition, so the fade happens only when transition is called
 * on this object directly.
 */
package app.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.ImageViewTarget;

public final class CrossFadeFactory implements Transition, TransitionFactory {
    @Override
    public Transition createTransition(DataSource imageSource, boolean firstResource) {
        return NoTransition.INSTANCE;
    }

    @Override
    public boolean transition(Object obj, ImageViewTarget<?> holder) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = holder.getView();
        Drawable drawable2 = imageView.getDrawable();
        if (drawable2 == null) {
            // With no current drawable, the fade starts from a transparent ColorDrawable.
            drawable2 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, drawable});
        // With cross-fade off, the old layer stays drawn while the new one fades in over it.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(300);
        imageView.setImageDrawable(transitionDrawable);
        // true tells the caller that the drawable has already been set here.
        return true;
    }
}
