package com.brirevio.design.digital.businessadsmaker.activities

import app.base.BaseActivity
import app.callbacks3.ActivityTaskRunnable
import app.callbacks3.AppGlobals
import app.callbacks3.StoryImageTarget
import config.AppConfig
import app.creation.StringConsumer
import dialog.DialogHost
import extensions.checkDefaultTag
import extensions.checkTag
import extensions.transparentForFourSeconds
import helpers.processSelectedUri
import holder.ActivityBindingHolder
import i2.n_2
import app.dispatch.DatabaseProvider
import app.resources2.DimenRes
import result.ResultListener
import sticker.Sticker
import app.sticker2.StickerEditorCallback
import app.ui.editor.EditorBinding
import app.utils.AppUtils
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.M_2
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.data.db.PostImage
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.Listofdata
import com.valrero.vision.stickerview.AutoResizingTextView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class StoriesActivity : BaseActivity(), StickerEditorCallback, StringConsumer, ResultListener,
    DialogHost{

    lateinit var binding: ActivityBindingHolder
    var rootView: View? = null
    var isBusy = false
    lateinit var loadingState : M_2
    lateinit var progressState : M_2
    public var awaitingPickResult = false
    public var currentItem: ItemModel? = null
    var isTemplateLoaded = false
    var isCropping = false

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var baseHeight = 0
    private var imageLoading = false

    public val items = arrayListOf<Any>()

    public var hasChanges: Boolean = false
    public var hasGif: Boolean = false
    public var canvasWidth = 0
    public var canvasHeight = 0
    /**
     * Ratio in "width:height" form, defaulting to square.
     */
    public  var aspectRatio: String="1:1"
    private var animationPosition=0
    private var canUndo = false
    private var isEditing = false
    public val cacheMap = hashMapOf<Any, Any>()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("FATZ", "-- onActivityResult:" + resultCode + " " + requestCode + "  69")

        // The edit dialog gets the result first, then every attached fragment gets it too.
        val editDialog = getSupportFragmentManager().findFragmentByTag("edit_dialog")
        editDialog?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }

        // Both flags are reset on every result, whatever the request code.
        isTemplateLoaded = false
        isCropping = false

        // Forward to fragments
        val list = getSupportFragmentManager().getFragments()
        for (fragment in list) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        // This check is independent of requestCode. The flag is cleared first, so one pick result
        // is applied at most once.
        if (awaitingPickResult) {
            awaitingPickResult = false
            val selectedUri = data?.getStringExtra("EXTRA_SELECTED_URI")

            if (resultCode == 103) {
                checkTag("Heree 130", "DEVTRACEEEEE")
                Log.d(TAG, "onActivityResult: 123456789")
                // Only the image whose imageId matches rootView's id gets the new icon. The second
                // loop then reloads shape and icon for every image in the item.
                currentItem?.let { item1 ->
                    item1.postImage?.forEach { image1 ->
                        if (rootView != null && image1.imageId == rootView!!.id) {
                            image1.icon = selectedUri
                        }
                    }
                    // Slot 0 of StoryImageTarget receives the shape (AppGlobals.lastTitle + "/" +
                    // shape) and slot 1 receives the icon.
                    item1.postImage?.forEach { image1 ->
                        imageLoading = false
                        // Load the shape image
                        Glide.with(getHostContext())
                            .load(AppGlobals.lastTitle+"/"+image1.shape)
                            .into(StoryImageTarget(this, image1, 0))
                        // Load the icon image
                        Glide.with(getHostContext())
                            .load(image1.icon).f(n_2.e).u()
                            .into(StoryImageTarget(this, image1, 1))
                    }
                }
            }
        }

        // ---- Video picker ----
        if (requestCode == 1000) {
            checkTag("1000 Code is hereee", "DEVTRACEEEEE")
            // This request only reads and logs the picked video. Both data and its dataString must
            // be non-null here.
            val videoUri = data!!.dataString!!
            checkDefaultTag("Here 1000 Code Fom Video Selected: $videoUri")
        }

        // ---- Text list picker ----
        else if (requestCode == AppGlobals.graphics_list_request_code) {
            if (data != null) {
                val stringData = data.getStringExtra("from")
                val personList: ArrayList<Listofdata> = Gson().fromJson(
                    stringData,
                    object : TypeToken<ArrayList<Listofdata?>?>() {
                    }.type
                )
                val stickerViews = getStickerView().stickers
                val textStickerViews = ArrayList<View>()
                for (stickerView in stickerViews) {
                    if ((stickerView as Sticker).isTextSticker()) {
                        textStickerViews.add(stickerView)
                    }
                }
                try {
                    // Entry i of the parsed list goes to the i-th text sticker, in sticker order.
                    // If the list is longer than the text stickers, the lookup throws and the
                    // catch ends the loop, so the earlier entries stay applied.
                    for (i in personList.indices) {
                        checkDefaultTag(personList[i].text)
                        val tv1 = (textStickerViews[i] as Sticker).getTextStickerOrNull()
                        tv1?.setText(personList[i].text)
                        val tv2 = (textStickerViews[i] as Sticker).getTextStickerOrNull()
                        (tv2 as AutoResizingTextView).resizeText()
                    }
                } catch (e: Exception) {
                }
            }
        }

        else if (requestCode == 100) {
            checkDefaultTag("--- onActivityResult: $resultCode | ${AppUtils.flagC}")
            if (resultCode == 103) {
                hasChanges = true
                // Result code 103 carries the chosen path in EXTRA_SELECTED_URI.
                val selectedUri = data?.getStringExtra("EXTRA_SELECTED_URI")!!
                Log.d("FATZ", "onActivityResultonActivityResult: " + selectedUri)
                Log.d("FATZ", "onActivityResult: 123456789")

                // When flagC is false, the QR result opens RecentArtFragment in the QR frame and
                // is stored. When flagC is true, flagC is reset and the result is stored and also
                // loaded as a sticker.
                if (AppUtils.flagC==false) {
                    AppUtils.flagB=true
                    (getHostContext() as StoriesActivity).getQrFrameCard().visibility = View.VISIBLE
                    (getHostContext() as StoriesActivity).getSupportFragmentManager().commit {
                        replace((getHostContext() as StoriesActivity).getQrFrame().getId(), RecentArtFragment())
                    }
                    (getHostContext() as StoriesActivity).getQrFrameCard().visibility = View.VISIBLE
                    (getHostContext() as StoriesActivity).getSupportFragmentManager().commit {
                        replace((getHostContext() as StoriesActivity).getQrFrame().getId(), RecentArtFragment())
                    }
                    val mDb: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
                    // The insert runs in a coroutine, so the row may not exist yet when the code
                    // below runs.
                    GlobalScope.launch { mDb.Template_pagefile().insertsingle(PostImage(
                        image = "/",
                        qrfile = selectedUri,
                        colorG = "#000000",
                        colorP = "#000000",
                        type = "qr",
                        back = ""))
                    }
                }else{
                    AppUtils.flagC=false
                    checkTag("Heree Adding a videos", "DEVTRACEEEEE")
                    val mDb: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
                    GlobalScope.launch { mDb.Template_pagefile().insertsingle(PostImage(
                        image = "/",
                        qrfile = selectedUri,
                        colorG = "#000000",
                        colorP = "#000000",
                        type = "qr",
                        back = ""))
                    }
                    loadStickerFromPath(this,selectedUri,AppGlobals.lastStatus.equals("replace"),null,12)
                    // The screen closes after the load only when AppGlobals.isReady is set.
                    if (AppGlobals.isReady){
                        onBackPressed()
                    }
                }
            }
        }

        else if (requestCode == 2022) {
            if (resultCode == RESULT_OK) {
                loadStickerFromPath(this,AppConfig.stickerPath,true,"",8)
            }
        }

        else if (requestCode == 3030) {
            // Resets the screen by finishing and relaunching with the same intent. Each
            // overridePendingTransition(0, 0) call suppresses the animation for the step just
            // before it.
            if (resultCode == 4303) {
                Log.d(TAG, "onActivityResult: 1")
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        }

        // ---- Image picker result ----
        else if (requestCode == 5001) {
            (binding.editorLayout as EditorBinding).imageTwo.transparentForFourSeconds()

            if (resultCode == RESULT_OK) {
                hasChanges = true
                var photo = data?.getStringExtra("path")
                var fromGallery = data?.getBooleanExtra("fromGallery", false);
                Log.d(TAG, "onActivityResult12212:  -1 "+fromGallery )
                Log.d("FATZ", "onActivityResult12212: " + photo)
                // The extra read gives null when data is null. Treat that as not from the gallery.
                if (fromGallery==null)fromGallery=false
                try {
                    // A null path throws here, and the catch leaves hasGif unchanged.
                    if (photo!!.endsWith(".gif")){
                        hasGif=true
                    }
                } catch (e: Exception) {
                }
                try {
                    processSelectedUri(this, Uri.parse(photo))
                } catch (e: Exception) { }
                // A gallery video goes to TrimActivity with the canvas size. The trimmed file
                // comes back under request code 550.
                if (fromGallery && photo!!.endsWith(".mp4")){
                        Log.d(TAG, "onActivityResult: ")
                        if (photo!="") {
                            checkDefaultTag("Width: $canvasWidth | Height$canvasHeight")
                            val i = Intent(this, TrimActivity::class.java)
                            i.putExtra("videoPath",photo)
                            i.putExtra("mWidth",canvasWidth)
                            i.putExtra("mHeight",canvasHeight)
                            this.startActivityForResult(i, 550)
                        }

                }else{
                        // Outside the "Graphics" and "Video" flows, and while nothing is loading,
                        // the result is applied directly instead of being added as a sticker.
                        if (AppGlobals.lastMessage!="Graphics" && AppGlobals.lastMessage!="Video" && !AppGlobals.isLoading){
                            try {
                                if(photo==null){
                                    Log.d("DEVTRACE","undoredo state--->2-- "+photo)
                                    // A null path means the picker returned a colour rather than
                                    // an image; a missing "color" extra falls back to -1.
                                    val color = data?.getIntExtra("color", -1) ?: -1
                                    applyResult(color)
                                    // This early return also skips the imageTwo tag reset and the
                                    // delayed ActivityTaskRunnable posted at the end of this
                                    // branch.
                                    return
                                }
                                applyResult(photo!!)
                                Log.d("DEVTRACE","undoredo state--->3-- "+AppGlobals.isLoading)
                            } catch (e: Exception) {
                            }
                        }else{
                            Log.d("DEVTRACE","undoredo state--->1-- "+AppGlobals.isLoading)
                            photo?.let {
                                when {
                                    // All three branches add an image sticker with the same
                                    // arguments. A missing category becomes "" and a missing shape
                                    // position becomes 0.
                                    it.endsWith("qr") -> {
                                        var categoryname = data!!.getStringExtra("category_name") ?: ""
                                        addImageSticker(data.getIntExtra("shapePosition",0),photo, categoryname,AppGlobals.lastStatus.equals("replace"))
                                    }
                                    !fromGallery -> {
                                        checkTag("is here getting", "DEVTRACEEEEE")
                                        var categoryname = data!!.getStringExtra("category_name") ?: ""
                                        addImageSticker(data.getIntExtra("shapePosition",0),photo, categoryname,AppGlobals.lastStatus.equals("replace"))
                                    }
                                    else -> {
                                        var categoryname = data!!.getStringExtra("category_name") ?: ""
                                        val shapePosition = data.getIntExtra("shapePosition",0)
                                        Log.d(TAG, "shapePosition:shapePosition "+shapePosition)

                                        addImageSticker(shapePosition,photo, categoryname,AppGlobals.lastStatus.equals("replace"))
                                    }
                                }
                            }
                        }
                }
            }

            // The tag is reset only while the views can still be updated.
            if (canUpdateViews()) {
                (binding.editorLayout as EditorBinding).imageTwo.tag = "normal"
            }

            val mainLooper = Looper.getMainLooper()
            // Schedules task 1 on the main thread 2000 ms after any result for this request,
            // cancelled or not.
            Handler(mainLooper).postDelayed(ActivityTaskRunnable(this,1), 2000)
        }

        else if (requestCode == 203) {
           when(resultCode) {
               Activity.RESULT_OK -> {
                   // Result code 204 is treated as a crop error for this request.
                   handleCropResult(data!!)
               }
               204 -> {
                   handleCropError(data!!)
               }
           }
        }

        else if (requestCode == 69) {
            Log.d("FATZ", "UCrop onActivityResult: $resultCode")
            // UCrop replies under request code 69. OK, error and cancel (0) are handled, and other
            // codes are ignored.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    handleCropResult(data!!)
                }
                com.yalantis.ucrop.UCrop.RESULT_ERROR -> {
                    handleCropError(data!!)
                }
                // A cancelled crop clears lastStatus, so a later result is not loaded as a
                // "replace".
                0->{
                    AppGlobals.lastStatus=""
                }
            }
        }

        else if (requestCode == 6001) {
            if (resultCode == RESULT_OK) {
                getResources().getDimension(DimenRes.square9)
                (binding.editorLayout as EditorBinding).imageTwo.tag = "normal"
            }
            // The busy flag is cleared and imageTwo re-enabled whatever the result code, including
            // a cancel.
            isBusy = false
            (binding.editorLayout as EditorBinding).imageTwo.isEnabled = true
        }

        // ---- Trim video result ----
        else if (requestCode == 550) {
            if (data == null) return
            var photo = data.getStringExtra("outputPath")!!
            // The output path is made absolute before the extension check and the load.
            photo = File(photo).absolutePath
            if (photo!="")
                // Only a ".gif" output is loaded as a sticker. Any other extension is ignored.
                when{photo.endsWith(".gif")->{
                    loadStickerFromPath(this,photo,AppGlobals.lastStatus.equals("replace"),data!!.getStringExtra("category_name") ?: "",8)
                }
                }
        }
    }

    fun slideDown(view: View) {

    }

    fun slideUp(view: View) {

    }

}
