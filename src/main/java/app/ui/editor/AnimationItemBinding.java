package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment;

import app.listeners.ColorChangeListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for animation list items; it declares the same setters as the color row, with the listener
 * narrowed to AnimationFragment.
 */
public abstract class AnimationItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;

    public AnimationItemBinding(
            DataBindingComponent component,
            View root,
            ImageView imageView,
            LottieAnimationView animationView,
            TextView textView) {
        // 0 means no observable local fields.
        super(component, root, 0);
        this.badgeView = imageView;
        this.animationView = animationView;
        this.titleView = textView;
    }

    /**
     * Implementations cast the argument to AnimationFragment, so other ColorChangeListener types
     * fail at runtime.
     */
    public abstract void setListener(ColorChangeListener colorChangeListener);

    public abstract void setColor(Integer integer);

    public abstract void setSelectedColor(Integer integer);

    public abstract void setPremium(Boolean aBoolean);

    public Integer color;
    public Integer selectedColor;
    public Boolean premium;
    public String label;
    public AnimationFragment listener;

    public final ImageView badgeView;
    public final LottieAnimationView animationView;
    public final TextView titleView;
}
