package app.resources2;

import Fb.B_2;
import Jb.f_2;
import Kb.a;
import Lb.i_2;
import Tb.b_2;
import nd.E_2;
import qa.c_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass;

/**
 * Coroutine body that loads the app's native libraries. It runs at most one successful load per
 * application object.
 */
public final class NativeLibLoader extends i_2 implements b_2 {
    public final MyApplicationClass $application;

    public NativeLibLoader(MyApplicationClass myApplicationClass, f_2 continuation) {
        super(2, continuation);
        this.$application = myApplicationClass;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        return new NativeLibLoader(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create and runs it, so no state carries
        // over between runs.
        return ((NativeLibLoader) create((E_2) obj, (f_2) obj2)).invokeSuspend(B_2.a);
    }

    // Loads the native libraries once per application; a failed load is reported to Crashlytics.
    @Override
    public final Object invokeSuspend(Object obj) {
        a suspended = a.COROUTINE_SUSPENDED;
        c_2.Q(obj);
        // Fast path: skips taking the lock once a previous run has finished loading.
        if (!this.$application.nativeLibsLoaded) {
            MyApplicationClass myApplicationClass = this.$application;
            // Locking on the application object keeps two concurrent runs from loading at the same
            // time. The flag is checked again inside because another run may have finished while
            // this one waited.
            synchronized (myApplicationClass) {
                if (!myApplicationClass.nativeLibsLoaded) {
                    try {
                        // Load order matters: the shared C++ runtime comes first, then the
                        // libraries that link against it, and native-lib last. Reordering can make
                        // a later load fail to resolve symbols.
                        System.loadLibrary("c++_shared");
                        System.loadLibrary("marsxlog");
                        System.loadLibrary("trinity");
                        System.loadLibrary("native-lib");
                        // Set only after all four loads succeed. On failure it stays false, so a
                        // later run retries, even though libraries loaded before the failure stay
                        // loaded.
                        myApplicationClass.nativeLibsLoaded = true;
                    } catch (UnsatisfiedLinkError e) {
                        // The error is reported and swallowed. Callers must check nativeLibsLoaded
                        // before making native calls.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
        return B_2.a;
    }
}
