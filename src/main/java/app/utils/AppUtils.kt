package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.M_2
import app.collections.EmptyCollection
import app.config.AppConfig
import app.debug.ViewUtils
import app.factory.ServiceFactory
import app.holder.LazyValue
import app.lazyinit.LazyFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

var sourceScreen: String = ""

var flagB: Boolean = false

var flagC: Boolean = false

var flagF: Boolean = false

var flagM: Boolean = false

var counterS: Int = 0

var counterT: Int = 0

var flagU: Boolean = false

val lazyDelegate: LazyValue = LazyFactory.create(ServiceFactory(6))

val languageKey: String = "LanguageKey"

var flagG: Boolean = true

var flagH: Boolean = true

var flagI: Boolean = true

var flagJ: Boolean = true

var flagK: Boolean = true

var flagL: Boolean = true

val interShowKey: String = "internshowkey"

val liveFlag: M_2 = M_2()

var pendingScreen: String = ""

var defaultCategory: String = "Festival"

var extraText: String = ""

/** PendingIntent flags: FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 31+ */
val pendingIntentFlags: Int = if (Build.VERSION.SDK_INT >= 31) 201326592 else 134217728

var flagW: Boolean = true

var flagX: Boolean = true

var flagY: Boolean = true

var flagZ: Boolean = true

var flagAltA: Boolean = true

var flagAltB: Boolean = true

var flagAltC: Boolean = true

var flagAltD: Boolean = true

var isFlagE: Boolean = true

var flagAltF: Boolean = true

var flagAltG: Boolean = true

var flagAltH: Boolean = true

var isFlagI: Boolean = true

var flagAltJ: Boolean = true

var flagAltK: Boolean = true

var flagAltL: Boolean = true

var flagAltM: Boolean = true

var flagAltN: Boolean = true

var flagAltO: Boolean = true

var flagAltP: Boolean = true

var flagAltQ: Boolean = true

var flagAltR: Boolean = true

var flagAltS: Boolean = true

var flagAltT: Boolean = true

var flagAltU: Boolean = true

var flagAltV: Boolean = true

var flagAltW: Boolean = true

var flagAltX: Boolean = true

var flagAltY: Boolean = true

var flagAltZ: Boolean = true

var flagA0: Boolean = true

var flagB0: Boolean = true

var flagC0: Boolean = true

var flagD0: Boolean = true

var flagE0: Boolean = true

var flagF0: Boolean = true

var sharedHolder: Any? = EmptyCollection.INSTANCE

var flagH0: Boolean = true

var pendingTag: String = ""

var cacheVersionKey: String = "ver_1"

/**
 * The name is used both as the event name and as both bundle values.
 */
public fun Context.logFirebaseEvent(eventName: String) {
   val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
   val bundle: Bundle = Bundle()
   bundle.putString("activity_name", eventName)
   bundle.putString("button_name", eventName)
   ViewUtils.logMessage("firebaseEventMain ----->>>>>>> " + eventName)
   firebaseAnalytics.logEvent(eventName, bundle)
}

/**
 * Counts only cellular, Wi-Fi and ethernet transports; any other transport, or no active network,
 * gives false.
 */
public fun Context.isOnline(): Boolean {
   val cm: ConnectivityManager = this.getSystemService("connectivity") as ConnectivityManager
   val nc: NetworkCapabilities? = cm.getNetworkCapabilities(cm.getActiveNetwork())
   if (nc != null) {
      if (nc.hasTransport(0)) {
         Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
         return true
      } else if (nc.hasTransport(1)) {
         Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
         return true
      } else if (nc.hasTransport(3)) {
         Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
         return true
      }
   }

   return false
}

/**
 * Only a connected Wi-Fi or mobile network counts; other network types give false.
 */
public fun isActivityOnline(activity: Activity): Boolean {
   val conn: ConnectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
   val networkInfo: NetworkInfo? = conn.getActiveNetworkInfo()
   var isWifiConnected: Boolean = false
   var isMobileConnected: Boolean = false
   if (networkInfo != null) {
      if (networkInfo.getType() == 1 && networkInfo.isConnected()) {
         isWifiConnected = true
         isMobileConnected = false
      } else if (networkInfo.getType() == 0 && networkInfo.isConnected()) {
         isMobileConnected = true
         isWifiConnected = false
      } else {
         isMobileConnected = false
         isWifiConnected = false
      }
   }

   if (!isWifiConnected && !isMobileConnected) {
      return false
   } else {
      return true
   }
}

/**
 * Same check as isActivityOnline, but it takes any Context.
 */
