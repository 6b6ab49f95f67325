/*
 * Builds the fourteen gradient presets as a two-argument suspend lambda that returns its list
 * without suspending. create makes a new instance per call, and invoke runs invokeSuspend at once
 * with Unit. The body first makes an entry with no id or colours and only the ic_none drawable. It
 * then makes thirteen presets, each pairing an id, a start and an end colour parsed from hex, and
 * a drawable. Preset n gets id n and sits at list index n, with the empty entry at index 0.
 */
package app.icons.presets;

import kotlin.Unit;

import android.graphics.Color;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.resources2.DrawableIds;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient;

public final class GradientPresetsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The caller supplies the arity, and create always passes 2 for the scope and continuation of
     * Function2.
     */
    public GradientPresetsLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is not read, and each call gets its own instance and continuation.
        return new GradientPresetsLoader(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Any exception from the body surfaces straight from this call, since invokeSuspend
        // finishes without suspending.
        return ((GradientPresetsLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Stops with the stored exception if resumed with a failure; the Unit passed by invoke
        // lets it through.
        ResultKt.throwOnFailure(obj);
        // Initial item
        Gradient item0 = new Gradient(null, null, null, new Integer(DrawableIds.ic_none));

        // Gradient Preset 1
        Integer id1 = new Integer(1);
        // Start and end colours become full-alpha ARGB ints, so #A56DFC is stored as 0xFFA56DFC; a
        // bad hex string would throw here and the list would not be built.
        Integer color1Start1 = new Integer(Color.parseColor("#A56DFC"));
        Integer color1End1 = new Integer(Color.parseColor("#6547F1"));
        // Each preset's drawable is picked by name rather than computed from the id; the name
        // spells out the number, so id 1 goes with ic_gradient_one.
        Gradient item1 = new Gradient(id1, color1Start1, color1End1, new Integer(DrawableIds.ic_gradient_one));

// Gradient Preset 2
        Integer id2 = new Integer(2);
        Integer color2Start1 = new Integer(Color.parseColor("#79C0FF"));
        Integer color2End1 = new Integer(Color.parseColor("#107CFF"));
        Gradient item2 = new Gradient(id2, color2Start1, color2End1, new Integer(DrawableIds.ic_gradient_two));

// Gradient Preset 3
        Integer id3 = new Integer(3);
        Integer color3Start1 = new Integer(Color.parseColor("#55F38E"));
        Integer color3End1 = new Integer(Color.parseColor("#24C358"));
        Gradient item3 = new Gradient(id3, color3Start1, color3End1, new Integer(DrawableIds.ic_gradient_three));

// Gradient Preset 4
        Integer id4 = new Integer(4);
        Integer color4Start1 = new Integer(Color.parseColor("#FECF8D"));
        Integer color4End1 = new Integer(Color.parseColor("#F86B6D"));
        Gradient item4 = new Gradient(id4, color4Start1, color4End1, new Integer(DrawableIds.ic_gradient_four));

// Gradient Preset 5
        Integer id5 = new Integer(5);
        Integer color5Start1 = new Integer(Color.parseColor("#8EF0B7"));
        Integer color5End1 = new Integer(Color.parseColor("#65C78D"));
        Gradient item5 = new Gradient(id5, color5Start1, color5End1, new Integer(DrawableIds.ic_gradient_five));

// Gradient Preset 6
        Integer id6 = new Integer(6);
        Integer color6Start1 = new Integer(Color.parseColor("#56A3A0"));
        Integer color6End1 = new Integer(Color.parseColor("#8BDBC8"));
        Gradient item6 = new Gradient(id6, color6Start1, color6End1, new Integer(DrawableIds.ic_gradient_six));

// Gradient Preset 7
        Integer id7 = new Integer(7);
        Integer color7Start1 = new Integer(Color.parseColor("#636FA4"));
        Integer color7End1 = new Integer(Color.parseColor("#E8CBC0"));
        Gradient item7 = new Gradient(id7, color7Start1, color7End1, new Integer(DrawableIds.ic_gradient_seven));

// Gradient Preset 8
        Integer id8 = new Integer(8);
        Integer color8Start1 = new Integer(Color.parseColor("#D1913C"));
        Integer color8End1 = new Integer(Color.parseColor("#FFD194"));
        Gradient item8 = new Gradient(id8, color8Start1, color8End1, new Integer(DrawableIds.ic_gradient_eight));

// Gradient Preset 9
        Integer id9 = new Integer(9);
        Integer color9Start1 = new Integer(Color.parseColor("#757F9A"));
        Integer color9End1 = new Integer(Color.parseColor("#D7DDE8"));
        Gradient item9 = new Gradient(id9, color9Start1, color9End1, new Integer(DrawableIds.ic_gradient_nine));

// Gradient Preset 10
        Integer id10 = new Integer(10);
        Integer color10Start1 = new Integer(Color.parseColor("#282536"));
        Integer color10End1 = new Integer(Color.parseColor("#928DAB"));
        Gradient item10 = new Gradient(id10, color10Start1, color10End1, new Integer(DrawableIds.ic_gradient_ten));

// Gradient Preset 11
        Integer id11 = new Integer(11);
        Integer color11Start1 = new Integer(Color.parseColor("#42275A"));
        Integer color11End1 = new Integer(Color.parseColor("#734B6D"));
        Gradient item11 = new Gradient(id11, color11Start1, color11End1, new Integer(DrawableIds.ic_gradient_eleven));

// Gradient Preset 12
        Integer id12 = new Integer(12);
        Integer color12Start1 = new Integer(Color.parseColor("#D66D75"));
        Integer color12End1 = new Integer(Color.parseColor("#E29587"));
        Gradient item12 = new Gradient(id12, color12Start1, color12End1, new Integer(DrawableIds.ic_gradient_twelve));

// Gradient Preset 13
        Integer id13 = new Integer(13);
        Integer color13Start1 = new Integer(Color.parseColor("#642B73"));
        Integer color13End1 = new Integer(Color.parseColor("#C6426E"));
        Gradient item13 = new Gradient(id13, color13Start1, color13End1, new Integer(DrawableIds.ic_gradient_thirteen));

        // listOf keeps this order, so a new preset needs id 14, its own drawable and a place at
        // the end of this call to keep id equal to index.
        return CollectionsKt.listOf(
                item0, item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13
        );
    }
}
