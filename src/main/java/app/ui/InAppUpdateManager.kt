package app.ui

import app.measurement.StringHelper
import app.settings.AppFlags
import app.update.UpdateClient
import app.update.UpdateComponentHolder
import app.update.UpdateInfo
import app.update.UpdateModule
import app.update.UpdateService
import app.update.UpdateTask
import app.updatebinding.UpdateProvider
import app.playcore.PlayLogger
import app.playcore.UpdateComponent

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log

import com.google.android.gms.common.api.r_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class InAppUpdateManager(
    val activity: Activity
) : com.google.android.play.core.install.a {

    val appUpdateManager: UpdateClient
    val requestCode: Int
    var lastResultCode: Int

    init {
        val context: Context = activity
        // the update component is created once and shared
        val component = synchronized(UpdateComponentHolder::class.java) {
            if (UpdateComponentHolder.component == null) {
                val applicationContext: Context? = activity.applicationContext
                // The application context is used when available, and the activity only as a
                // fallback.
                UpdateComponentHolder.component = UpdateComponent(UpdateModule(applicationContext ?: context))
            }
            UpdateComponentHolder.component
        }
        appUpdateManager = (component.provider as UpdateProvider).provide() as UpdateClient
        requestCode = 500
        // The forceUpdate flag chooses the initial result code passed to startUpdateFlow.
        lastResultCode = if (AppFlags.forceUpdate) 1 else 0
        appUpdateManager
                .requestUpdateInfo()
                .addOnSuccessListener { appUpdate ->
                    startUpdateFlow(appUpdate, lastResultCode)
                }
                .addOnFailureListener { e ->
                    StringHelper.logError("Failed to check for app update: ", e.message, "InAppUpdate")
                }
        appUpdateManager.registerListener(this)
    }

    override fun a(state: com.google.android.play.core.install.b_2) {
        // Only state value 11 triggers completion; every other state is ignored.
        if (state.a == 11) {
            completeUpdate()
        }
    }

    fun completeUpdate() {
        val client = appUpdateManager
        val packageName = client.context.packageName
        val service = client.service
        val connection = service.connection
        if (connection == null) {
            val args = arrayOf<Any>(-9)
            val logger = UpdateService.logger
            // Logs at error level only when the PlayCore tag is loggable at that level.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag as String, "onError(%d)", args))
            }
            Tasks.forException<Any>(r_2(-9))
        } else {
            val args = arrayOf<Any>(packageName)
            UpdateService.logger.info("completeUpdate(%s)", args)
            val source = TaskCompletionSource<Any>()
            val task = UpdateTask(service, source, source, packageName, 1)
            val postedTask = UpdateTask(connection, source, source, task, 2)
            // The completion work runs on the connection's handler, not on the calling thread.
            connection.handler().post(postedTask)
            source.task
        }
    }

    fun startUpdateFlow(updateInfo: UpdateInfo, resultCode: Int) {
        try {
            appUpdateManager.startFlow(updateInfo, resultCode, activity, requestCode)
            // Updated only when startFlow does not throw.
            lastResultCode = resultCode
        } catch (e: IntentSender.SendIntentException) {
            StringHelper.logError("Error starting update flow: ", e.message, "InAppUpdate")
        }
    }

}
