/*
 * Declares the data-binding base for one animation row. It holds the row's badge image, Lottie
 * animation view and title text, plus public fields that the setters fill and the concrete binding
 * reads when it rebinds. The setters are abstract, so the implementation can mark dirty bits and
 * request a rebind. inflate goes through DataBindingUtil, so the registered mapper creates the
 * concrete binding.
 */
package app.ui.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment;

import app.listeners.ColorChangeListener;
import app.resources2.LayoutRes;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AnimationItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;

    public AnimationItemBinding(
            DataBindingComponent component,
            View root,
            ImageView imageView,
            LottieAnimationView animationView,
            TextView textView) {
        // Zero local observable fields: nothing here is observed, so rebinds come only from the
        // setters.
        super(component, root, 0);
        this.badgeView = imageView;
        this.animationView = animationView;
        this.titleView = textView;
    }

    public abstract void setListener(ColorChangeListener colorChangeListener);

    public abstract void setPosition(Integer integer);

    public abstract void setSelectedPosition(Integer integer);

    public abstract void setPremium(Boolean aBoolean);

    /**
     * The animation's name; it is the row's label and picks the pro badge.
     */
    public abstract void setAnimationName(String animationName);

    /**
     * Inflates item_layout_animation through the binding mapper.
     */
    public static AnimationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutRes.item_layout_animation, root, attachToRoot);
    }

    /**
     * In the implementation, setPosition stores into color and setSelectedPosition into
     * selectedColor; all four are boxed types and may be null.
     */
    public Integer color;
    public Integer selectedColor;
    public Boolean premium;
    public String label;
    /**
     * Typed as AnimationFragment, so the implementation casts whatever ColorChangeListener
     * setListener receives.
     */
    public AnimationFragment listener;

    public final ImageView badgeView;
    public final LottieAnimationView animationView;
    public final TextView titleView;
}