public fun isContextOnline(mContext: Context): Boolean {
   val conn: ConnectivityManager = mContext.getSystemService("connectivity") as ConnectivityManager
   val networkInfo: NetworkInfo? = conn.getActiveNetworkInfo()
   var isWifiConnected: Boolean = false
   var isMobileConnected: Boolean = false
   if (networkInfo != null) {
      if (networkInfo.getType() == 1 && networkInfo.isConnected()) {
         isWifiConnected = true
         isMobileConnected = false
      } else if (networkInfo.getType() == 0 && networkInfo.isConnected()) {
         isMobileConnected = true
         isWifiConnected = false
      } else {
         isMobileConnected = false
         isWifiConnected = false
      }
   }

   if (!isWifiConnected && !isMobileConnected) {
      return false
   } else {
      return true
   }
}

/**
 * commit writes synchronously, so the stored flag is in place before AppConfig is updated. The
 * formatted date is not stored.
 */
fun saveSubscriptionStatus(activity: Context, isSubscribed: Boolean) {
   val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
   val dateString: String = dateFormat.format(Date())
   activity.getSharedPreferences("MySetting", 0).edit().also {
      it.putBoolean("subscribe", isSubscribed)
      it.commit()
   }
   AppConfig.subscribed = isSubscribed
}

/**
 * Builds its bundle and logs only while the first-time flow is not marked complete; nothing is
 * sent to Firebase here.
 */
public fun logScreenVisitIfFirstTime(context: Context, screenName: String) {
   val prefs: SharedPreferences = context.getSharedPreferences("firebase_prefs", 0)
   val isFirstFlowComplete: Boolean = prefs.getBoolean("first_time_flow_complete", false)
   if (!isFirstFlowComplete) {
      val bundle: Bundle = Bundle()
      bundle.putString("screen_name", screenName)
      logDebug("logScreenVisitIfFirstTime", "Firebase Event Key: " + screenName)
   }
}

/**
 * Only logs locally; the bundle is never sent anywhere.
 */
public fun Context.logFirebaseEventKey(eventKey: String) {
   Log.d("FIREBASE_EVENT_KEY", "Firebase Event Key: " + eventKey + " || Event Value: ")
   val bundle: Bundle = Bundle()
   bundle.putString(eventKey, "")
}

/**
 * Overwrites the global sourceScreen. Only SplashActivity reports SplashScreen; every other caller
 * reports HOME.
 */
fun openSubscriptionScreen(activity: Context, isFromNew: String) {
   val appOpenValue: String
   sourceScreen = activity.javaClass.getSimpleName()
   val screenName: String = sourceScreen
   if (activity is SplashActivity) {
      appOpenValue = "SplashScreen"
   } else {
      appOpenValue = "HOME"
   }

   ViewUtils.logTagged("openSubscriptionScreen from: " + screenName + " || isCurrentPlan: false", "PPP")
   val intent: Intent = Intent(activity, NewForYearSubAct::class.java)
   val bundle: Bundle = Bundle()
   bundle.putString("AppOpen", appOpenValue)
   bundle.putString("isFromNew", isFromNew)
   bundle.putString("source_screen", sourceScreen)
   intent.putExtras(bundle)
   activity.startActivity(intent)
}

/**
 * The result comes back to the activity with request code 6001.
 */
public fun openSubscriptionScreenForResult(activity: Activity, isFromNew: String) {
   sourceScreen = activity.javaClass.getSimpleName()
   ViewUtils.logTagged("openSubscriptionScreen from 3: " + sourceScreen + " || isCurrentPlan: false", "PPP")
   val intent: Intent = Intent(activity, NewForYearSubAct::class.java)
   intent.putExtra("AppOpen", "HOME")
   intent.putExtra("source_screen", sourceScreen)
   intent.putExtra("isFromNew", isFromNew)
   activity.startActivityForResult(intent, 6001)
}

/**
 * Throws if MyApplicationClass.prefs is not set yet. The language is saved before the locale is
 * applied, and only this activity's resources are updated.
 */
fun setAppLanguage(activity: Activity, languageCode: String) {
   val prefs: SharedPreferences = MyApplicationClass.prefs!!
   val editor: SharedPreferences.Editor? = prefs.edit()
   val updated: SharedPreferences.Editor? = editor?.putString(languageKey, languageCode)
   updated!!.apply()
   val locale: Locale = Locale(languageCode)
   Locale.setDefault(locale)
   val config: Configuration = Configuration()
   config.setLocale(locale)
   activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics())
}

fun setPendingScreen(screen: String) {
   pendingScreen = screen
}
