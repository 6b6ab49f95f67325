// Out of the build: R8-merged internal of app.callback.DeferredAction: kind 0 is the Trinity SDK's export-progress lambda (TrinityVideoExport.d, a private member of the SDK; app.export.ExportCallback exists nowhere); nothing in src/main/java builds a DeferredAction with kind 0.
package app.callback

// imports moved from the app class
import app.export.ExportCallback
import com.trinity.editor.TrinityVideoExport

// Members moved verbatim from DeferredAction.kt.
class DeferredActionInternals {
            /**
             * Kind 0 casts target to ExportCallback and hands it, with argument, to
             * TrinityVideoExport.d; any other target type throws ClassCastException.
             */
            0 -> {
                // Only this branch returns the call's result; every other kind returns Unit.
                return TrinityVideoExport.d(
                    target as ExportCallback, argument
                )
            }
}
