/*
 * Seeds two default colour palettes into the private "DATA" preferences when a coroutine runs this
 * body for a splash activity. Each palette is written only when its key is absent, so a list that
 * is already stored is never replaced. Hex strings are parsed into ARGB ints and collected in
 * order through the chained helper. The list is then turned into an int array and saved as a Gson
 * JSON array under "color_list_new" and "effect_color_list_new". The two palettes share every
 * entry except the third.
 */
package app.callbacks3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class ColorPreferenceInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    /**
     * Arity 2 matches the (scope, continuation) pair that invoke receives.
     */
    public ColorPreferenceInitializer(SplashActivity splashActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = splashActivity;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        return new ColorPreferenceInitializer(activity, continuation2);
    }

    /**
     * Builds a fresh instance bound to the same activity, runs its body once with Unit, and
     * returns Unit whatever the body returned.
     */
    public final Object invoke(Object obj, Object obj2) {
        ColorPreferenceInitializer colorPreferenceInitializer = (ColorPreferenceInitializer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        colorPreferenceInitializer.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result, before any preference is read or
        // written.
        ResultKt.throwOnFailure(obj);
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        // The palette is written only when getString returns the null default, meaning the key was
        // never stored.
        if (sharedPreferences.getString("color_list_new", (String) null) == null) {
            ArrayList arrayList = new ArrayList();
            // Each addAndParse call is given the previous int, a hex string and the list. The initial
            // parse and the final add make every call's first argument reach the list.
            int color = addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(Color.parseColor("#ffffff"),
                    "#000000", arrayList), "#ffffff", arrayList), "#0000ff", arrayList), "#008000", arrayList), "#ff0000", arrayList), "#ff6700",
                    arrayList), "#800080", arrayList), "#6f3e15", arrayList), "#ffff28", arrayList), "#fe0aef", arrayList), "#03ffff", arrayList),
                    "#808080", arrayList);
            // Adds the last parsed colour, giving 13 entries in source order; without this add the
            // final hex would never reach the list.
            arrayList.add(new Integer(color));
            // toIntArray unboxes the list so Gson emits a plain JSON number array; "#000000"
            // parses to 0xFF000000 with alpha 255, which is written as -16777216.
            String json = new Gson().toJson(CollectionsKt.toIntArray(arrayList));
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            sharedPreferences.edit().putString("color_list_new", json).apply();
        }
        if (sharedPreferences.getString("effect_color_list_new", (String) null) == null) {
            ArrayList arrayList2 = new ArrayList();
            // Same chain as the first palette, with "#fdfdfd" in place of the second "#ffffff".
            int color2 = addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(addAndParse(Color.parseColor("#ffffff"),
                    "#000000", arrayList2), "#fdfdfd", arrayList2), "#0000ff", arrayList2), "#008000", arrayList2), "#ff0000", arrayList2), "#ff6700",
                    arrayList2), "#800080", arrayList2), "#6f3e15", arrayList2), "#ffff28", arrayList2), "#fe0aef", arrayList2), "#03ffff", arrayList2),
                    "#808080", arrayList2);
            arrayList2.add(new Integer(color2));
            String json2 = new Gson().toJson(CollectionsKt.toIntArray(arrayList2));
            sharedPreferences.edit().putString("effect_color_list_new", json2).apply();
        }
        return Unit.INSTANCE;
    }

    // Adds the previous colour to the list and returns the next one, parsed from its hex string.
    private static int addAndParse(int previous, String hex, ArrayList list) {
        // The int is autoboxed into the raw list.
        list.add(previous);
        return Color.parseColor(hex);
    }
}
