/*
 * Requests one native ad through NativeAdManager and reports the result through LiveData that the
 * screen observes. initialize, or one of its alias names, should run first to store a context.
 * Otherwise loadAd falls back to MyApplicationClass.appContext, and it reports an error when
 * neither is present. The start flags are set with value, which needs the main thread. The
 * callbacks use postValue, which delivers on the main thread later. The model owns the last ad
 * delivered: it destroys that ad when a new one arrives and when the model is cleared.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads2.NativeAdManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads the native ad of one screen placement and publishes it: [nativeAdData] gets the ad,
 * [adError] turns true when no ad came, [loadingLiveData] is true while a request runs.
 * The screens reach the same data under several names.
 */
class NativeAdViewModel : ViewModel() {

    // The ad pipeline handed over by the screen (kept for the life of this model) and the
    // context used for the requests.
    private var adSource: Any? = null
    private var context: Context? = null
    private var screen: String = ""
    /**
     * The ad last delivered, kept so that the next delivery or onCleared can destroy it.
     */
    private var loadedAd: NativeAd? = null

    val nativeAdData: MutableLiveData<NativeAd> = MutableLiveData()
    val adError: MutableLiveData<Boolean> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Both private flags only ever receive true, so observers see each start and each end as an
     * event, not as a state that flips back.
     */
    private val loadingStarted: MutableLiveData<Boolean> = MutableLiveData()
    private val loadingEnded: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * These alias properties return the same LiveData object, so a value posted to nativeAdData
     * reaches observers of every alias.
     */
    val nativeAdLiveData: MutableLiveData<NativeAd> get() = nativeAdData
    val nativeAd: MutableLiveData<NativeAd> get() = nativeAdData
    val resultLiveData: MutableLiveData<NativeAd> get() = nativeAdData

    val nativeAdError: MutableLiveData<Boolean> get() = adError
    val adFailed: MutableLiveData<Boolean> get() = adError
    val nativeAdStateLiveData: MutableLiveData<Boolean> get() = adError
    val loadState: MutableLiveData<Boolean> get() = adError
    val adLoadState: MutableLiveData<Boolean> get() = adError

    /** Emits when a request starts. */
    fun adLoadingState(): LiveData<Boolean> = loadingStarted

    /** Emits when a request has ended, with or without an ad. */
    fun adLoadedState(): LiveData<Boolean> = loadingEnded

    fun initialize(source: Any?, context: Context) {
        adSource = source
        // Storing the application context means the model does not hold on to the screen's own
        // context; the elvis covers a null applicationContext.
        this.context = context.applicationContext ?: context
    }

    fun setDispatcher(source: Any?, context: Context) = initialize(source, context)

    fun setup(source: Any?, context: Context) = initialize(source, context)

    fun attach(source: Any?, context: Context) = initialize(source, context)

    /** Requests a native ad of [adUnitId] for the placement [screenName]. */
    fun loadAd(screenName: String, adUnitId: String) {
        screen = screenName
        val ctx = context ?: MyApplicationClass.appContext
        // With no context at all, no request is made and only adError turns true; the loading
        // flags stay as they were.
        if (ctx == null) {
            adError.value = true
            return
        }
        loadingLiveData.value = true
        loadingStarted.value = true
        NativeAdManager.requestNativeAd(ctx, adUnitId, { ad ->
            loadedAd?.destroy()
            loadedAd = ad
            loadingLiveData.postValue(false)
            loadingEnded.postValue(true)
            nativeAdData.postValue(ad)
        }, {
            // On failure nativeAdData keeps whatever ad it held before; only the end flags and
            // adError change.
            loadingLiveData.postValue(false)
            loadingEnded.postValue(true)
            adError.postValue(true)
        })
    }

    fun setScreen(screenName: String, adUnitId: String) = loadAd(screenName, adUnitId)

    fun requestNativeAd(screenName: String, adUnitId: String) = loadAd(screenName, adUnitId)

    fun loadNativeAd(screenName: String, adUnitId: String) = loadAd(screenName, adUnitId)

    /**
     * Releases the ad this model still holds when the model goes away.
     */
    override fun onCleared() {
        loadedAd?.destroy()
        loadedAd = null
    }
}
