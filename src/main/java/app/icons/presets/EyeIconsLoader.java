/*
 * Builds the list of eye-shape options as a two-argument suspend lambda bound to a view model.
 * invokeSuspend loads thirteen bitmaps one after another through DatabaseProvider.loadBitmap,
 * using the view model's Application as context. It wraps each bitmap in an Eye with its number
 * and a flag. The returned list has a null at index 0, so Eye n sits at index n. There is no
 * suspension point, so all loading happens inside the single invokeSuspend call, on whichever
 * dispatcher runs it.
 */
package app.icons.presets;

import app.dispatch.DatabaseProvider;

import kotlin.Unit;

import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.resources2.DrawableIds;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye;

public final class EyeIconsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source of the Application context; an OptionsViewModel is accepted where an AndroidViewModel
     * is expected.
     */
    public final OptionsViewModel resources;

    public EyeIconsLoader(OptionsViewModel resources, Continuation continuation) {
        super(2, continuation);
        this.resources = resources;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Carries the same view model into each fresh instance, while the scope argument is not
        // read.
        return new EyeIconsLoader(this.resources, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EyeIconsLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Held as an AndroidViewModel only to reach getApplication, which is called once per
        // bitmap below.
        AndroidViewModel viewModel = this.resources;

        // The Eye number follows list position, not the drawable name: Eye 1 uses ic_eye_21 and
        // Eye 6 uses ic_eye_8, so renaming or renumbering drawables does not change the ids.
        Bitmap eye1Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_21), viewModel.getApplication());
        Eye eye1 = new Eye(1, false, eye1Bitmap);

        Bitmap eye2Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_2), viewModel.getApplication());
        Eye eye2 = new Eye(2, false, eye2Bitmap);

        Bitmap eye3Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_3), viewModel.getApplication());
        Eye eye3 = new Eye(3, false, eye3Bitmap);

        Bitmap eye4Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_4), viewModel.getApplication());
        // Ids 4, 7, 10, 12 and 13 are the only ones built with true as the second argument.
        Eye eye4 = new Eye(4, true, eye4Bitmap);

        Bitmap eye5Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_5), viewModel.getApplication());
        Eye eye5 = new Eye(5, false, eye5Bitmap);

        Bitmap eye6Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_8), viewModel.getApplication());
        Eye eye6 = new Eye(6, false, eye6Bitmap);

        Bitmap eye7Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_10), viewModel.getApplication());
        Eye eye7 = new Eye(7, true, eye7Bitmap);

        Bitmap eye8Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_12), viewModel.getApplication());
        Eye eye8 = new Eye(8, false, eye8Bitmap);

        Bitmap eye9Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_14), viewModel.getApplication());
        Eye eye9 = new Eye(9, false, eye9Bitmap);

        Bitmap eye10Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_15), viewModel.getApplication());
        Eye eye10 = new Eye(10, true, eye10Bitmap);

        Bitmap eye11Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_16), viewModel.getApplication());
        Eye eye11 = new Eye(11, false, eye11Bitmap);

        Bitmap eye12Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_19), viewModel.getApplication());
        Eye eye12 = new Eye(12, true, eye12Bitmap);

        Bitmap eye13Bitmap = DatabaseProvider.loadBitmap(new Integer(DrawableIds.ic_eye_20), viewModel.getApplication());
        Eye eye13 = new Eye(13, true, eye13Bitmap);

        // The first slot is intentionally left empty
        return CollectionsKt.listOf(null, eye1, eye2, eye3, eye4, eye5, eye6, eye7, eye8, eye9, eye10, eye11, eye12, eye13);
    }
}
