/*
 * Abstract base for the app's activities: onCreate applies the stored language before the
 * superclass creates the screen, then stores the activity as mContext and mActivity. Either
 * setContentView overload runs the subclass hooks setupViews and then setupListeners right after
 * the layout is set. Subscription state comes from the "subscribe" boolean in the "MySetting"
 * preferences and is exposed under several names that all return the same value.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.helpers.AdsHelper
import app.callbacks2.AppActivity
import app.resources2.StringIds
import app.utils.AppUtils
import app.utils2.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date

abstract class BaseActivity : AppActivity() {

    lateinit var mContext: Context
    lateinit var mActivity: Activity
    /**
     * Runtime class name of the concrete subclass; it is null for an anonymous class.
     */
    var screenName: String? = this::class.simpleName


    /**
     * Reads "subscribe" from "MySetting" with a default of false, so the result is never actually
     * null.
     */
    fun getSubscribedFlag(): Boolean? {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val currentDate = sdf.format(Date())
        val sp = getSharedPreferences("MySetting", MODE_PRIVATE)
        val editor = sp.edit()
        return sp.getBoolean("subscribe", false)
    }

    /** The purchase flag of getSubscribedFlag(), as the screens and their helpers read it. */
    val subscribedFlag: Boolean
        /**
         * The JVM name is changed because the default getter name would clash with
         * getSubscribedFlag().
         */
        @JvmName("subscribedFlagValue") get() = getSubscribedFlag() == true

    fun subscribedFlag(): Boolean = subscribedFlag

    fun isSubscribed(): Boolean = subscribedFlag

    fun isPremium(): Boolean = subscribedFlag

    fun isPremiumUser(): Boolean = subscribedFlag

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the language is in place when the activity is created; the
        // !! throws if no language value is stored.
        AppUtils.setAppLanguage(this, AdsHelper.getString(AppUtils.languageKey)!!)
        super.onCreate(savedInstanceState)
        ViewUtils.logDebug("Act Name: " + javaClass.simpleName, "ALLACT")
        mContext = this
        mActivity = this
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        view?.apply {
            screenName = this@BaseActivity::class.simpleName
            setupViews()
            setupListeners()
        }
    }

    /**
     * Final, so subclasses always go through this path; only this overload sets the light status
     * bar flag.
     */
    final override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)

        this.apply {
            screenName = this::class.simpleName
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            setupViews()
            setupListeners()
        }
    }

    /**
     * Returns false and shows a toast when offline; a NoSuchMethodException from the check counts
     * as connected, and any other exception counts as not connected.
     */
    fun checkInternetConnection(): Boolean {
        try {
            if (!AppUtils.isContextOnline(this)) {
                Toast.makeText(mContext, getString(StringIds.please_check_internet_connection), Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    abstract fun setupViews()

    abstract fun setupListeners()
}
