/*
 * Supplier that hands out one of four fields of a shared PurchaseSyncCallback, picked by the fixed
 * index and cast to the type that slot holds, after a MigrationHelper.checkNotNull call.
 */
package app.provider;

import app.callbacks.TextStickerView;

import app.listener.ProvidedResult;

import app.util.EditorListener;

import app.inject.Supplier;

import app.data.MigrationHelper;
import app.data.PurchaseSyncCallback;

public final class ComponentProvider implements Supplier {
    /**
     * 0 gives store, 1 factory, 2 defaultExtras; any other value, negative included, gives lock.
     */
    public final int index;
    public final PurchaseSyncCallback component;

    public ComponentProvider(PurchaseSyncCallback purchaseSyncCallback, int index) {
        this.index = index;
        this.component = purchaseSyncCallback;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // The cast runs on every get, so a field holding another type fails here with a
                // ClassCastException rather than at construction.
                EditorListener editorListener = (EditorListener) this.component.store;
                MigrationHelper.checkNotNull(editorListener);
                return editorListener;
            case 1:
                TextStickerView textStickerView = (TextStickerView) this.component.factory;
                MigrationHelper.checkNotNull(textStickerView);
                return textStickerView;
            case 2:
                ProvidedResult providedResult = (ProvidedResult) this.component.defaultExtras;
                MigrationHelper.checkNotNull(providedResult);
                return providedResult;
            default:
                ProvidedResult providedResult2 = (ProvidedResult) this.component.lock;
                MigrationHelper.checkNotNull(providedResult2);
                return providedResult2;
        }
    }
}
