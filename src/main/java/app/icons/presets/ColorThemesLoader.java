/*
 * Builds a fixed list of fourteen background and foreground colour pairs, packaged as a
 * two-argument Kotlin suspend lambda. Invoking it goes through create, which makes a fresh
 * instance tied to the caller's continuation, and then invokeSuspend. invokeSuspend parses each
 * hex string into an ARGB int and wraps each pair in a Colors together with its index. Nothing in
 * the body suspends, so the list comes back in one step rather than as the suspension marker.
 * Index k of the returned list holds the Colors built with index k, from 0 to 13.
 */
package app.icons.presets;

import kotlin.Unit;

import android.graphics.Color;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors;

public final class ColorThemesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The arity is passed straight to SuspendLambda, and create always passes 2, matching the
     * scope and continuation arguments of Function2.
     */
    public ColorThemesLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create does not read the scope argument because the body needs no input, and making a
        // new instance per call keeps each run's continuation separate.
        return new ColorThemesLoader(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body directly on the calling thread with Unit as the resume value, so any
        // exception from parsing or construction is thrown to whoever called invoke.
        return ((ColorThemesLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result; on a first start the value
        // is Unit, so this passes.
        ResultKt.throwOnFailure(obj);

        // Theme 0 (White Background, Black Foreground)
        Integer bgColorTheme0 = new Integer(Color.parseColor("#FFFFFF"));
        Integer fgColorTheme0 = new Integer(Color.parseColor("#000000"));
        // The constructor takes the index first, then the value named background, then foreground;
        // keep each index equal to its position in the returned list.
        Colors item0 = new Colors(0, bgColorTheme0, fgColorTheme0);

        // Theme 1 (Light Red Background, Dark Red Foreground)
        Integer bgColorTheme1 = new Integer(Color.parseColor("#FFE6E6"));
        Integer fgColorTheme1 = new Integer(Color.parseColor("#B22727"));
        Colors item1 = new Colors(1, bgColorTheme1, fgColorTheme1);

        // Theme 2 (Light Greyish Background, Dark Teal Foreground)
        Integer bgColorTheme2 = new Integer(Color.parseColor("#E7E6E1"));
        Integer fgColorTheme2 = new Integer(Color.parseColor("#314E52"));
        Colors item2 = new Colors(2, bgColorTheme2, fgColorTheme2);

        // Theme 3 (Very Light Yellow Background, Grayish Green Foreground)
        Integer bgColorTheme3 = new Integer(Color.parseColor("#EFEAD8"));
        Integer fgColorTheme3 = new Integer(Color.parseColor("#5F7161"));
        Colors item3 = new Colors(3, bgColorTheme3, fgColorTheme3);

        // Theme 4 (Light Peach Background, Mauve Foreground)
        Integer bgColorTheme4 = new Integer(Color.parseColor("#F8ECD1"));
        Integer fgColorTheme4 = new Integer(Color.parseColor("#85586F"));
        Colors item4 = new Colors(4, bgColorTheme4, fgColorTheme4);

        // Theme 5 (Tan Background, Orange Foreground)
        Integer bgColorTheme5 = new Integer(Color.parseColor("#ECDBBA"));
        Integer fgColorTheme5 = new Integer(Color.parseColor("#C84B31"));
        Colors item5 = new Colors(5, bgColorTheme5, fgColorTheme5);

        // Theme 6 (Light Blue Background, Dark Blue Foreground)
        Integer bgColorTheme6 = new Integer(Color.parseColor("#D7E9F7"));
        Integer fgColorTheme6 = new Integer(Color.parseColor("#205375"));
        Colors item6 = new Colors(6, bgColorTheme6, fgColorTheme6);

        // Theme 7 (Light Green Background, Medium Green Foreground)
        Integer bgColorTheme7 = new Integer(Color.parseColor("#E9EFC0"));
        Integer fgColorTheme7 = new Integer(Color.parseColor("#4E944F"));
        Colors item7 = new Colors(7, bgColorTheme7, fgColorTheme7);

        // Theme 8 (Very Light Creamish White Background, Pink Foreground)
        Integer bgColorTheme8 = new Integer(Color.parseColor("#F7F5F2"));
        Integer fgColorTheme8 = new Integer(Color.parseColor("#F56D91"));
        Colors item8 = new Colors(8, bgColorTheme8, fgColorTheme8);

        // Theme 9 (Light Cream Background, Orange Foreground)
        Integer bgColorTheme9 = new Integer(Color.parseColor("#FCF0C8"));
        Integer fgColorTheme9 = new Integer(Color.parseColor("#FFB344"));
        Colors item9 = new Colors(9, bgColorTheme9, fgColorTheme9);

        // Theme 10 (Light Grey Background, Cyan Foreground)
        Integer bgColorTheme10 = new Integer(Color.parseColor("#EEEEEE"));
        Integer fgColorTheme10 = new Integer(Color.parseColor("#00C1D4"));
        Colors item10 = new Colors(10, bgColorTheme10, fgColorTheme10);

        // Theme 11 (Very Light Greenish-Whitish Background, Reddish-Pink Foreground)
        Integer bgColorTheme11 = new Integer(Color.parseColor("#E0ECE4"));
        Integer fgColorTheme11 = new Integer(Color.parseColor("#FF4B5C"));
        Colors item11 = new Colors(11, bgColorTheme11, fgColorTheme11);

        // Theme 12 (Light Aqua/Green Background, Teal Foreground)
        Integer bgColorTheme12 = new Integer(Color.parseColor("#A1E3D8"));
        Integer fgColorTheme12 = new Integer(Color.parseColor("#069A8E"));
        Colors item12 = new Colors(12, bgColorTheme12, fgColorTheme12);

        // Theme 13 (Tan/Olive Background, Dark Grey Foreground)
        Integer bgColorTheme13 = new Integer(Color.parseColor("#E0DDAA"));
        Integer fgColorTheme13 = new Integer(Color.parseColor("#203239"));
        Colors item13 = new Colors(13, bgColorTheme13, fgColorTheme13);

        // listOf keeps argument order, so a new theme needs the next index, 14, and must be
        // appended here; a Colors that is built but left out of this call is never returned.
        return CollectionsKt.listOf(
                item0, item1, item2, item3, item4, item5, item6,
                item7, item8, item9, item10, item11, item12, item13
        );
    }
}
