/*
 * Shows shapes for cutting an image. It reads the image URL, save folder, file name and logo flag
 * from the launching intent, pairs outline and filled bitmaps from two asset folders into a
 * horizontal list, and has Glide load the image at 700 by 700 pixels into an ImageLoadCallback.
 * binding is inflated in onCreate and must exist before setupViews or setupListeners run, because
 * both read it. Back first closes a fragment shown in mShapeFrame, and only then leaves the
 * activity.
 */
package com.brirevio.design.digital.businessadsmaker.welbetix

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdState
import app.autocut.ImageLoadCallback
import app.base.BaseActivity
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityShapeBinding
import com.xiaopo.flying.sticker.DrawableSticker
import app.listeners.MultiTypeAdapter
import android.util.Log
import app.models.ShapePair
import app.resources2.DimenRes
import app.resources2.ResourceIds
import app.results.ResultUtils
import app.search2.SearchCallbackAdapter
import app.welbetix.frames.ActivityClickListener
import app.utils2.ViewUtils
import com.bumptech.glide.Glide
import java.io.File

class ShapeActivity : BaseActivity() {
    var sourceBitmap: Bitmap? = null
    var bitmap: Bitmap? = null
    lateinit var imgUrl: String
    lateinit var savePth: String
    var fromLogo: Boolean = false
    lateinit var desName: String

    var loader: DrawableSticker? = null
    var shapeAdapter: MultiTypeAdapter? = null
    /**
     * Filled by loadShapes; setupViews dereferences it with !! when it builds the adapter, so it
     * must be non-null by then.
     */
    var shapePairs: ArrayList<ShapePair>? = null
    lateinit var binding: ActivityShapeBinding

    /** The folder the cut-out shape is written to, and the tag its save errors are logged under. */
    fun getSavePath(): String = savePth
    val logTag: String get() = "ShapeActivity"
    var placeholderDrawable: Drawable? = null

    /**
     * The three buttons share one listener class; each gets this activity and a different integer
     * (0, 1, 2) to tell them apart.
     */
    override fun setupListeners() {
        binding.btnExport.setOnClickListener(
            ActivityClickListener(
                this,
                0
            )
        )
        binding.ibBack.setOnClickListener(
            ActivityClickListener(
                this,
                1
            )
        )
        binding.viewOnline.setOnClickListener(
            ActivityClickListener(
                this,
                2
            )
        )
    }


    override fun setupViews() {
        // Missing extras become empty strings, so the string operations below never see null.
        imgUrl = intent.getStringExtra("imgUrl") ?: ""
        savePth = intent.getStringExtra("desPath") ?: ""
        fromLogo = intent.getBooleanExtra("isFromLogo", false)
        desName = intent.getStringExtra("desName") ?: ""

        // loadShapes already catches its own exceptions, so this outer catch only adds a second
        // guard.
        try {
            loadShapes()
        } catch (e: Exception) {
        }
        shapeAdapter = MultiTypeAdapter(this, shapePairs!!, SearchCallbackAdapter(this))
        binding.shapeItem.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.shapeItem.adapter = shapeAdapter

        try {
            binding.shapeItem.removeItemDecoration(ResultUtils.decoration)
        } catch (e: Exception) {
        }

        binding.shapeItem.adapter?.notifyDataSetChanged()

        // Only logo images change the save target. An https URL also has every ".jpg" replaced by
        // ".png" and gets the shapimg cache folder created.
        if (fromLogo) {
            if (imgUrl.startsWith("https://")) {
                imgUrl = imgUrl.replace(".jpg", ".png")
                val cacheDir = File(cacheDir, "shapimg")
                if (!cacheDir.exists())
                    cacheDir.mkdirs()
            }
            // Logo crops are saved under a timestamped name in the cache
            desName = "${System.currentTimeMillis() / 1000}.png"
            savePth = "${cacheDir.path}/shapimg/"
        }

        ViewUtils.logDebug("Shape Act Image URL: $imgUrl | Save path: $savePth")
        // override makes Glide decode to 700 by 700 pixels before handing the drawable to the
        // callback.
        Glide.with(this)
            .load(imgUrl)
            .override(700, 700)
            .into(ImageLoadCallback(this, 2) as com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>)
    }

    /**
     * Lists the files in unfill_shape and fill_shape and decodes each one. It then pairs them by
     * index, so a pair is only correct if both folders list matching shapes in the same order.
     * Extra fill files are ignored. If fill_shape has fewer files, fillBitmaps[i] throws at the
     * first index it lacks; the catch logs it, and the pairs built so far are kept.
     */
    fun loadShapes() {
        try {
            val unfillShapeAssets = assets.list("unfill_shape") ?: arrayOf()
            val fillShapeAssets = assets.list("fill_shape") ?: arrayOf()

            val unfillShapeList = ArrayList<String>()
            val fillShapeList = ArrayList<String>()
            shapePairs = ArrayList()

            val unfillBitmaps = ArrayList<Bitmap>()
            val fillBitmaps = ArrayList<Bitmap>()

            unfillShapeList.addAll(unfillShapeAssets)
            fillShapeList.addAll(fillShapeAssets)

            for (i in unfillShapeList.indices) {
                val inputStream = assets.open("unfill_shape/${unfillShapeList[i]}")
                unfillBitmaps.add(BitmapFactory.decodeStream(inputStream))
            }

            for (i in fillShapeList.indices) {
                val inputStream = assets.open("fill_shape/${fillShapeList[i]}")
                fillBitmaps.add(BitmapFactory.decodeStream(inputStream))
            }

            // Pairs each outline shape with its filled counterpart by index
            shapePairs!!.clear()
            for (i in unfillShapeList.indices) {
                shapePairs!!.add(ShapePair().apply {
                    unfilled = unfillBitmaps[i]
                    filled = fillBitmaps[i]
                })
            }
        } catch (e: Exception) {
            Log.d("TAG", "loadShape: " + e.message)
        }
    }

    /**
     * When a fragment sits in mShapeFrame, back removes it, hides the frame, sets AdState.shown
     * and refreshes the list. The activity stays open in that case.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(ResourceIds.mShapeFrame) != null) {
            AdState.shown = true
            val rtFrag = supportFragmentManager.findFragmentById(ResourceIds.mShapeFrame)
            if (rtFrag != null) {
                supportFragmentManager.beginTransaction().remove(rtFrag).commit()
                ViewUtils.hide(binding.mShapeFrame)
            }
            shapeAdapter?.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShapeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Lays content out under a transparent status bar with dark icons. Clearing
        // FLAG_TRANSLUCENT_STATUS lets statusBarColor take effect. Any failure here is ignored.
        try {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            val window: Window = window
            val attributes = window.attributes
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = attributes
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
        }


        // Reads the system status bar height and uses 0 when the platform does not define the
        // dimension.
        val statusBarHeight = run {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }
        binding.statusBarView.layoutParams.height = statusBarHeight

        // The top bar height is the square44 dimension plus the status bar height. For example,
        // 132.5 px plus 63 px gives 195.5, which toInt truncates to 195.
        binding.constraintLayout.layoutParams.height =
            (resources.getDimension(DimenRes.square44) + run {
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            }).toInt()

        // The layout params were changed in place, so both views must be laid out again.
        binding.constraintLayout.requestLayout()
        binding.statusBarView.requestLayout()
        AdState.shown = true
    }


    companion object {
        /** The shape chosen in the list (the export cuts the image to it). */
        val currentPosition: Int
            get() = ResultUtils.selectedShapePosition
    }
}
