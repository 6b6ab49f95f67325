/*
 * Switches the app language by setting the default locale and rewriting the resource configuration
 * of both the given context and the application. It returns a context built from the new
 * configuration, which callers can use as a base context.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies a chosen app language to the running process: the default locale and the resources of
 * the given context and of the application.
 */
object LocalHelper {

    fun setLocale(context: Context, languageCode: String): Context = setLocale(context, Locale(languageCode))

    @Suppress("DEPRECATION")
    fun setLocale(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        val app = context.applicationContext
        // Skipped when the given context is the application itself, so its resources are updated
        // only once.
        if (app != null && app !== context) {
            app.resources.updateConfiguration(config, app.resources.displayMetrics)
        }
        return context.createConfigurationContext(config)
    }
}
