package app.measurement

// Out of the build. These outlined helpers of app.measurement.StringHelper are R8-outlined bodies
// of outside libraries' internals, moved here verbatim from StringHelper.kt: prepare (Firebase
// measurement's connector check, called only by app/measurement/BackgroundTask.java, itself
// measurement internals), readInterface (an AIDL stub read from a Parcel) and dispatchWork (a
// WorkManager-style dispatcher). They name classes (AppContext, MeasurementConnector,
// RemoteObjectStub, WorkDispatcher, QrColorBinding in that role) that exist in no served library,
// and no app code calls them.

import android.os.Parcel
import app.core.QrColorBinding
import app.remote.RemoteObject
import app.remote.RemoteObjectStub
import app.work.WorkDispatcher

object StringHelperInternals {
    fun prepare(appContext: AppContext): MeasurementConnector {
        val connector = appContext.getConnector()
        // Both checks run, initialization first, before the connector is handed back.
        connector.checkInitialized()
        connector.checkActive()
        return connector
    }

    fun readInterface(parcel: Parcel): RemoteObject {
        val remote = RemoteObjectStub.fromBinder(parcel.readStrongBinder())
        // The parcel is recycled after the binder is read, so callers must not touch it again.
        parcel.recycle()
        return remote
    }

    fun dispatchWork(binding: QrColorBinding) {
        // getInstance runs before the static dispatch, so the instance exists when dispatch is
        // called.
        WorkDispatcher.getInstance().javaClass
        WorkDispatcher.dispatch(binding)
    }

}
