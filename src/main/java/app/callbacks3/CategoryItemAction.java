/*
 * A no-argument callback bound to a CategoryItemActivity: kind 0 builds a ContextViewModel for
 * that activity, and any other kind closes the activity's search and returns Unit.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity;

import kotlin.jvm.functions.Function0;
import ads.nativead.ContextViewModel;

public final class CategoryItemAction implements Function0 {
    public final int kind;
    public final CategoryItemActivity activity;

    public CategoryItemAction(CategoryItemActivity categoryItemActivity, int kind) {
        this.kind = kind;
        this.activity = categoryItemActivity;
    }

    @Override
    public final Object invoke() {
        // Unit is what the non-zero kind returns, because Function0 must yield a value.
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        CategoryItemActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                return new ContextViewModel(activity);
            default:
                activity.closeSearch();
                return unitValue;
        }
    }
}
