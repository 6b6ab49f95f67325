/*
 * Supplies the drawable ids of the selectable logos, in order, as a two-argument suspend lambda.
 * create makes a new instance for each run, and invoke calls invokeSuspend with Unit.
 * invokeSuspend returns the list in one step because nothing in it suspends. The list has fourteen
 * entries: ic_none first, ic_gallery_icon second, then twelve logos.
 */
package app.icons.presets;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.resources2.DrawableIds;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

public final class SocialIconsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public SocialIconsLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is not read, and the arity stays 2 for Function2.
        return new SocialIconsLoader(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SocialIconsLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result; the Unit from invoke passes through.
        ResultKt.throwOnFailure(obj);
        // Drawable ids of the selectable logos
        return CollectionsKt.listOf(
                Integer.valueOf(DrawableIds.ic_none),
                Integer.valueOf(DrawableIds.ic_gallery_icon),
                Integer.valueOf(DrawableIds.ic_new_logo_whatsapp),
                Integer.valueOf(DrawableIds.ic_new_logo_facebook),
                Integer.valueOf(DrawableIds.ic_new_logo_twitter),
                Integer.valueOf(DrawableIds.ic_new_logo_instagram),
                Integer.valueOf(DrawableIds.ic_new_logo_youtube),
                Integer.valueOf(DrawableIds.ic_new_logo_snapchat),
                Integer.valueOf(DrawableIds.ic_new_logo_pinterest),
                Integer.valueOf(DrawableIds.ic_new_logo_tiktok),
                Integer.valueOf(DrawableIds.ic_new_logo_linkedin),
                Integer.valueOf(DrawableIds.ic_new_logo_line),
                Integer.valueOf(DrawableIds.ic_new_logo_messenger),
                Integer.valueOf(DrawableIds.ic_new_logo_spotify)
        );
    }

}
