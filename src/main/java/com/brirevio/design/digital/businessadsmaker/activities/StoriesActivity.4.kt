package com.brirevio.design.digital.businessadsmaker.activities

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel
import com.valrero.vision.stickerview.model.ShapeDetailModel
import ads.Callback2
import app.base.BaseActivity
import app.callbacks3.AppGlobals
import app.callbacks3.StoriesImageTarget
import concurrent.ExecutorsHolder
import app.creation.StringConsumer
import databinding.ActivityBindingHolder
import host.DialogHost
import imagesticker.StickerCallbackImpl2
import imaging.GlideRequestOptions
import app.ui2.LayerAdapter
import listener.ResultListener
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView
import app.support.reflect.PointPair
import app.tasks.TextBindingAdapters
import textsticker.StickerCallbackImpl
import app.utils2.ViewUtils
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2

class StoriesActivity : BaseActivity() , StringConsumer,
    ResultListener, DialogHost,
    StickerEditorCallback
{
    lateinit var binding: ActivityBindingHolder
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    var adManager: Callback2? = null
    var editorController: LayerAdapter? = null

    var isLoaded = false
    var isDraft:Boolean=false
    var hasChanges = false
    var isSaving = false
    var isSaving2 = false
    var isLoading = false
    var isDiscardBlocked = false
    var isLoading2 = false
    var isAutoPlay = true
    var animationRunning = false


    var baseHeight = 0
    var currentIndex = 0
    var currentPosition = 0
    var isBlank = false


    var progressDialog: ProgressDialog? = null


    var hasGif = false


    val selectedStickers = HashSet<StickerItemView>()

    var isEdited = false
    var isEditing2: Boolean = false

    // Resolution order: the selected sticker, then the temporary sticker. Either one being null
    // throws here and moves the lookup to the child-index fallback below.
    override fun getCurrentSticker(): StickerItemView {

        var mSticker: StickerItemView?
        try {



            Log.d("TAG = getCurrentSticker", "getCurrentSticker: try")
            mSticker = getStickerView().mSticker
            if (mSticker == null) {
                mSticker = getStickerView().mTempSticker!!
            }

        } catch (e: Exception) {

            // When the first child exists, the second child (index 1) is taken as the current
            // sticker. If that cast fails, a new empty StickerItemView is returned, so callers
            // always get a non-null sticker.
            if (getStickerView().getChildAt(0) != null) {
                Log.d("TAG = getCurrentSticker", "getCurrentSticker: if")
                mSticker = try {
                    Log.d("TAG = getCurrentSticker", "getCurrentSticker: catch try")
                    getStickerView().getChildAt(1) as StickerItemView
                } catch (e0: Exception) {
                    Log.d("TAG = getCurrentSticker", "getCurrentSticker: catch catch")
                    StickerItemView(this)
                }
            } else {
                Log.d("TAG = getCurrentSticker", "getCurrentSticker: else")
                mSticker = getStickerView().getChildAt(0) as StickerItemView
            }
        }
        return mSticker!!
    }

    override fun onDuplicateView() {

        // Any failure while resolving the current sticker cancels duplication silently.
        val sticker = try {
            Log.d(screenName, "onDuplicateView: ${getCurrentSticker().hasBaseImageSticker()}")
            getCurrentSticker() }catch (e:java.lang.Exception){e.printStackTrace(); null}
        if(sticker==null){
            return
        }
        if(sticker.isTextSticker){
            val textSticker = sticker.getTextStickerOrNull()
            if(textSticker !=null) {
                // The text copy takes its size, colours, spacing, formatting and transforms from
                // the original. The index is the original's position in the sticker view.
                val model =   TextStickerModel(
                    width = textSticker.width,
                    height = textSticker.height,
                    rotation = sticker.rotation,
                    x = sticker.x, y = sticker.y,
                    text = textSticker.text.toString(),
                    fontName = textSticker.mFontName,
                    textColor = textSticker.mTextColor,
                    textAlign = textSticker.mTextAlignment,
                lettersSpacing = textSticker.lettersSpacing,
                    lineSpacing = textSticker.lineSpacing,
                    isBold = textSticker.isBold,
                    isItalic = textSticker.isItalic,
                    effect = textSticker.textEffect,
                    mProgress = textSticker.mProgress,
                    index=  getStickerView().indexOfChild(sticker),
                    isEditable = sticker.editable,
                    isUnderLine = textSticker.underline,
                    isNumberList = textSticker.numberList,
                    textFormat = textSticker.mTextFormat,
                    isBulletList = textSticker.bulletList,
                    rotateX = sticker.rotationX,
                    rotateY = sticker.rotationY,
                    color1 = textSticker.color1,
                    color2 = textSticker.color2,
                    mShader = textSticker.mShader
                )
                getStickerView().addStyledText(
                    model.text,
                    try {
                        // Fonts stored in the cache directory are loaded from file, the rest from assets
                        if (!model.fontName.contains(cacheDir.absolutePath)) {
                            Typeface.createFromAsset(assets, model.fontName)
                        } else {
                            Typeface.createFromFile(File(model.fontName))
                        }
                    }catch (e:java.lang.Exception){
                        Typeface.DEFAULT
                    },
                    model.width,
                    model.height,
                    if (model.x <0) model.x +20 else model.x -20,
                    if (model.y <0) (model.y +20) else (model.y -20) ,
                    model.textColor,
                    model.fontName,
                    model.textAlign ,
                    model.isBold,
                    model.isItalic,
                    model.lineSpacing,
                    model.lettersSpacing ,
                    model.isEditable, model.effect, model.index, true, model.isUnderLine, model.textFormat
                    , StickerCallbackImpl(model, this, textSticker, 4)
                )

                // Only the text branch sets this flag; duplicating an image leaves it unchanged.
                isEditing2 = true
            }
        }else{
            val imageSticker = sticker.getMBaseImageSticker()
            if(imageSticker!=null){
                // Unlike the text copy, the image copy's index is one past the original's
                // position. If the sticker is not a direct child, indexOfChild gives -1, so the
                // index becomes 0.
                val model =  ImageStickerModel(
                    width = imageSticker.width,
                    height = imageSticker.height,
                    rotation = sticker.rotation,
                    x = sticker.x, y = sticker.y,
                    alpha = (sticker.newAlpha.toDouble() / 255.999).toFloat(),
                    blur = imageSticker.blurImage,
                    icon = imageSticker.loadedPath,
                    shape = if(imageSticker.shapeType != "") ShapeDetailModel(imageSticker.shapeColor,imageSticker.shapeType, imageSticker.cororner[0], imageSticker.cororner[2],imageSticker.cororner[1],imageSticker.cororner[3], null) else null,
                    porterShape = imageSticker.portShape,

                    isEditable = sticker.editable,
                    scaleType = imageSticker.scaleType.ordinal,
                    rotateX= imageSticker.rotateX,
                    rotateY = imageSticker.rotateY,
                    shapePosition = imageSticker.shapePosition,
                    mColor = sticker.mColor,
                    index =  getStickerView().indexOfChild(sticker).plus(1) ,
                )
                // An empty shapeType yields no shape. The corner values go to ShapeDetailModel in
                // index order 0, 2, 1, 3. The porter flag is true only for a non-null, non-empty
                // porterShape.
                getStickerView().addImageSticker(
                    model.icon!!,
                    model.width,
                    model.height,
                    if (model.x <0) model.x +20  else model.x -20,
                    if (model.y <0) model.y +20  else model.y -20,
                    model.isEditable, model.blur, model.shape, if(model.porterShape != null && model.porterShape != "") true else false, model.scaleType, model.porterShape, model.index, true
                , StickerCallbackImpl2(model, this ,sticker,imageSticker, 3))
            }
        }
    }



    /**
     * Handles errors returned from the UCrop intent.
     */
    fun handleCropError(data: Intent) {
        // The error case and the no-error case show the same toast; only a present Throwable is
        // logged.
        val cropError = data.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?
        if (cropError != null) {
            Log.e(screenName, "handleCropError: ", cropError)
            Toast.makeText(context, getString(StringIds.please_try_again), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, getString(StringIds.please_try_again), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the result returned from the UCrop intent.
     */
    fun handleCropResult(data: Intent) {
        // The result intent must carry the output Uri. This read sits outside the try, so a
        // missing extra or path throws from this method.
        val resetUrl=  data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!
        ViewUtils.checkDefaultTag("UCrop Reult URI: " + resetUrl.path!!)
        try {
            // With "Graphics" and status "replace", the image is reloaded through the image
            // loader. With "Graphics" and any other status, it is added as a new sticker. Any
            // other message goes to applyCroppedPath.
            if (AppGlobals.lastMessage == "Graphics") {

                if(AppGlobals.lastStatus == "replace"){

                    // Files larger than 1 MB are loaded downscaled
                    val isLargeFile = try {
                        // Integer division truncates, so only files of 2 MiB (2,097,152 bytes) or
                        // more count as large. A 1.5 MiB file gives 1 and takes the other branch.
                        // A missing file or a failed check also counts as not large.
                        File(resetUrl.path!!).exists() && File(resetUrl.path!!).length()/1024/1024>1
                    } catch (e:java.lang.Exception){e.printStackTrace(); false}

                    if (isLargeFile) {

                        val request = b_2.b(context)
                            .c(context)
                            .p(resetUrl.path!!)
                            .m(800, 800)
                        // The two branches differ in request setup and in the third
                        // StoriesImageTarget argument, 0 here and 1 in the other branch.
                        request.I(
                            StoriesImageTarget(this, resetUrl, 0), null, request,
                            ExecutorsHolder.MAIN_THREAD
                        )


                    }else{

                        val request = b_2.b(context)
                            .c(context)
                            .f()
                            .L(resetUrl.path!!)
                            .f(GlideRequestOptions.DEFAULT)
                            .u()
                        request.I(
                            StoriesImageTarget(this, resetUrl, 1), null, request,
                            ExecutorsHolder.MAIN_THREAD
                        )

                    }





                } else {

                    getStickerView().addStickerFromPath(resetUrl.path!!, "") }
            } else {

                applyCroppedPath(resetUrl.path!!)
            }
        } catch (e: Exception) {
            // Failures are only logged; the bottom sheet below is still hidden.
            e.printStackTrace()
        }

        // Hides the sheet from any visible state, whether or not the crop was applied.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }



    override fun onBackPressed() {

        // finish() here does not return, so the rest of this method still runs in the same call.
        if(isBlank) {if( getStickerView().stickers.isEmpty())finish()}
        // Without edits, back behaves normally and clears the shared status.
        if(!isEdited){
            Log.d(screenName, "onBackPressed: ==========>>> 1")
            TextBindingAdapters.reset()
            super.onBackPressed()
            AppGlobals.lastStatus = ""
            return
        }
        Log.d(screenName, "onBackPressed: ==========>>> 1")
        ViewUtils.checkDefaultTag(
            "------1: ${!isLoading} ${isAutoPlay} | ${animationRunning} | " +
                    "${isSaving} | ${
                        supportFragmentManager.findFragmentById(
                            ResourceIds.mQrFrame
                        ) != null
                    }"
        )

        // Back is ignored during auto-play and while an animation runs.
        if (isAutoPlay) {

           return
        }
        if (animationRunning) {

            return
        }
        // While isSaving is set, back restores the editor layout and clears the flag instead of
        // leaving.
        if (isSaving) {
            Log.d(screenName, "onBackPressed: ==========>>> 3")
            onShapeChanged(-1, false)

            (binding.content).guideline.setGuidelinePercent(0.88f)
            slideUp((binding.content).cardTwo)
            (binding.content).buttonThree.setImageDrawable(
                P.c_2.getDrawable(this, DrawableIds.ic_back_home)
            )
            ViewUtils.hideView(
                (binding.content).labelText)

            isSaving = false
            ViewUtils.showView( (binding.content).frameOne)
            toggleAnimationOverlay(2, false)

            ViewUtils.showView( getStickerView())
            ViewUtils.checkTag("------1", "DEBUGTAGIIIII")
            setLocked(true)
            onHideOverlay()
            // On the animation fragment, a visible sheet is hidden first. Only a second press pops
            // the back stack. If that returns to the main options, selection and guides are
            // cleared.
            if (c_2.v(
                    (binding.content).containerTwo
                ).backStack.current()?.destination?.id == ResourceIds.animationFragment
            ) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {

                    super.onBackPressed()
                    AppGlobals.lastStatus = ""
                    if (c_2.v(
                            (binding.content).containerTwo
                        ).backStack.current()?.destination?.id == ResourceIds.mainEditOptionFragment
                    ) {
                        ( binding.content).containerTwo.tag = ""
                        ViewUtils.checkTag("------2", "DEBUGTAGIIIII")
                        setLocked(true)
                        getStickerView().deselectAll()
                        getStickerView().showGuideX = false
                        getStickerView().showGuideY = false
                        getStickerView().invalidate()
                    }

                }
            }

            return
        }
        // An open QR fragment is removed and all stickers unlocked. If hiding its views throws,
        // execution falls through to the checks below.
        if(supportFragmentManager.findFragmentById(
                ResourceIds.mQrFrame
            ) != null) { val qrFragment= supportFragmentManager.findFragmentById(
            ResourceIds.mQrFrame
        )

            if(qrFragment!=null){val fragmentManager = supportFragmentManager

                fragmentManager.beginTransaction().remove(qrFragment).commit()
                try {

                    setAllStickersLocked(false)


                    ViewUtils.hideView(
                        binding.content
                            .frameTwo )
                    (binding.content).cardFive.visibility = View.GONE
                    return
                }catch (e:Exception){}
            }

        }
        // isLoading is set when the discard flow starts, so later back presses skip this block.
        if (!isLoading) {
            Log.d(screenName, "onBackPressed: ==========>>> 4")

            Log.d(screenName, "onBackPressed: ")
            // With an empty back stack or on the main options, the order is: hide a visible sheet,
            // then process an open menu, then run the discard flow.
            if (c_2.v(
                    (binding.content).containerTwo
                ).backStack.current() == null || c_2.v(
                    (binding.content).containerTwo
                ).backStack.current()?.destination?.id == ResourceIds.mainEditOptionFragment
            ) {

                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    ViewUtils.checkTag("Here---- 1", "DEBUGTAGIIIII")
                } else {
                    if((binding.content).menuLayout.tag == "open"){

                        startProcessing2()
                        return
                    }
                    var i = 0
                    for (view in getStickerView().stickers) {
                        if (view is StickerItemView) {
                            val sticker = view as StickerItemView
                            if (sticker.hasBaseImageSticker()) {
                                val imageStickerView =
                                    sticker.getMBaseImageSticker()
                                if(imageStickerView!=null){
                                    Log.d(
                                        screenName,
                                        "bindCallbacks: ${imageStickerView.loadedPath}"
                                    )
                                    // Any path containing ".gif" anywhere counts as a GIF, not
                                    // only as an extension.
                                    if (imageStickerView.loadedPath.contains(".gif")) {
                                        i++
                                    }}
                            }
                        }


                    }
                    ViewUtils.checkTag("Here---- 23", "DEBUGTAGIIIII")

                    hasGif = i != 0


                    // Returns after hasGif is updated but before isLoading is set.
                    if (isDiscardBlocked) {
                        return
                    }

                    // With GIF stickers, the dialog's button reads "continue" instead of "draft".
                    val buttonText = if (hasGif) {getString(StringIds.continue_name)} else  getString(StringIds.draft)

                    val dialogMessage =
                        "${getString(StringIds.are_you_sure_you_want_to_discard_without_saving_the_changes)}"

                    val dialog = CustomDialog(
                        title=getString(StringIds.discard_template),
                        message = dialogMessage,
                        loadedPath = buttonText,
                        actionString = getString(StringIds.discard),
                        positiveDrawableId = DrawableIds.ic_draft_dialog,
                        PointPair(
                            4,
                            this@StoriesActivity,
                            buttonText
                        )
                    )
                    dialog.setCancelable(false)

                    isLoading = true

                    // A session that is neither loaded nor a draft finishes without a dialog. With
                    // GIFs nothing is saved. Otherwise saveDraft starts on the IO dispatcher and
                    // finish() does not wait for it.
                    if (!isLoaded && !isDraft) {
                        Log.d("Dialog", "onPositive: click")
                        val currentFilename = AppGlobals.lastTitle

                        // Handle GIF scenario
                        if (hasGif) {

                            finish()
                        } else {
                            lifecycleScope.launch(Dispatchers.IO) {
                                saveDraft()
                            }
                            hasChanges = true
                            finish()

                        }
                    }
                    else {
                        // The dialog is not shown while the activity is finishing.
                        if (!isFinishing)
                        {

                            dialog.show(supportFragmentManager, "discard_dialog")
                        }
                    }
                }
            } else {

                // On any other fragment, a visible sheet is hidden first, and only then is the
                // back stack popped.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    super.onBackPressed()
                    AppGlobals.lastStatus = ""
                    if (c_2.v(
                            (binding.content).containerTwo
                        ).backStack.current()?.destination?.id == ResourceIds.mainEditOptionFragment
                    ) {
                        ( binding.content).containerTwo.tag =
                            ""
                        setLocked(true)
                        ViewUtils.checkTag("Here---- 2", "DEBUGTAGIIIII")
                        getStickerView().deselectAll()
                        getStickerView().showGuideX = false
                        getStickerView().showGuideY = false
                        getStickerView().invalidate()
                    }
                }
            }
        }
    }
}
