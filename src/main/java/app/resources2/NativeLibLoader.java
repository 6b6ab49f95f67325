/*
 * Loads four native libraries for an application object, as a Kotlin suspend lambda of two
 * arguments. invoke creates a fresh instance bound to the same application and runs its body,
 * which never suspends and returns Unit. The application's nativeLibsLoaded flag is shared state,
 * checked before and again under the application's monitor so runs load one at a time.
 */
package app.resources2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass;

public final class NativeLibLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyApplicationClass $application;

    public NativeLibLoader(MyApplicationClass myApplicationClass, Continuation continuation) {
        super(2, continuation);
        this.$application = myApplicationClass;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NativeLibLoader(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments must be a CoroutineScope and a Continuation, or the casts throw.
        return ((NativeLibLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Loads the native libraries once per application; a failed load is reported to Crashlytics.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (!this.$application.nativeLibsLoaded) {
            MyApplicationClass myApplicationClass = this.$application;
            synchronized (myApplicationClass) {
                // Rechecked under the lock because another run may have finished loading while
                // this one waited.
                if (!myApplicationClass.nativeLibsLoaded) {
                    try {
                        System.loadLibrary("c++_shared");
                        System.loadLibrary("marsxlog");
                        System.loadLibrary("trinity");
                        System.loadLibrary("native-lib");
                        // Set only after all four loads succeed, so any failure leaves it false
                        // and a later run tries again.
                        myApplicationClass.nativeLibsLoaded = true;
                    } catch (UnsatisfiedLinkError e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
