/*
 * Holds process-wide mutable state in one object: switches that gate ad placements, readiness
 * flags, values handed between screens and a chosen design size. Beside them sit helpers for
 * connectivity checks, Firebase Analytics events, opening the subscription screen and setting the
 * app locale. Many public names are aliases: several connectivity, analytics and
 * subscription-opening methods call one shared function, and property groups such as sizeWidth,
 * designWidth and selectedWidth share one backing field, so writing through any alias changes all
 * of them. Subscription state is read back from the "MySetting" preferences that
 * saveSubscriptionStatus writes, and canShowAds combines it with adsEnabled. The fields have no
 * synchronisation and go back to their initial values when the process restarts.
 */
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
import androidx.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.config.AppConfig
import app.utils2.ViewUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App-wide helpers and settings: remote-config ad switches, shared screen state, connectivity checks,
 * analytics events, the subscription screen and the app language.
 */
object AppUtils {

/**
 * Both openSubscriptionScreen variants overwrite this with the calling activity's simple class
 * name before sending it as the source_screen extra.
 */
var sourceScreen: String = ""

var flagB: Boolean = false

var flagC: Boolean = false

var flagF: Boolean = false

var flagM: Boolean = false

var counterS: Int = 0

var counterT: Int = 0

var flagU: Boolean = false

/**
 * The LiveData is built only on first access; adCloseEvent returns this same Lazy, so both names
 * give one shared instance.
 */
val lazyDelegate: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

/**
 * Read by setAppLanguage, saveLanguage and cacheLanguageKey; LANGUAGE_KEY repeats the same text as
 * a separate constant, so the two must change together or stored languages split across keys.
 */
val languageKey: String = "LanguageKey"

var flagG: Boolean = true

var flagH: Boolean = true

var flagI: Boolean = true

var flagJ: Boolean = true

var flagK: Boolean = true

var flagL: Boolean = true

/**
 * internalShowKey copies this value once at initialisation, so a later reassignment would not
 * reach it; being a val, it cannot change anyway.
 */
val interShowKey: String = "internshowkey"

val liveFlag: MutableLiveData<Any?> = MutableLiveData()

/**
 * The renamed setter keeps the property from colliding with the top-level
 * setPendingScreen(String), which has the same JVM signature.
 */
@set:JvmName("setPendingScreenValue")
var pendingScreen: String = ""

var defaultCategory: String = "Festival"

var extraText: String = ""

/** PendingIntent flags: FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 31+ */
val pendingIntentFlags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 201326592 else 134217728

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

/**
 * A Kotlin property named isFlagI gets a setter called setFlagI, which would clash with the setter
 * of flagI; the explicit name avoids that.
 */
@set:JvmName("setIsFlagI")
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

/**
 * Starts as an empty list but is typed Any?, so readers must cast it to whatever was stored last.
 */
var sharedHolder: Any? = emptyList<Any?>()

var flagH0: Boolean = true

var pendingTag: String = ""

var cacheVersionKey: String = "ver_1"

/**
 * The extension and the two-argument logFirebaseEvent member below compile to the same JVM
 * signature, hence the separate JvmName on each. The event name doubles as the activity_name and
 * button_name parameters, so one string appears three times in the logged event.
 */
@JvmName("logFirebaseEventExt")
public fun Context.logFirebaseEvent(eventName: String) {
   val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
   val bundle: Bundle = Bundle()
   bundle.putString("activity_name", eventName)
   bundle.putString("button_name", eventName)
   ViewUtils.logMessage("firebaseEventMain ----->>>>>>> " + eventName)
   firebaseAnalytics.logEvent(eventName, bundle)
}

@JvmName("isOnlineExt")
public fun Context.isOnline(): Boolean {
   val cm: ConnectivityManager = this.getSystemService("connectivity") as ConnectivityManager
   // Only a cellular, Wi-Fi or ethernet transport counts; null capabilities or any other transport
   // give false. Only the transport is checked, so a connected Wi-Fi link counts even if it
   // reaches no internet.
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
 * Online means the active network info is of type Wi-Fi (1) or mobile (0) and is connected; null
 * info, ethernet or any other type gives false, unlike Context.isOnline, which also accepts
 * ethernet.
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
 * Same test as isActivityOnline but takes any Context; isNetworkAvailable, isInternetAvailable and
 * checkNetwork all end here.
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

fun saveSubscriptionStatus(activity: Context, isSubscribed: Boolean) {
   val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
   val dateString: String = dateFormat.format(Date())
   // commit writes synchronously, so isSubscribed and canShowAds see the new value as soon as this
   // returns; AppConfig.subscribed is set only after the write.
   activity.getSharedPreferences("MySetting", 0).edit().also {
      it.putBoolean("subscribe", isSubscribed)
      it.commit()
   }
   AppConfig.subscribed = isSubscribed
}

public fun logScreenVisitIfFirstTime(context: Context, screenName: String) {
   val prefs: SharedPreferences = context.getSharedPreferences("firebase_prefs", 0)
   // The flag reads as false when absent, so the branch runs on every call until
   // first_time_flow_complete is stored as true.
   val isFirstFlowComplete: Boolean = prefs.getBoolean("first_time_flow_complete", false)
   if (!isFirstFlowComplete) {
      val bundle: Bundle = Bundle()
      bundle.putString("screen_name", screenName)
      LogUtils.logDebug("logScreenVisitIfFirstTime", "Firebase Event Key: " + screenName)
   }
}

@JvmName("logFirebaseEventKeyExt")
public fun Context.logFirebaseEventKey(eventKey: String) {
   Log.d("FIREBASE_EVENT_KEY", "Firebase Event Key: " + eventKey + " || Event Value: ")
   val bundle: Bundle = Bundle()
   bundle.putString(eventKey, "")
}

/**
 * AppOpen is SplashScreen only when the caller is a SplashActivity, otherwise HOME. For example, a
 * call from a home activity sends HOME, plus its simple class name as source_screen.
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
 * Always sends HOME and starts the screen for a result under request code 6001, which the caller's
 * onActivityResult must match.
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

fun setAppLanguage(activity: Activity, languageCode: String) {
   // MyApplicationClass.prefs must already be set, or the !! throws NullPointerException before
   // anything is saved.
   val prefs: SharedPreferences = MyApplicationClass.prefs!!
   val editor: SharedPreferences.Editor? = prefs.edit()
   val updated: SharedPreferences.Editor? = editor?.putString(languageKey, languageCode)
   updated!!.apply()
   // The code is stored before the locale switch so a later launch can restore it from
   // languageKey. Views already inflated keep the old language until the activity is recreated.
   val locale: Locale = Locale(languageCode)
   Locale.setDefault(locale)
   val config: Configuration = Configuration()
   config.setLocale(locale)
   activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics())
}

fun setPendingScreen(screen: String) {
   pendingScreen = screen
}

// ---- Members the callers use beside the ones above ----

/** Preference key of the app language, the same key as languageKey. */
const val LANGUAGE_KEY: String = "LanguageKey"

/** Key of the cached language code; the language is stored under languageKey. */
@JvmField
val cacheLanguageKey: String = languageKey

/** Preference key of the interstitial show counter, the same key as interShowKey. */
@JvmField
val internalShowKey: String = interShowKey

/** Preference key that marks Arabic as the chosen language. */
const val isArabicFlag: String = "isArabic"

/** Lazily created event the subscription screen posts to when its ad is closed; MainActivity observes it. */
val adCloseEvent: Lazy<MutableLiveData<Boolean>>
   get() = lazyDelegate

// Remote-config switches of the ad placements. They start enabled, like the flags above; the
// ads themselves answer with no fill here, and subscribed users never see them.
@JvmField var adsEnabled: Boolean = true
/**
 * Among the switches in this group, the helpers of this object read only adsEnabled,
 * isNativeEnabled and inlineAdsEnabled.
 */
@JvmField var isAdsEnabled: Boolean = true
@JvmField var isAdEnabled: Boolean = true
@JvmField var adEnabled: Boolean = true
@JvmField var showAds: Boolean = true
@JvmField var isNativeEnabled: Boolean = true
@JvmField var isNativeAdEnabled: Boolean = true
@JvmField var nativeAdsEnabled: Boolean = true
@JvmField var nativeAdEnabled: Boolean = true
@JvmField var showNativeAds: Boolean = true
@JvmField var showLanguageNative: Boolean = true
@JvmField var inlineAdsEnabled: Boolean = true
@JvmField var fullNativeAdEnabled: Boolean = true
@JvmField var isSecondFullNativeEnabled: Boolean = true
@JvmField var isThirdFullNativeEnabled: Boolean = true
@JvmField var introOneAdEnabled: Boolean = true
@JvmField var introThreeAdEnabled: Boolean = true
@JvmField var isMainSearchNativeEnabled: Boolean = true
@JvmField var isQuerySearchNativeEnabled: Boolean = true
@JvmField var interEnabled: Boolean = true
@JvmField var interstitialEnabled: Boolean = true
@JvmField var isInterstitialEnabled: Boolean = true
@JvmField var imageInterEnabled: Boolean = true
@JvmField var searchInterEnabled: Boolean = true
@JvmField var isSaveAdEnabled: Boolean = true
@JvmField var saveAdEnabled: Boolean = true
@JvmField var splashBannerEnabled: Boolean = true
@JvmField var preloadEnabled: Boolean = true
@JvmField var isRewardAdEnabled: Boolean = true
@JvmField var isRewardedEnabled: Boolean = true
@JvmField var isAdAllowed: Boolean = true
@JvmField var canShowAd: Boolean = true
@JvmField var isUpgradeEnabled: Boolean = true
@JvmField var newYearEnabled: Boolean = true
// Off until remote config turns it on: a returning user goes from the splash straight home.
@JvmField var subscriptionFromSplash: Boolean = false
@JvmField var subscriptionFromIntro: Boolean = true
@JvmField var subscriptionFromHomeIcon: Boolean = true

// Readiness of loaded ads; nothing is loaded until an ad arrives.
@JvmField var isAdReady: Boolean = false
@JvmField var adReady: Boolean = false
@JvmField var interLoaded: Boolean = false
@JvmField var isRewardedLoaded: Boolean = false
@JvmField var isRewardAdReady: Boolean = false
@JvmField var isRewardAdAvailable: Boolean = false

// Debug switches of the app-open ad manager.
@JvmField var debugEnabled: Boolean = false
@JvmField var verboseLogging: Boolean = false
@JvmField var blockAppOpenLoad: Boolean = false

// Shared screen state.
@JvmField var isMainActOnBack: Boolean = false
@JvmField var shouldRefresh: Boolean = false
@JvmField var isImageLoading: Boolean = false
// The gallery button's flag: a device pick (request 100) then becomes a sticker, see flagC.
var isGalleryOpened: Boolean
   get() = flagC
   set(value) { flagC = value }
@JvmField var isExitRequested: Boolean = false
@JvmField var networkAvailable: Boolean = true
@JvmField var eventName: String = ""

/** Taps on home items, kept as text; itemViewCount is the same counter. */
@JvmField var itemClickCount: String = "0"
var itemViewCount: String
   get() = itemClickCount
   set(value) { itemClickCount = value }

// The custom design size chosen in the size dialog (ratio text, width, height), read again when
// the blank editor opens. The ratio is kept in pendingTag.
private var designSizeWidth: Int = 0
/**
 * Six Int properties map onto these two fields: the Width trio shares designSizeWidth and the
 * Height trio designSizeHeight, while sizeRatio and selectedRatio both use pendingTag. For
 * example, setting designWidth to 1080 makes sizeWidth and selectedWidth return 1080; an unset
 * size reads 0.
 */
private var designSizeHeight: Int = 0
var sizeRatio: String
   get() = pendingTag
   set(value) { pendingTag = value }
var selectedRatio: String
   get() = pendingTag
   set(value) { pendingTag = value }
var sizeWidth: Int
   get() = designSizeWidth
   set(value) { designSizeWidth = value }
var sizeHeight: Int
   get() = designSizeHeight
   set(value) { designSizeHeight = value }
var designWidth: Int
   get() = designSizeWidth
   set(value) { designSizeWidth = value }
var designHeight: Int
   get() = designSizeHeight
   set(value) { designSizeHeight = value }
var selectedWidth: Int
   get() = designSizeWidth
   set(value) { designSizeWidth = value }
var selectedHeight: Int
   get() = designSizeHeight
   set(value) { designSizeHeight = value }

/**
 * The !! throws NullPointerException while MyApplicationClass.appContext is still null.
 */
@JvmStatic
fun getAppContext(): Context = MyApplicationClass.appContext!!

/** The value saved in the app preferences under key (for example the language code). */
@JvmStatic
fun getLanguageKey(key: String): String? = MyApplicationClass.prefs?.getString(key, null)

/**
 * apply writes to disk in the background, but the in-memory preferences change at once, so
 * getLanguageKey(languageKey) returns the new code right after.
 */
@JvmStatic
fun saveLanguage(context: Context, languageCode: String) {
   MyApplicationClass.prefs!!.edit().putString(languageKey, languageCode).apply()
}

/** Saves the chosen language and hands its code on to the locale helper. */
@JvmStatic
fun get(context: Context, languageCode: String): String {
   // Returns the code unchanged after saving, so a caller can pass it straight on to the locale
   // helper.
   saveLanguage(context, languageCode)
   return languageCode
}

// ---- Connectivity ----

@JvmStatic
@JvmName("isOnlineOf")
fun isOnline(context: Context): Boolean = context.isOnline()

/**
 * The three helpers here apply the NetworkInfo test, which accepts only Wi-Fi or mobile, whereas
 * isOnline(context) also accepts ethernet.
 */
@JvmStatic
fun isNetworkAvailable(context: Context): Boolean = isContextOnline(context)

@JvmStatic
fun isInternetAvailable(context: Context): Boolean = isContextOnline(context)

@JvmStatic
fun checkNetwork(context: Context): Boolean = isContextOnline(context)

// ---- Subscription state ----

/** The purchase flag saveSubscriptionStatus keeps in the "MySetting" preferences. */
@JvmStatic
fun isSubscribed(context: Context): Boolean =
   context.getSharedPreferences("MySetting", 0).getBoolean("subscribe", false)

/**
 * Preferences are read on each call, so after saveSubscriptionStatus(context, true) this returns
 * false even while adsEnabled stays true; isEnabled applies the same test.
 */
@JvmStatic
fun canShowAds(context: Context): Boolean = adsEnabled && !isSubscribed(context)

@JvmStatic
fun isEnabled(context: Context): Boolean = canShowAds(context)

/**
 * True for a user with no stored purchase flag, since the preference defaults to false.
 */
@JvmStatic
fun canShowSubscription(context: Context): Boolean = !isSubscribed(context)

/**
 * Unlike canShowAds, this check and the video variant take no Context and ignore the subscription
 * flag.
 */
@JvmStatic
fun isNativeAdAllowed(): Boolean = adsEnabled && isNativeEnabled

@JvmStatic
fun isVideoNativeAdAllowed(): Boolean = adsEnabled && isNativeEnabled && inlineAdsEnabled

// ---- Analytics ----

@JvmStatic
@JvmName("logFirebaseEventOf")
fun logFirebaseEvent(context: Context, eventName: String) {
   context.logFirebaseEvent(eventName)
}

@JvmStatic
fun logFirebaseEventKey(context: Context, eventKey: String) {
   context.logFirebaseEventKey(eventKey)
}

/**
 * logFirebaseEvent, logEvent and logFunnelEvent send identical events through the Context
 * extension; the names differ only for callers.
 */
@JvmStatic
fun logEvent(context: Context, eventName: String) {
   context.logFirebaseEvent(eventName)
}

@JvmStatic
fun logFunnelEvent(context: Context, eventName: String) {
   context.logFirebaseEvent(eventName)
}

@JvmStatic
fun trackScreen(context: Context, screenName: String) {
   // Only the first-time check runs here, so the screen name is logged only while
   // first_time_flow_complete is false.
   logScreenVisitIfFirstTime(context, screenName)
}

// ---- Subscription screen ----

@JvmStatic
fun openSubscription(context: Context, isFromNew: String) = openSubscriptionScreen(context, isFromNew)

/**
 * openSubscription, OpenSubPage, openPremium, launchFrom and handleAdUnavailable all make the same
 * call to openSubscriptionScreen.
 */
@JvmStatic
fun OpenSubPage(context: Context, isFromNew: String) = openSubscriptionScreen(context, isFromNew)

@JvmStatic
fun openPremium(context: Context, isFromNew: String) = openSubscriptionScreen(context, isFromNew)

@JvmStatic
fun launchFrom(context: Context, isFromNew: String) = openSubscriptionScreen(context, isFromNew)

/** Without a rewarded ad to unlock the item, the user is offered the subscription instead. */
@JvmStatic
fun handleAdUnavailable(context: Context, isFromNew: String) = openSubscriptionScreen(context, isFromNew)

/** Shows message on the main thread, whatever thread the caller is on. */
@JvmStatic
fun launchAsync(context: Context, message: String) {
   // Posting defers the toast to a later turn of the main loop, even when the caller is already on
   // the main thread.
   Handler(Looper.getMainLooper()).post {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
   }
}
}
