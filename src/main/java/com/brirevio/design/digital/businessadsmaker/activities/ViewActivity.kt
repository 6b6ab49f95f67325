/*
 * Reads the export extras into fields and builds a one-page pager from filePath. Every button, the
 * network observer and the banner callbacks are routed through ViewActionListener kinds on this
 * activity. filePath and mediaKind are the shared state: readExtras sets them, the page listener
 * changes them through displayImage, and the wallpaper steps decode filePath. Setting the
 * wallpaper takes two steps, updateScreenState for the home screen and openHome for the lock
 * screen; both share one progress dialog, which wallpaperDone dismisses.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.app.Dialog
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.base.BaseActivity
import app.callbacks3.DialogCancelListener
import app.callbacks3.DialogDismissRunnable
import app.callbacks3.PagerPageListener
import app.callbacks3.ViewActionCallback
import app.callbacks3.ViewActionListener
import app.callbacks3.ViewDismissListener
import app.callbacks3.WallpaperSetter
import app.config.AppConfig
import app.ads2.NativeAdManager
import app.resources2.StringIds
import app.ui.NetworkStateLiveData
import app.ui2.PhotoPagerAdapter
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityViewBinding
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The end of every export: previews the saved poster or video (extras "path", "type", "ratio",
 * "isFromLogo", "isWallPaper", "wallPaperId"; without a "path" extra the last saved image of
 * [AppConfig] is shown), shares it through the FileProvider to any app or to a named one, sets it
 * as wallpaper, shows the saved path and goes home. The clicks are [ViewActionListener] kinds.
 */
class ViewActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityViewBinding

    /** The file on screen. */
    var filePath: String = ""

    /** The page the pager shows (set by [PagerPageListener] before [displayImage]). */
    var path: String = ""

    /** "image" or "video", from the "type" extra. */
    var mediaKind: String = "image"

    /** The same value as [mediaKind], under the name the wallpaper click reads. */
    val mediaType: String
        get() = mediaKind

    /**
     * Defaults to 1:1 and is copied onto the PhotoModel in refreshContent.
     */
    var ratio: String = "1:1"
    var isFromLogo = false
    var isWallPaper = false
    /**
     * A value of 14 shows the list container even when isWallPaper is false (see refreshContent).
     */
    var wallPaperId = 0

    /** Set once a video was handed to the player by [openPreview]. */
    var isVideoOpen = false

    /** The wallpaper progress dialog while it is up. */
    var dialog: Dialog? = null

    /**
     * Holds the single page the pager was last built from.
     */
    var photoList: ArrayList<PhotoModel>? = null

    val logTag: String = "ViewActivity"

    /** Text sent with every share: the app name and its store page. */
    val shareText: String
        get() = getString(StringIds.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + packageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewActionCallback(this, 0).invoke()
        // Every network state change goes to ViewActionListener kind 11 with the reported value.
        NetworkStateLiveData(this).observe(this) { ViewActionListener(this, 11).invoke(it) }
        // The banner is requested once per creation.
        loadBanner()
    }

    override fun setupViews() {
        // Extras are read before the pager is built, because refreshContent uses filePath,
        // mediaKind, ratio and wallPaperId.
        readExtras()
        refreshContent()
    }

    /**
     * Each button maps to a fixed ViewActionListener kind; kinds 8 to 11 are used instead by the
     * banner and network callbacks.
     */
    override fun setupListeners() {
        binding.btnShare.setOnClickListener { ViewActionListener(this, 0).invoke(it) }
        binding.btnSetWallpaper.setOnClickListener { ViewActionListener(this, 1).invoke(it) }
        binding.homeButton.setOnClickListener { ViewActionListener(this, 2).invoke(it) }
        binding.btnMoreShare.setOnClickListener { ViewActionListener(this, 3).invoke(it) }
        binding.btnCloseOptions.setOnClickListener { ViewActionListener(this, 4).invoke(it) }
        binding.pathButton.setOnClickListener { ViewActionListener(this, 5).invoke(it) }
        binding.btnTwitter.setOnClickListener { ViewActionListener(this, 6).invoke(it) }
        binding.btnFacebook.setOnClickListener { ViewActionListener(this, 7).invoke(it) }
        binding.pdfButton.setOnClickListener { ViewActionListener(this, 12).invoke(it) }
        binding.backButton.setOnClickListener { ViewActionListener(this, 13).invoke(it) }
        binding.btnWhatsapp.setOnClickListener { ViewActionListener(this, 14).invoke(it) }
        binding.btnLinkedin.setOnClickListener { ViewActionListener(this, 15).invoke(it) }
        binding.btnInstagram.setOnClickListener { ViewActionListener(this, 16).invoke(it) }
        binding.viewPager.addOnPageChangeListener(PagerPageListener(this, 1))
    }

    private fun readExtras() {
        val extras = intent.extras
        val givenPath = extras?.getString("path")
        // An empty path extra counts as missing, so it also falls back to the last saved image.
        filePath = if (!givenPath.isNullOrEmpty()) givenPath
        else AppConfig.lastSavedPath
        path = filePath
        // With no type extra the kind comes from the extension: clip.mp4 gives video and
        // poster.png gives image.
        mediaKind = extras?.getString("type") ?: if (filePath.endsWith(".mp4")) "video" else "image"
        ratio = extras?.getString("ratio") ?: "1:1"
        isFromLogo = extras?.getBoolean("isFromLogo") ?: false
        // The savers store these two under different types (Boolean, String or Int).
        isWallPaper = when (val v = extras?.get("isWallPaper")) {
            is Boolean -> v
            is String -> v.equals("true", true) || v.equals("wallpaper", true)
            else -> false
        }
        // A String id that does not parse, such as "abc", becomes 0, and so does a value of any
        // other type.
        wallPaperId = when (val v = extras?.get("wallPaperId")) {
            is Int -> v
            is String -> v.toIntOrNull() ?: 0
            else -> 0
        }
        Log.d(logTag, "readExtras: $filePath $mediaKind $ratio $wallPaperId")
    }

    /** Rebuilds the preview pager from [filePath]. */
    fun refreshContent() {
        // The PhotoModel carries the file, the video flag and wallPaperId; the other constructor
        // arguments are constants here.
        val photo = PhotoModel(filePath, "", 0, false, mediaKind == "video", false, wallPaperId)
        photo.ratio = ratio
        val list = arrayListOf(photo)
        photoList = list
        // Each call replaces the adapter, so calling this after changing filePath rebuilds the
        // preview; the list is copied into an ArrayList<Any> for the adapter.
        binding.viewPager.adapter = PhotoPagerAdapter(supportFragmentManager, ArrayList<Any>(list), mediaKind, wallPaperId)
        binding.listContainer.visibility = if (wallPaperId == 14 || isWallPaper) View.VISIBLE else View.GONE
    }

    /** Makes the page at [path] the file the actions work on. */
    fun displayImage(path: String) {
        filePath = path
        // The kind is worked out again from the extension, so paging to an .mp4 switches the
        // actions to video even when the type extra said image.
        mediaKind = if (path.endsWith(".mp4")) "video" else "image"
    }

    /** Shows the row of further share targets. */
    fun showOptions() {
        binding.optionsLayout.visibility = View.VISIBLE
        // The more-share button stays disabled while the row is open; resetState enables it again.
        binding.btnMoreShare.isEnabled = false
    }

    /** Hides the further share targets again. */
    fun resetState() {
        binding.optionsLayout.visibility = View.GONE
        binding.btnMoreShare.isEnabled = true
    }

    fun copyFile(src: File, dst: File) {
        // Opening a FileOutputStream truncates its file, so copying a file onto itself would empty
        // it; the same path returns early.
        if (src.absolutePath == dst.absolutePath) return
        try {
            // use closes both streams even when copyTo throws; a failure is only printed, and dst
            // may then be left partly written.
            FileInputStream(src).use { input -> FileOutputStream(dst).use { input.copyTo(it) } }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Plays the copied video (filesDir/file.mp4) in the device's player. */
    fun openPreview(context: Context) {
        // The video is read from filesDir/file.mp4, not from filePath, so it has to be copied
        // there first.
        val file = File(filesDir, "file.mp4")
        // The authority is the package name plus ".provider"; it must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "$packageName.provider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "video/mp4")
            // The read grant lets the outside player open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // If no app can play video/mp4, the call ends here with only a log line.
            Log.d(logTag, "openPreview: no player " + e.message)
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded as an image, for example a video.
     */
    private fun wallpaperBitmap(): Bitmap? = BitmapFactory.decodeFile(File(filePath).absolutePath)

    /**
     * Sets the home-screen wallpaper (wallpaper dialog: home, or both). With [alsoLockScreen] the
     * lock screen follows in [openHome], which then reports the result.
     */
    fun updateScreenState(alsoLockScreen: Boolean) {
        binding.actionLayout.isEnabled = false
        // A null bitmap returns before the progress dialog appears.
        val bitmap = wallpaperBitmap() ?: return
        showWallpaperProgress()
        try {
            // FLAG_SYSTEM limits the change to the home screen; the null crop hint uses the whole
            // bitmap, and true allows backup.
            WallpaperManager.getInstance(this).setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
            // When both screens are set, wallpaperDone is left to openHome, so the success toast
            // shows only once.
            if (!alsoLockScreen) wallpaperDone()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(StringIds.no_wallpaper_picker), Toast.LENGTH_SHORT).show()
        }
    }

    /** Sets the lock-screen wallpaper (wallpaper dialog: lock screen, or the second half of both). */
    fun openHome() {
        binding.actionLayout.isEnabled = false
        val bitmap = wallpaperBitmap() ?: return
        showWallpaperProgress()
        try {
            // WallpaperSetter makes the lock-screen call; when the home step already opened the
            // progress dialog, showWallpaperProgress returns early, so both steps share it.
            WallpaperSetter.setWallpaper(WallpaperManager.getInstance(this), bitmap)
            wallpaperDone()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(StringIds.lock_screen_wallpaper_not_supported), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showWallpaperProgress() {
        // A second call while the dialog is up keeps the existing one; a finishing or destroyed
        // activity gets none.
        if (dialog != null || isFinishing || isDestroyed) return
        val progress = AlertDialog.Builder(this).setMessage(getString(StringIds.set_wallpaper)).create()
        progress.setOnCancelListener(DialogCancelListener(progress, 1))
        progress.setOnDismissListener(ViewDismissListener(this, 0))
        // Stored before show, so wallpaperDone can find it.
        dialog = progress
        progress.show()
    }

    private fun wallpaperDone() {
        Toast.makeText(this, getString(StringIds.wallpaper_set_successfully), Toast.LENGTH_SHORT).show()
        // If no dialog was shown, only the toast appears.
        val progress = dialog as? AlertDialog ?: return
        // The dismiss is posted 500 ms after the toast.
        Handler(Looper.getMainLooper()).postDelayed(DialogDismissRunnable(progress, 2), 500L)
    }

    /** A banner for non-subscribers; with no fill the frame is hidden (ViewActionListener 9). */
    private fun loadBanner() {
        // Subscribers (by either flag) and builds with ads off go straight to kind 9, and no
        // AdView is created.
        if (AppConfig.isSubscribed || getSubscribedFlag() == true || !AppUtils.adsEnabled) {
            ViewActionListener(this, 9).invoke(Unit)
            return
        }
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = NativeAdManager.bannerId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Kind 8 receives the loaded AdView.
                ViewActionListener(this@ViewActivity, 8).invoke(adView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load runs kind 10 and then kind 9, in that order.
                ViewActionListener(this@ViewActivity, 10).invoke(Unit)
                ViewActionListener(this@ViewActivity, 9).invoke(Unit)
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 235 is the SET_WALLPAPER request of the wallpaper click, which is tried again once granted.
        if (requestCode == 235 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The wallpaper click is replayed with its button as the view; an empty result array
            // or a denial does nothing.
            ViewActionListener(this, 1).invoke(binding.btnSetWallpaper)
        }
    }

    /**
     * screenId 11 and requestCode 1011 are fixed and shared by all instances.
     */
    companion object {
        @JvmField
        val screenId: Int = 11

        /** The request code the editors open this screen with. */
        @JvmField
        val requestCode: Int = 1011
    }
}
