/*
 * Hosts an editable canvas of stickers as a FrameLayout. Picture, shape and text stickers are
 * child views. One shared rotate handle (mLayout) is moved and sized around whichever sticker is
 * selected, and two red guide lines are drawn at guideX and guideY when switched on. Each add
 * method builds a Sticker, wraps an inner view, inserts it at a given child position or at the
 * end, and posts a runnable that finishes the setup later; picture files are loaded through Glide
 * into target objects that get this view back. Selection lives in mSticker: selectSticker sets it
 * and shows the handle, while deselectAll and a touch that reaches the canvas itself clear it and
 * hide the handle. Every edit is kept in undoList as a (start, end) pair of UndoRedoModel; undo
 * moves the newest pair to redoList and restores its start state, redo moves it back and restores
 * its end state, and changes are reported to onUndoRedo and to the hosting context cast to
 * OnStickerOperations.
 */
package com.valrero.vision.stickerview

import com.bumptech.glide.util.Executors
import app.sticker2.BaseTextSticker
import app.sticker2.StickerDrawableTarget as FilterStickerTarget
import app.sticker2.GifStickerTarget
import app.sticker2.ShowStickerRunnable as ImageStickerRunnable
import app.sticker2.ScaleBlurDrawableCallback as ImageStickerTarget
import com.valrero.vision.stickerview.OnStickerOperations
import app.sticker2.GuideLineView as OverlayView
import app.sticker2.StickerDrawableUpdater as RedoReplaceTarget
import app.sticker2.RotateTouchLayout
import app.sticker2.StickerItemView as Sticker
import app.sticker2.StickerCallback
import app.sticker2.StickerDelayedAction as StickerChangeCallback
import app.sticker2.StickerEffect
import app.sticker2.StickerTextView as StickerImageView
import app.sticker2.StickerInvoker
import app.sticker2.StickerViewAction as StickerLayoutCallback
import com.valrero.vision.stickerview.UndoRedoListener as StickerListener
import app.sticker2.StickerRunnable
import app.sticker2.ToggleIconsCallback as StickerViewCallback
import app.sticker2.StickerPostAction as StickerViewRunnable
import app.sticker2.TextStickerUpdateTask as TextRestoreRunnable
import app.sticker2.StickerPlacementTask as TextStickerRunnable
import app.sticker2.UndoRedoStickerUpdater as UndoReplaceTarget
import app.paint.view.ShapeImageView
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.view.children
import androidx.core.view.iterator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.valrero.vision.stickerview.model.ShapeDetailModel
import com.valrero.vision.stickerview.model.StickerDataModel
import com.valrero.vision.stickerview.model.UndoRedoModel
import com.valrero.vision.stickerview.model.*
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import app.utils2.dpToPx

/**
 * Child order is drawing order, so a later child covers earlier ones. mLayout is a child too, so
 * child positions and the indices given to stickers count it along with the stickers.
 */
class StickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Guideline Vals
    val guidePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.RED
        strokeWidth = 2f
        style = Paint.Style.FILL
    }
    /**
     * Guide positions in this view's pixels: the vertical line runs at guideX and the horizontal
     * one at guideY. onSizeChanged and setMainLinePosition put them at the centre, so a 1080 by
     * 1920 view gives guideX 540 and guideY 960.
     */
    var guideX = 0f
    var guideY = 0f
    /**
     * showGuideX switches the vertical line at guideX and showGuideY the horizontal line at
     * guideY; setGuideLines maps its showVertical argument to showGuideX and its showHorizontal
     * argument to showGuideY.
     */
    var showGuideX = false
    var showGuideY = false

    /**
     * The current sticker. It is set by selectSticker, by the add methods, and by undo and redo,
     * and cleared to null by deselectAll and onTouchEvent. updateLayoutPosition and the
     * edit-ending steps at the start of undo and redo act on it.
     */
    var mSticker: Sticker? = null
    /**
     * Set only by selectSticker in this file; deselecting does not clear it, so it still holds the
     * last sticker that was selected.
     */
    var mTempSticker: Sticker? = null
    @JvmField var firstTime: Boolean = false
    /**
     * Receives the enable state of the undo and redo buttons and the animation, background and
     * text changes that undo and redo restore. Every call goes through ?., so with no listener set
     * the stacks still change but nothing is reported.
     */
    var onUndoRedo: StickerListener? = null
    /**
     * The single rotate handle shared by all stickers. selectSticker sizes, rotates, wires and
     * shows it for one sticker, and it is set to GONE whenever nothing is selected.
     */
    lateinit var mLayout: RotateTouchLayout
    /**
     * Zoom factor of the surrounding canvas, read only when a sticker is selected, to scale the
     * rotate button to (4 - zoom) / 3: a zoom of 1 gives full size and a zoom of 2.5 gives half.
     */
    var mZoomLayoutScale: Float = 1f
    /**
     * Each pair is (state before, state after) of one edit, with the newest last; undo applies the
     * first element and redo the second.
     */
    private val undoList = ArrayList<Pair<UndoRedoModel, UndoRedoModel>>()
    /**
     * Filled only by undo and emptied by addUndoModel, so a new edit made after some undos drops
     * the undone steps for good.
     */
    private val redoList = ArrayList<Pair<UndoRedoModel, UndoRedoModel>>()

    /**
     * Margin in pixels by which the handle reaches past the selected sticker on every side, 22 dp
     * converted for the screen: at density 3 it is 66, so a 300 by 200 sticker gets a 432 by 332
     * handle.
     */
    @JvmField val overlayOffset: Int = dpToPx(22.0f, context).toInt()

    // Nullable because the super constructor may call overridden methods before this is set
    val overlayView: OverlayView? = OverlayView(this, context)
    var mapX: LinkedHashMap<Int, Sticker>
    var mapXWidth: LinkedHashMap<Int, Sticker>
    var mapY: LinkedHashMap<Int, Sticker>
    var mapYHeight: LinkedHashMap<Int, Sticker>

    /**
     * post queues the runnable on the UI thread, so it runs after the constructor returns and the
     * view is attached, when the rest of this setup is done.
     */
    init {
        post(StickerViewRunnable(this, 0))

        setWillNotDraw(false) // Required for custom drawing

        // With clipping off, whatever a child draws past its own bounds stays visible, such as the
        // corners of a rotated sticker or handle.
        clipChildren = false
        clipToPadding = false

        // The handle starts hidden, at 100 pixels plus the margin on each side; selectSticker
        // replaces these layout params with the selected sticker's size plus the margins.
        mLayout = RotateTouchLayout(context)
        mLayout.layoutParams = LayoutParams(overlayOffset * 2 + 100, overlayOffset * 2 + 100)
        addView(mLayout)
        mLayout.visibility = GONE
        mapX = LinkedHashMap<Int, Sticker>()
        mapXWidth = LinkedHashMap<Int, Sticker>()
        mapY = LinkedHashMap<Int, Sticker>()
        mapYHeight = LinkedHashMap<Int, Sticker>()
    }

    /**
     * Keeps overlayView above every child added afterwards. Only the one-argument form is
     * overridden, so children added with a position through addView(child, index) do not raise the
     * overlay.
     */
    override fun addView(child: View?) {
        super.addView(child)
        overlayView?.bringToFront()
    }

    override fun invalidate() {
        super.invalidate()
        overlayView?.invalidate() // Keep overlay updated
    }

    /**
     * FrameLayout draws its children after onDraw, so the guide lines end up under the stickers,
     * not over them. Each line spans the whole view; the vertical one runs from (guideX, 0) to
     * (guideX, height).
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showGuideX) {
            canvas.drawLine(guideX, 0f, guideX, height.toFloat(), guidePaint)
        }
        if (showGuideY) {
            canvas.drawLine(0f, guideY, width.toFloat(), guideY, guidePaint)
        }
    }

    fun setLineDraw(boolean: Boolean) {
    }

    /**
     * With two or more fingers down, the canvas takes the gesture from its children, so a pinch is
     * handled by onTouchEvent here instead of moving a sticker. Single-finger events follow
     * FrameLayout's default.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev?.pointerCount!! <= 1) super.onInterceptTouchEvent(ev) else true
    }

    /**
     * Recentres both guides on every size change: a view resized to 800 by 600 puts them at 400
     * and 300.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        guideX = w / 2f
        guideY = h / 2f
    }

    /**
     * A touch only gets here when no child consumed it or when it was intercepted, and it clears
     * the selection on every sticker. A text sticker being edited closes the keyboard, stops
     * editing and updates its selection; every other sticker is just unselected; in all cases the
     * controls are refreshed. Unlike deselectAll, the cast of the context to OnStickerOperations
     * below is not guarded, so the context must implement it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        for (i in 0 until childCount) {
            val childView: View = getChildAt(i) ?: throw IndexOutOfBoundsException()
            if (childView is Sticker) {
                val childViewSticker = childView
                if (childViewSticker.isTextSticker()) {
                    val t: BaseTextSticker? = childViewSticker.getTextSticker()
                    if (t != null && t.isEnabled) {
                        val inputMethodManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        inputMethodManager?.hideSoftInputFromWindow(childViewSticker.getTextSticker()?.windowToken, 0)
                        childViewSticker.getTextSticker()?.disableEditing()
                        childViewSticker.refreshControls()
                        childViewSticker.updateSelection(false, false, true)
                    } else {
                        childViewSticker.setViewSelected(false)
                        childViewSticker.refreshControls()
                    }
                } else {
                    childViewSticker.setViewSelected(false)
                    childViewSticker.refreshControls()
                }
            }
        }

        (context as OnStickerOperations).onStickerUnselected()

        // The handle hides with the selection, since no sticker is current any more.
        mSticker = null
        mLayout.visibility = GONE

        // Multi-finger events are passed to the ancestor four levels up, which must be a
        // FrameLayout. If a parent along the way is null or of another type, the exception is
        // caught and both guides are turned off instead.
        try {
            if (event?.pointerCount!! > 1) {
                (parent.parent.parent.parent as FrameLayout).onTouchEvent(event)
            }
        } catch (e: Exception) {
            setGuideLines(showHorizontal = false, showVertical = false)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Adds a picture, shape or multi-line shape sticker. With multiLine false, an inner
     * StickerImageView shows either a GradientDrawable built from shapeDetailModel (when
     * stickerPath is empty) or the file at stickerPath loaded by Glide. With multiLine true, a
     * ShapeImageView is used instead. The sticker is then inserted at idx or appended, gets its
     * index, and is moved to (t, r) in this view's pixels; the posted ImageStickerRunnable
     * completes the setup later. actions reaches the sticker wrapped in StickerChangeCallback.
     */
    fun addImageSticker(stickerPath: String, x: Int, y: Int, t: Float, r: Float, usedForTemplate: Boolean, index: Int, shapeDetailModel: ShapeDetailModel?, multiLine: Boolean, textSize: Int, filterType: String?, idx: Int?, canEdit: Boolean, actions: ((Boolean) -> Unit)?) {

        // Clearing the selection first hides the handle and ends any text edit, so the new sticker
        // starts with nothing else selected.
        deselectAll()
        val sticker = Sticker(context)
        sticker.setLayoutParams(LayoutParams(-2, -2))
        // Editability follows usedForTemplate; canEdit goes separately to addImageView below.
        sticker.setEditable(usedForTemplate)
        if (!multiLine) {
            val baseImageSticker = StickerImageView(context).apply {
                setPadding(3, 3, 3, 3)
            }
            // The shape path needs an empty stickerPath and a model. Its color and type must be
            // non-null, and the color must be a string that Color.parseColor accepts, such as
            // "#FF0000", or the call throws.
            if (stickerPath == "" && shapeDetailModel != null) {
                baseImageSticker.setShapeColor(shapeDetailModel.getColor()!!)
                baseImageSticker.setShapeType(shapeDetailModel.getType()!!)
                baseImageSticker.setCororner(arrayOf(shapeDetailModel.getLeftTop(), shapeDetailModel.getRightTop(), shapeDetailModel.getRightBottom(), shapeDetailModel.getLeftBottom()))
                val gradientDrawable = GradientDrawable()
                // The solid colour is set first. When the model has a colour list, setColors
                // replaces it with a gradient, which GradientDrawable runs from top to bottom by
                // default.
                gradientDrawable.setColor(Color.parseColor(shapeDetailModel.getColor()!!))
                // Only the type "oval" gives an oval; every other type is drawn as a rectangle
                // with the four corner radii.
                if (shapeDetailModel.getType() == "oval") {
                    gradientDrawable.shape = GradientDrawable.OVAL
                    if (shapeDetailModel.getColors() != null) {
                        gradientDrawable.setColors(shapeDetailModel.getColors()!!.toIntArray())
                    }
                } else {
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    // cornerRadii holds an x and a y radius for each corner, in the order
                    // top-left, top-right, bottom-right, bottom-left. Each corner's single value
                    // is given twice, so the corners are round; for example, left-top 10 and
                    // right-top 20 start the array 10, 10, 20, 20.
                    gradientDrawable.cornerRadii = floatArrayOf(shapeDetailModel.getLeftTop(), shapeDetailModel.getLeftTop(), shapeDetailModel.getRightTop(), shapeDetailModel.getRightTop(), shapeDetailModel.getRightBottom(), shapeDetailModel.getRightBottom(), shapeDetailModel.getLeftBottom(), shapeDetailModel.getLeftBottom())
                    if (shapeDetailModel.getColors() != null) {
                        gradientDrawable.setColors(shapeDetailModel.getColors()!!.toIntArray())
                    }
                }

                sticker.setStrPath(gradientDrawable)
                baseImageSticker.setImageDrawable(gradientDrawable)
                Log.d("StickerView", "addImageSticker: !porter " + index)
                // In the shape branch, index is passed as the blur value; in the file branch it
                // goes to the loading target instead.
                baseImageSticker.setBlur(index)

            } else {
                // In the file branch, both the inner view and the sticker keep the path string.
                baseImageSticker.setLoadedPath(stickerPath)
                sticker.setStrPath(stickerPath)
                val l = Executors.mainThreadExecutor()
                val d = DiskCacheStrategy.NONE
                // The check is case-sensitive and looks anywhere in the path: "a.gif" and
                // "x.gif.png" load as animated gifs, while "A.GIF" loads as a still image.
                if (stickerPath.contains(".gif", false)) {
                    // Disk and memory caches are both skipped, so every load decodes the file
                    // again, and a file rewritten under the same path shows its new content.
                    val builder = Glide.with(baseImageSticker.getContext()).asGif().load(stickerPath).diskCacheStrategy(d).skipMemoryCache(true)
                    builder.into(GifStickerTarget(baseImageSticker, this, textSize) as Target<GifDrawable>)
                } else {
                    var isCompress = false
                    try {
                        if (File(stickerPath).exists()) {
                            // Size in whole megabytes by integer division: a 1.9 MB file gives 1
                            // and loads at full size, while a file of 2,097,152 bytes gives 2 and
                            // loads downsized.
                            isCompress = (File(stickerPath).length()/1024)/1024 > 1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isCompress) {
                        Log.d("StickerView", "addImageSticker: isCompress")
                        // override(800, 800) makes Glide decode the picture for an 800 by 800
                        // target rather than at its full pixel size.
                        val builder = Glide.with(baseImageSticker.getContext()).load(stickerPath).diskCacheStrategy(d).skipMemoryCache(true).override(800, 800)
                        builder.into(ImageStickerTarget(baseImageSticker, this, textSize, index, 0))

                    } else {
                        Log.d("StickerView", "addImageSticker: is not Compress")
                        val builder = Glide.with(baseImageSticker.getContext()).load(stickerPath).diskCacheStrategy(d).skipMemoryCache(true)
                        builder.into(ImageStickerTarget(baseImageSticker, this, textSize, index, 1))

                    }
                }
            }
            sticker.addImageView(baseImageSticker, x, y, canEdit, true, 0L, StickerChangeCallback(actions, sticker, 1))
        } else {
            // The shape view starts with a black anti-aliased paint and an identity matrix, and a
            // scale type of FIT_CENTER is turned into CENTER_CROP; stickerPath and
            // shapeDetailModel reach it only through the runnable posted below.
            val shapeImageView = ShapeImageView(context).apply {
                isSolidColorApplied = true
                if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }

                myPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.BLACK
                }
                matrixFill = Matrix()
            }
            sticker.addShapeView(shapeImageView, x, y, false, false, 40L, true, StickerChangeCallback(actions, sticker, 2))
        }
        // The sticker is added unselected and is not made current, so mSticker stays null, as
        // deselectAll left it.
        sticker.setViewSelected(false)
        // With idx, the sticker is inserted at that child position and later children shift up by
        // one. Otherwise it is appended and its index is childCount - 1 after the add; with
        // mLayout and two stickers already present, it gets index 3.
        idx?.let {
            addView(sticker, it)
            sticker.setIndex(it)
        } ?: run {
            addView(sticker)
            sticker.setIndex(childCount - 1)
        }
        // t and r set the sticker's left and top in this view's pixels; x and y were given to
        // addImageView above.
        sticker.setX(t)
        sticker.setY(r)
        // Posted to the sticker, the runnable runs after this method returns, with everything
        // passed here, to finish the sticker once it is in the view.
        sticker.post(ImageStickerRunnable(multiLine, sticker, stickerPath, shapeDetailModel, filterType, index, this, textSize))
    }

    /**
     * Creates a picture sticker and makes it current, but adds nothing to the view here. The
     * sticker reaches the canvas through FilterStickerTarget once Glide delivers the picture, so
     * until then mSticker points to a sticker with no parent. The target's last argument differs
     * by branch: 0 for a gif, 1 for a downsized picture, 2 for a full-size picture.
     */
    fun addFilterSticker(pathApplyFilter: String, cname: String) {
        // There is no deselectAll here, so other stickers keep their selection state while the
        // picture loads.
        val sticker = Sticker(context)
        mSticker = sticker
        sticker.setLayoutParams(LayoutParams(-2, -2))
        sticker.setEditable(true)
        sticker.setStrPath(pathApplyFilter)

        var isCompress = false
        try {
            Log.d("StickerView", "addImageSticker: $pathApplyFilter")
            if (File(pathApplyFilter).exists()) {
                val sizeMb = (File(pathApplyFilter).length() / 1024) / 1024
                Log.d("StickerView", "addImageSticker: false $sizeMb")
                isCompress = sizeMb > 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val l = Executors.mainThreadExecutor()
        val d = DiskCacheStrategy.NONE
        // The gif check comes before the size check, so a gif of any size takes mode 0 and is
        // never downsized.
        if (pathApplyFilter.contains(".gif", false)) {
            val builder = Glide.with(context).asGif().load(pathApplyFilter).diskCacheStrategy(d).skipMemoryCache(true)
            builder.into(FilterStickerTarget(this, sticker, pathApplyFilter, cname, 0) as Target<GifDrawable>)
        } else if (isCompress) {
            val builder = Glide.with(context).load(pathApplyFilter).override(800, 800).diskCacheStrategy(d).skipMemoryCache(true)
            builder.into(FilterStickerTarget(this, sticker, pathApplyFilter, cname, 1) as Target<Drawable>)
        } else {
            val builder = Glide.with(context).load(pathApplyFilter).diskCacheStrategy(d).skipMemoryCache(true)
            builder.into(FilterStickerTarget(this, sticker, pathApplyFilter, cname, 2) as Target<Drawable>)
        }
    }

    /**
     * Adds a default text sticker whose text is the textSize argument. It is black, uses the asset
     * font, starts out of edit mode, and sits at (0, 0) within the sticker; the posted runnable
     * places it afterwards.
     */
    fun addTextSticker(textSize: String?) {
        deselectAll()
        val sticker = Sticker(context)
        mSticker = sticker
        sticker.setLayoutParams(LayoutParams(-2, -2))
        val baseTextSticker = AutoResizingTextView(context).apply {
            setText(textSize)
            setTextColor(Color.BLACK)
            // 80 is divided by the font scale density and rounded by adding 0.5 and truncating,
            // and setTextSize takes sp, so the result is a text size of about 80 pixels. With
            // scaledDensity 2.75: 80 / 2.75 + 0.5 = 29.59, which gives 29 sp, or 79.75 pixels.
            setTextSize((80.0f / context.getResources().getDisplayMetrics().scaledDensity + 0.5f).toInt().toFloat())
            setTypeface(
                Typeface.createFromAsset(
                    context.getAssets(), "OfflineFonts/times_new_roman.ttf"
                )
            )
            disableEditing()
        }
        sticker.addTextView(baseTextSticker, 0, 0, true, false, {})
        sticker.setEditable(true)
        addView(sticker)
        sticker.setIndex(childCount - 1)
        sticker.post(TextStickerRunnable(0, sticker, this))
    }

    /**
     * Rebuilds a text sticker from saved style values, inserts it at index or appends it, and
     * moves it to (posX, posY); x and y go to addTextView. Strings select options: align is
     * "left", "right" or "center", and effect is "BORDER", "GLOW" or "SHADOW". Any other value
     * keeps the default of centred text with no effect.
     */
    fun addStyledTextSticker(
        text: String?,
        typeface: Typeface?,
        x: Int,
        y: Int,
        posX: Float,
        posY: Float,
        textColor: Int,
        fontname: String,
        align: String,
        isBold: Boolean,
        isItalic: Boolean,
        lineSpacing: Float,
        letterSpacing: Float,
        editable: Boolean,
        effect: String,
        index: Int?,
        isNewSticker: Boolean = false,
        isUnderline: Boolean = false,
        format: String = "none",
        actions: ((Boolean) -> Unit)?
    ) {
        deselectAll()
        val sticker = Sticker(context)
        mSticker = sticker
        sticker.setLayoutParams(LayoutParams(-2, -2))
        sticker.setEditable(editable)
        val textView = AutoResizingTextView(context)
        textView.setMFontName(fontname)
        textView.setText(text)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(textColor)
        // A null typeface falls back to the font shipped in the assets, which is loaded from the
        // assets again on each call.
        textView.typeface = typeface
            ?: Typeface.createFromAsset(textView.context.assets, "OfflineFonts/times_new_roman.ttf")
        if (align != "") {
            when (align) {
                "right" -> textView.gravity = Gravity.RIGHT
                "left" -> textView.gravity = Gravity.LEFT
                "center" -> textView.gravity = Gravity.CENTER
            }
        }
        // Style codes are the Typeface constants: 3 is BOLD_ITALIC, 1 is BOLD and 2 is ITALIC.
        // setBold and setItalic record the same choice on the view.
        if (isBold && isItalic) {
            textView.setTypeface(textView.typeface, 3)
            textView.setBold(true)
            textView.setItalic(true)
        } else if (isBold) {
            textView.setTypeface(textView.typeface, 1)
            textView.setBold(true)
        } else if (isItalic) {
            textView.setTypeface(textView.typeface, 2)
            textView.setItalic(true)
        }
        if (isUnderline) {
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            textView.setUnderLine(true)
        }
        // Zero keeps the default spacing. Otherwise the value is added as extra pixels between
        // lines with a multiplier of 1, so 12 adds 12 pixels, and the view's own setter stores the
        // value as well.
        if (lineSpacing != 0f) {
            textView.setLineSpacing(lineSpacing)
            textView.setLineSpacing(lineSpacing, 1.0f)
        }
        // Letter spacing is in ems, so 0.1 adds a tenth of the text size between letters; zero
        // keeps the default.
        if (letterSpacing != 0f) {
            textView.setLettersSpacing(letterSpacing)
            textView.letterSpacing = letterSpacing
        }
        if (effect != "NORMAL") {
            when (effect) {
                "BORDER" -> {
                    textView.setTextEffect(StickerEffect.BORDER)
                    textView.applyTextEffect()
                }
                "GLOW" -> {
                    textView.setTextEffect(StickerEffect.GLOW)
                    textView.applyTextEffect()
                }
                "SHADOW" -> {
                    textView.setTextEffect(StickerEffect.SHADOW)
                    textView.applyTextEffect()
                }
            }
        }
        // Editing is turned off before the view goes into the sticker, so the new text sticker
        // starts out of edit mode.
        textView.disableEditing()
        sticker.addTextView(textView, x, y, isNewSticker, false, StickerChangeCallback(actions, sticker, 0))
        sticker.setViewSelected(false)
        // Same placement rule as addImageSticker: a given index inserts the sticker and shifts
        // later children, while no index appends it.
        if (index != null) {
            addView(sticker, index)
            sticker.setIndex(index)
        } else {
            addView(sticker)
            sticker.setIndex(childCount - 1)
        }
        sticker.setX(posX)
        sticker.setY(posY)
        sticker.post(StickerRunnable(sticker, 2))
    }

    /**
     * Records one edit. Any new edit empties redoList, so steps that were undone can no longer be
     * redone; undo is enabled and redo disabled to match.
     */
    fun addUndoModel(startModel: UndoRedoModel, endModel: UndoRedoModel) {
        Log.d("StickerView", "addUndoModel: ")
        undoList.add(Pair(startModel, endModel))
        redoList.clear()
        onUndoRedo?.setRedoEnabled(false)
        onUndoRedo?.setUndoEnabled(true)
    }

    /**
     * Clears the selection on every sticker child. It ends text edits the way onTouchEvent does,
     * but unselects with setViewSelected(false); non-sticker children such as mLayout are skipped.
     * A context that is not OnStickerOperations only prints the cast exception, and the current
     * sticker and handle are still cleared after it.
     */
    fun deselectAll() {
        // Iterating the ViewGroup itself walks its children in child order, through the androidx
        // iterator extension.
        for (next in this) {
            if (next is Sticker) {
                val childViewSticker = next
                if (childViewSticker.isTextSticker()) {
                    val t: BaseTextSticker? = childViewSticker.getTextSticker()
                    if (t != null && t.isEnabled) {
                        val inputMethodManager: InputMethodManager? = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        inputMethodManager?.hideSoftInputFromWindow(childViewSticker.getTextSticker()?.windowToken, 0)
                        childViewSticker.getTextSticker()?.disableEditing()
                        childViewSticker.refreshControls()
                        childViewSticker.setViewSelected(false)

                    } else {
                        childViewSticker.setViewSelected(false)
                        childViewSticker.refreshControls()
                    }
                } else {
                    childViewSticker.setViewSelected(false)
                    childViewSticker.refreshControls()
                }
            }
        }
        try {
            (context as OnStickerOperations).onStickerUnselected()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mSticker = null

        mLayout.visibility = GONE
    }

    /**
     * The state currently on screen: the end of the newest undo pair or, when there is nothing to
     * undo, the start of the newest redo pair; it is null when both lists are empty. After one
     * edit from A to B it returns B, and after undoing that edit it returns A.
     */
    val lastModel: UndoRedoModel?
        get() {
            val undoSize = undoList.size
            Log.d("StickerView", "addUndoRedoOnAddSticker: $undoSize")
            return if (undoSize > 0) undoList[undoList.size - 1].second
            else if (redoList.size > 0) redoList[redoList.size - 1].first
            else null
        }

    fun setStickerSelected(select: Boolean) {}

    fun setFirstTime(firstTime: Boolean) {
        this.firstTime = firstTime
    }

    /**
     * sticker yields every child, mLayout included. stickers keeps only the Sticker children, in
     * drawing order from bottom to top, as a new list each time it is read.
     */
    val sticker: Iterable<View>
        get() = children.asIterable()

    val stickers: List<View>
        get() = children.filter { it is Sticker }.toMutableList()

    val undoCount: Int
        get() = undoList.size

    val redoCount: Int
        get() = redoList.size

    /**
     * Ends editing only on text stickers that are being edited; other stickers, mSticker, the
     * handle and the context are left as they are.
     */
    fun deselectTextStickers() {
        for (next in this) {
            if (next is Sticker && next.isTextSticker()) {
                val childViewSticker = next
                val t: BaseTextSticker? = childViewSticker.getTextSticker()
                if (t != null && t.isEnabled) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(childViewSticker.getTextSticker()?.windowToken, 0)
                    childViewSticker.getTextSticker()?.disableEditing()
                    childViewSticker.refreshControls()
                    childViewSticker.setViewSelected(false)
                }
            }
        }
    }

    /**
     * True when at least one text sticker is in edit mode.
     */
    fun isTextEditing(): Boolean {
        var z = false
        for (next in this) {
            if (next is Sticker && next.isTextSticker() && next.getTextSticker()
                    ?.isEnabled == true
            ) {
                z = true
            }
        }
        return z
    }

    /**
     * Lighter than commitAllText: editing is turned off, but the keyboard stays open and the
     * controls and selection are not updated.
     */
    fun stopTextEditing() {
        for (next in this) {
            if (next is Sticker && next.isTextSticker() && next.getTextSticker()
                    ?.isEnabled == true
            ) {
                next.getTextSticker()?.disableEditing()
            }
        }
    }

    /**
     * Keeps the handle's top-left corner overlayOffset up and to the left of the current
     * sticker's: a sticker at (200, 300) with a 66-pixel offset puts the handle at (134, 234).
     * With no current sticker, the exception is printed and the handle stays where it is.
     */
    fun updateLayoutPosition() {
        val offset = overlayOffset
        try {
            mLayout.x = mSticker!!.getX()-offset
            mLayout.y = mSticker!!.getY()-offset
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Redoes the newest undone edit. A text edit in progress on the current sticker is ended
     * first; with nothing to redo, only the redo button is disabled. The pair goes back onto
     * undoList and its end state is applied, checking kinds in this order: animation, replace,
     * layer, background, add, delete, and otherwise a restore of the sticker's geometry and look.
     * Only the first kind that matches is applied.
     */
    fun redo(removeBtn: ImageButton) {
        onUndoRedo?.onUndoRedoStart()
        if (mSticker != null && mSticker?.isTextSticker() == true) {
            val t = mSticker?.getTextSticker()
            if (t != null && t.isEnabled) {
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(mSticker!!.getTextSticker()?.windowToken, 0)
                mSticker!!.getTextSticker()?.disableEditing()
                mSticker!!.refreshControls()
                mSticker!!.updateSelection(false, false, true)
            }
        }

        if (redoList.size == 0) {
            onUndoRedo?.setRedoEnabled(false)
            return
        }
        val lastIndex = redoList.size - 1
        val last = redoList.removeAt(lastIndex)
        undoList.add(last)

        onUndoRedo?.setUndoEnabled(true)

        if (redoList.size == 0) {
            onUndoRedo?.setRedoEnabled(false)
        }

        // Shared with the replace targets
        val model = Ref.ObjectRef<UndoRedoModel>()
        model.element = last.second

        // An animation step changes no view here: only the listener gets the animation, and the
        // button states are sent again.
        if (model.element.isAnim()) {
            try {
                onUndoRedo?.onAnimationChanged(model.element.getAnimation())
                removeBtn.isEnabled = true
                if (undoList.size == 0) {
                    onUndoRedo?.setUndoEnabled(false)
                }
                if (redoList.size > 0) {
                    onUndoRedo?.setRedoEnabled(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // A string item is a path that is loaded again through Glide: as a gif (with Glide's
        // default caching) when it contains ".gif", otherwise as a still picture with caches
        // skipped. The target gets the model holder and finishes the replace. A Drawable item is
        // set at once on the image of the model's sticker. Any other item changes nothing, but the
        // method still returns here.
        if (model.element.isReplace()) {
            val replaceItem = model.element.getReplaceItem()
            if (replaceItem is String) {
                val gg = model.element.getReplaceItem() as String
                val l = Executors.mainThreadExecutor()
                if (gg.contains(".gif", false)) {
                    val builder = Glide.with(context).asGif().load(model.element.getReplaceItem())
                    builder.into(RedoReplaceTarget(this, model, removeBtn, 0) as Target<GifDrawable>)
                } else {
                    val builder = Glide.with(context).load(model.element.getReplaceItem()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    builder.into(RedoReplaceTarget(this, model, removeBtn, 1))
                }
            } else if (replaceItem is Drawable) {

                mSticker = model.element.getSticker()
                val t = mSticker?.getImageSticker()
                if (t != null) {
                    t.setImageDrawable(model.element.getReplaceItem() as Drawable)
                }
                removeBtn.isEnabled = true
            }
            return
        }
        // Layer steps restore stacking: the sticker is taken off and put back at the saved child
        // position. Its tag is "remove" only while it is being taken off and is cleared before it
        // is added back.
        if (model.element.isLayer()) {
            mSticker = model.element.getSticker()
            if (mSticker != null) {
                mSticker!!.setTag("remove")
                removeView(mSticker)
                mSticker?.setTag("")
                addView(mSticker, model.element.getIndex())
            }
            removeBtn.isEnabled = true
            return
        }
        // Background steps only pass the stored background to the listener.
        if (model.element.getBackground() != null) {
            onUndoRedo?.run { onBackgroundChanged(model.element.getBackground()!!) }
            removeBtn.isEnabled = true
            return
        }

        // resetState runs on the sticker that was current before the model's sticker takes its
        // place.
        mSticker?.resetState()
        mSticker = model.element.getSticker()

        // Redo Add
        if (model.element.isAdd()) {
            // Adding the sticker back at the saved child position restores its place in the stack;
            // a context that is not OnStickerOperations is ignored.
            mSticker?.setTag("")
            addView(mSticker, model.element.getIndex())
            removeBtn.isEnabled = true
            try {
                (context as OnStickerOperations).onStickerAdded(mSticker!!)
            } catch (e: Exception) {

            }
            return
        }

        // The sticker leaves the view and the handle hides; the tag "remove" is set before
        // removeView and stays on the sticker.
        if (model.element.isDelete()) {
            try {
                mSticker?.setTag("remove")
                removeView(mSticker)
                removeBtn.isEnabled = true
                try {
                    (context as OnStickerOperations).onStickerRemoved(mSticker!!)
                } catch (e: Exception) {

                }
                mLayout.visibility = GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Property steps: the sticker is selected and made fully transparent while its size,
        // position and three rotations are set from the model. The text path leaves the alpha at 0
        // here and hands the rest to the posted TextRestoreRunnable.
        mSticker?.let {
            it.setViewSelected(true)
            it.setAlpha(0f)
            it.setLayoutParams(LayoutParams(model.element.getWidth(), model.element.getHeight()))
            it.setX(model.element.getX())
            it.setY(model.element.getY())
            it.setRotation(model.element.getRotation())
            it.setRotationX(model.element.getRotateX())
            it.setRotationY(model.element.getRotateY())
            // restored holds the value of the last call in the chosen branch. It is null when the
            // model has no data, or when that last call is a ?. call on a null receiver (no
            // listener for a text sticker, no image view otherwise); only then do the scale, alpha
            // and blur steps after it run.
            val restored: Any? = model.element?.getStickerDataModel()?.let { data ->
                if (it.isTextSticker()) {
                    // Text is set only when it differs from what the view already shows.
                    if (it.getTextSticker()?.text.toString() != data.getText()) {
                        it.getTextSticker()?.setText(data.getText())
                    }
                    it.getTextSticker()?.setTextColor(data.getColor())
                    it.getTextSticker()?.setMFontName(data.getFontName())
                    it.getTextSticker()?.let { applyFont(it, data.getFontName()) }
                    it.getTextSticker()?.setMTextAlignment(data.getAlign())
                    // Alignment mapping: "center" gives CENTER, "left" gives START, and any other
                    // value, "right" included, gives END.
                    it.getTextSticker()?.setGravity(
                        when (data.getAlign()) {
                            "center" -> Gravity.CENTER
                            "left" -> Gravity.START
                            else -> Gravity.END
                        }
                    )
                    it.getTextSticker()?.setBold(data.isBold())
                    it.getTextSticker()?.setItalic(data.isItalic())
                    it.getTextSticker()?.setUnderLine(data.isUnderLine())
                    it.getTextSticker()?.setNumberList(data.isNumberList())
                    it.getTextSticker()?.setMTextFormat(data.getFormat())
                    it.getTextSticker()?.setCapital(data.isCapital())
                    it.setRotationX(data.getRotateX())
                    it.setRotationY(data.getRotateY())
                    // Only the underline flag is set or cleared; the other paint flags stay.
                    it.getTextSticker()
                        ?.apply { paintFlags = if (data.isUnderLine()) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv() }

                    val isCapital = data.isCapital()
                    val viewSticker = it.getTextSticker()
                    if (isCapital) viewSticker?.text.toString().toUpperCase() else viewSticker?.text.toString().toLowerCase()
                    val textSticker = it.getTextSticker()
                    if (data.isBold() && data.isItalic()) {
                        textSticker?.setTypeface(it.getTextSticker()?.getTypeface(), 3)
                    } else if (data.isBold()) {
                        textSticker?.setTypeface(it.getTextSticker()?.getTypeface(), 1)
                    } else if (data.isItalic()) {
                        textSticker?.setTypeface(it.getTextSticker()?.getTypeface(), 2)
                    }
                    // Letter spacing goes both to the TextView, in ems, and to the view's own
                    // field.
                    it.getTextSticker()?.setLetterSpacing(data.getLetterSpacing())
                    it.getTextSticker()?.setLettersSpacing(data.getLetterSpacing())
                    it.getTextSticker()?.setLineSpacing(data.getLineSpacing())
                    // The stored value times ten is added as extra pixels between lines, so 1.5
                    // adds 15 pixels.
                    it.getTextSticker()?.setLineSpacing((data.getLineSpacing() * 10), 1.0f)

                    // The shader goes both on the view field and on the paint; a null shader
                    // removes any gradient from the text paint.
                    it.getTextSticker()?.setMShader(data.getMShader())
                    it.getTextSticker()?.getPaint()?.setShader(data.getMShader())

                    // valueOf throws for a name that is not a StickerEffect constant, and nothing
                    // here catches it.
                    it.getTextSticker()?.setTextEffect(StickerEffect.valueOf(data.getTextEffect()))
                    it.getTextSticker()?.setMProgress(data.getCurveRadius())
                    it.post(TextRestoreRunnable(this, data, removeBtn))

                    onUndoRedo?.onTextStickerChanged(data)
                } else {
                    it.setAlpha(1f)
                    removeBtn.isEnabled = true
                    it.getImageSticker()?.post(StickerViewRunnable(this, 3))
                }
            }
            if (restored != null) {
                return
            }
            // Image restore: the inner image gets the same scale on both axes. The stored alpha
            // runs from 0 to 255 and becomes 0 to 1, so 128 gives about 0.5. The blur is
            // truncated, so 12.7 gives 12.
            it.setAlpha(1f)
            it.getImageSticker()?.setScaleX(model.element.getScale())
            it.getImageSticker()?.setScaleY(model.element.getScale())
            it.getImageSticker()?.setAlpha(model.element.getAlpha() / 255F)
            it.getImageSticker()?.setBlur(model.element.getBlur().toInt())
            it.getImageSticker()?.requestLayout()
            removeBtn.isEnabled = true
            it.getImageSticker()?.post(StickerViewRunnable(this, 4))
        }
    }

    /**
     * Makes sticker the only selected one and fits the handle to it. Before mSticker changes, the
     * sticker remembers the previously current sticker through setMOldSticker. The handle takes
     * the sticker's rotation and its position offset by the margin, and its rotate, touch-up and
     * touch-down callbacks, like the sticker's move and resize ones, are wired to this sticker.
     */
    fun selectSticker(sticker: Sticker) {
        for (next in this) {
            if (next is Sticker && sticker != next) {
                next.setViewSelected(false)
                next.refreshControls()
            }
        }
        sticker.setMOldSticker(mSticker)
        mSticker = sticker
        mTempSticker = sticker
        Log.wtf("ROTATION", "Select Rotation View")

        val v = overlayOffset.toFloat()

        // Width and height are read as they are now; a sticker that has not been laid out yet
        // reports 0, which gives a handle of just twice the margin.
        mLayout.layoutParams = LayoutParams(
            sticker.getWidth() + (overlayOffset * 2),
            sticker.getHeight() + (overlayOffset * 2)
        )
        mLayout.requestLayout()
        mLayout.rotation = sticker.getRotation()

        mLayout.setOnRotate(StickerCallback(sticker, 2))
        mLayout.setOnTouchUp(StickerLayoutCallback(0, sticker, this))
        mLayout.setOnTouchDown(StickerInvoker(sticker, 3))
        sticker.setOnMove(StickerLayoutCallback(1, sticker, this))
        Log.d("StickerView", "hideOverlay: toggleIcons $mSticker")

        sticker.setToggleIcons(StickerViewCallback(this, 0))
        sticker.setOnResizeRotateView(StickerLayoutCallback(2, sticker, this))

        mLayout.x = sticker.getX()-v
        mLayout.y = sticker.getY()-v
        mLayout.visibility = VISIBLE

        // Scale the rotate button against the current zoom
        val layout = mLayout
        val zoomScale = mZoomLayoutScale
        layout.clipChildren = false
        layout.clipToPadding = false
        val rotateButton = layout.mRotateButton
        // (4 - zoom) / 3: a zoom of 1 gives 1, 2.5 gives 0.5 and 4 gives 0, so the button shrinks
        // as the canvas is zoomed in.
        val buttonScale = (4.0f - zoomScale) * 1 / 3.0f
        rotateButton.scaleX = buttonScale
        rotateButton.scaleY = buttonScale
        // A Z above 0 makes the handle draw after stickers whose Z is 0, whatever its place in the
        // child list.
        layout.translationZ = 1.0f
        sticker.setViewSelected(true)
        sticker.refreshControls()
    }

    /**
     * Moves sticker to child position newIndex. It is removed first, so newIndex counts the
     * children without it: with children [mLayout, A, B, C], moving A from 1 to 3 gives [mLayout,
     * B, C] and then [mLayout, B, C, A], so A draws on top. A newIndex beyond the remaining count
     * throws. Afterwards the change is reported through onPropertyChanged of the text, image or
     * base image view.
     */
    fun changeStickerIndex(sticker: Sticker, oldIndex: Int, newIndex: Int) {
        removeView(sticker)
        sticker.setIndex(oldIndex)
        sticker.setNewIndex(newIndex)
        addView(sticker, newIndex)
        sticker.post(StickerRunnable(sticker, 3))
        when {
            sticker.isTextSticker() -> {
                sticker.getTextSticker()?.onPropertyChanged?.invoke(true)
            }
            sticker.hasImageSticker() -> {
                sticker.getImageSticker()?.onPropertyChanged?.invoke(true,false,null)
            }
            else -> {
                sticker.mBaseImageSticker.onPropertyChanged?.invoke(true, false, null)
            }
        }

    }

    /**
     * Both guides are redrawn either way; the flags are written only when one of them changes.
     */
    fun setGuideLines(showHorizontal: Boolean, showVertical: Boolean) {
        if (showGuideY == showHorizontal && showGuideX == showVertical) {
            invalidate()
            return
        }
        showGuideX = showVertical
        showGuideY = showHorizontal
        invalidate()
    }

    /**
     * Undoes the newest edit. It mirrors redo, but takes the start state of the pair and makes
     * that state's sticker current before anything else. The checks run in the order animation,
     * add, delete, replace, layer, background, then a restore of geometry and look.
     */
    fun undo(removeBtn: ImageButton) {
        onUndoRedo?.onUndoRedoStart()
        if (mSticker != null && mSticker?.isTextSticker() == true) {
            if (mSticker!!.getTextSticker()?.isEnabled == true) {
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(mSticker!!.getTextSticker()?.windowToken, 0)
                mSticker!!.getTextSticker()?.disableEditing()
                mSticker!!.refreshControls()
                mSticker!!.updateSelection(false, false, true)
            }
        }
        if (undoList.size == 0) {
            onUndoRedo?.setUndoEnabled(false)
            return
        }
        val lastIndex = undoList.size - 1
        val last = undoList.removeAt(lastIndex)
        redoList.add(last)

        onUndoRedo?.setRedoEnabled(true)

        if (undoList.size == 0) {
            onUndoRedo?.setUndoEnabled(false)
        }
        val ref = last.first
        mSticker = ref.getSticker()
        Log.d("StickerView", "undo: ${ref.isAnim()}")
        if (ref.isAnim()) {
            try {
                onUndoRedo?.onAnimationChanged(ref.getAnimation())
                removeBtn.isEnabled = true
                Log.d("StickerView", "undo: ${undoList.size}")
                if (undoList.size == 0) {
                    onUndoRedo?.setUndoEnabled(false)
                }
                if (redoList.size > 0) {
                    onUndoRedo?.setRedoEnabled(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // When only the end state is an animation step, the listener still gets the start state's
        // animation, so it sees the animation that was in place before the edit.
        try {
            if (last.second.isAnim()) {
                onUndoRedo?.onAnimationChanged(ref.getAnimation())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Undoing an add takes the sticker off the view, tells the context it was removed and
        // hides the handle.
        if (ref.isAdd()) {
            try {
                mSticker?.setTag("remove")
                removeView(mSticker)
                removeBtn.isEnabled = true
                if (undoList.size == 0) {
                    onUndoRedo?.setUndoEnabled(false)
                }
                if (redoList.size > 0) {
                    onUndoRedo?.setRedoEnabled(true)
                }
                (context as OnStickerOperations).onStickerRemoved(mSticker!!)
                mLayout.visibility = GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        } else if (ref.isDelete()) {
            mSticker?.setTag("")
            if (mSticker!!.getParent() == null) {
                addView(mSticker, ref.getIndex())
                removeBtn.isEnabled = true
                try {
                    (context as OnStickerOperations).onStickerAdded(mSticker!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        } else {
            // Replace steps work as in redo, but with the start state's item: a path is loaded
            // again, and a Drawable is set directly after the image's loaded path is cleared.
            if (ref.isReplace()) {
                if (ref.getReplaceItem() is String) {
                    val gg = ref.getReplaceItem() as String
                    val l = Executors.mainThreadExecutor()
                    val d = DiskCacheStrategy.NONE
                    if (gg.contains(".gif", false)) {
                        val builder = Glide.with(context).asGif().load(ref.getReplaceItem()).diskCacheStrategy(d).skipMemoryCache(true)
                        builder.into(UndoReplaceTarget(this, ref, removeBtn, 0) as Target<GifDrawable>)
                    } else {
                        val builder = Glide.with(context).load(ref.getReplaceItem()).diskCacheStrategy(d).skipMemoryCache(true)
                        builder.into(UndoReplaceTarget(this, ref, removeBtn, 1))
                    }
                } else if (ref.getReplaceItem() is Drawable) {
                    mSticker = ref.getSticker()
                    if (mSticker != null) {
                        val t = mSticker!!.getImageSticker()
                        if (t != null) {
                            t.setLoadedPath("")
                        }
                    }
                    if (mSticker != null) {
                        val t = mSticker!!.getImageSticker()
                        if (t != null) {
                            t.setImageDrawable(ref.getReplaceItem() as Drawable)
                        }
                    }
                    removeBtn.isEnabled = true
                }
                return
            } else if (ref.isLayer()) {
                mSticker = ref.getSticker()
                if (mSticker != null) {
                    mSticker!!.setTag("remove")
                    removeView(mSticker)
                    mSticker?.setTag("")
                    try {
                        addView(mSticker, ref.getIndex())
                    } catch (e2: Exception) {

                    }
                }
                removeBtn.isEnabled = true
                return
            } else if (ref.getBackground() != null) {
                onUndoRedo?.run { onBackgroundChanged(ref.getBackground()!!) }
                removeBtn.isEnabled = true
                return
            } else {
                // Property restore works as in redo, except that the raw paint text size is also
                // restored, in pixels, and the text effect is set inside a try.
                mSticker?.resetState()
                mSticker?.let {
                    it.setViewSelected(true)
                    it.setAlpha(0f)
                    it.setLayoutParams(LayoutParams(ref.getWidth(), ref.getHeight()))
                    it.setX(ref.getX())
                    it.setY(ref.getY())
                    it.setRotation(ref.getRotation())
                    it.setRotationY(ref.getRotateY())
                    it.setRotationX(ref.getRotateX())
                    val data = ref.getStickerDataModel()
                    if (data != null) {
                        // restored holds the value of the branch's last call, updateSize for text
                        // or the post for an image; only a null there lets the scale, alpha and
                        // blur steps run after it.
                        val restored: Any? = if (it.isTextSticker()) {
                            if (it.getTextSticker()?.text.toString() != data.getText()) {
                                it.getTextSticker()?.setText(data.getText())
                            }
                            it.getTextSticker()?.setTextColor(data.getColor())
                            it.getTextSticker()?.setMFontName(data.getFontName())
                            it.getTextSticker()?.let { applyFont(it, data.getFontName()) }
                            it.getTextSticker()?.setMTextAlignment(data.getAlign())
                            it.getTextSticker()?.getPaint()?.textSize = data.getTextSize()
                            Log.d("StickerView", "undo: ${data.getTextSize()}")
                            it.getTextSticker()?.setGravity(
                                when (data.getAlign()) {
                                    "center" -> Gravity.CENTER
                                    "left" -> Gravity.START
                                    else -> Gravity.END
                                }
                            )
                            it.getTextSticker()?.setBold(data.isBold())
                            it.getTextSticker()?.setItalic(data.isItalic())
                            it.getTextSticker()?.setUnderLine(data.isUnderLine())
                            it.getTextSticker()?.setNumberList(data.isNumberList())
                            it.getTextSticker()?.setCapital(data.isCapital())
                            it.getTextSticker()?.setMTextFormat(data.getFormat())
                            data.isNumberList()
                            it.getTextSticker()?.apply { paintFlags = if (data.isUnderLine()) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv() }
                            val e = it.getTextSticker()
                            if (data.isCapital()) {
                                e?.text.toString().toUpperCase()
                            } else {
                                e?.text.toString().toLowerCase()
                            }
                            val sticker = it.getTextSticker()
                            if (data.isBold() && data.isItalic()) {
                                sticker?.setTypeface(it.getTextSticker()?.typeface, 3)
                            } else if (data.isBold()) {
                                sticker?.setTypeface(it.getTextSticker()?.typeface, 1)
                            } else if (data.isItalic()) {
                                sticker?.setTypeface(it.getTextSticker()?.typeface, 2)
                            }
                            it.getTextSticker()?.setLetterSpacing(data.getLetterSpacing())
                            it.getTextSticker()?.setLettersSpacing(data.getLetterSpacing())
                            it.getTextSticker()?.setLineSpacing(data.getLineSpacing())
                            it.getTextSticker()?.setLineSpacing((data.getLineSpacing() * 10), 1.0f)
                            it.getTextSticker()?.setMShader(data.getMShader())
                            it.getTextSticker()?.getPaint()?.setShader(data.getMShader())

                            it.setRotationX(data.getRotateX())
                            it.setRotationY(data.getRotateY())
                            Log.d(
                                "StickerView",
                                "undo: ${data.getRotateX()} ${data.getTextSize()} ${data.getCurveRadius()}"
                            )
                            // An effect name outside StickerEffect is printed and skipped, and the
                            // curve radius, which follows it in the same try, is skipped too.
                            try {
                                it.getTextSticker()?.setTextEffect(StickerEffect.valueOf(data.getTextEffect()))
                                it.getTextSticker()?.setMProgress(data.getCurveRadius())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            it.post(TextRestoreRunnable(this, removeBtn, data))
                            onUndoRedo?.onTextStickerChanged(data)
                            it.updateSize()
                        } else {
                            it.setAlpha(1f)
                            removeBtn.isEnabled = true
                            it.getImageSticker()?.post(StickerViewRunnable(this, 1))
                        }
                        if (restored != null) {
                            return
                        }
                    }
                    // Reached when the model has no data or restored is null: scale, alpha (0 to
                    // 255 scaled to 0 to 1) and truncated blur come from the model itself.
                    it.getImageSticker()?.setScaleX(ref.getScale())
                    it.getImageSticker()?.setScaleY(ref.getScale())
                    it.setAlpha(1f)
                    it.getImageSticker()?.setAlpha((ref.getAlpha()) / 255F)
                    it.getImageSticker()?.setBlur(ref.getBlur().toInt())
                    removeBtn.isEnabled = true
                    mSticker?.getImageSticker()?.post(StickerViewRunnable(this, 2))
                }

                return
            }
        }
    }

    /**
     * A picture sticker from a file: the file is loaded the way addFilterSticker loads it (a gif
     * animated, a file of 2 MB or more at 800x800) and the sticker keeps categoryName.
     */
    fun addStickerFromPath(path: String, categoryName: String) {
        addFilterSticker(path, categoryName)
    }

    /** The video editor's name for addStickerFromPath. */
    fun addImagePath(path: String, categoryName: String) {
        addFilterSticker(path, categoryName)
    }

    /**
     * A picture sticker from a drawable the editor has already loaded from path: it is built,
     * added and placed as addFilterSticker's target does it once its load ends (a GifDrawable is
     * started and placed as a gif).
     */
    fun addSticker(resource: Drawable, categoryName: String, path: String) {
        val sticker = Sticker(context)
        mSticker = sticker
        sticker.setLayoutParams(LayoutParams(-2, -2))
        sticker.setEditable(true)
        sticker.setStrPath(path)
        // Runs the target's ready step directly, with a null transition, instead of waiting for a
        // Glide load, so the resource already in hand is used. Mode 1, the downsized load, is
        // never chosen here.
        FilterStickerTarget(this, sticker, path, categoryName, if (resource is GifDrawable) 0 else 2)
            .onResourceReady(resource, null)
    }

    /**
     * The picture of the current sticker is replaced by resource, loaded from path. With
     * isReplace the change is first recorded for undo (the start state keeps the old source, the
     * end state the new path), so undo and redo load the one or the other again.
     */
    fun replace(resource: Drawable, isReplace: Boolean, categoryName: String, path: String) {
        // Without a current sticker, or with one that has no image view, nothing changes and
        // nothing is recorded.
        val sticker = mSticker ?: return
        val image = sticker.getImageSticker() ?: return
        if (isReplace) {
            sticker.addUndoRedoOnAddSticker(false, false, false, true, false, path)
        }
        image.setImageDrawable(resource)
        // A GifDrawable set on an ImageView does not animate until it is started.
        if (resource is GifDrawable) {
            resource.start()
        }
        image.setLoadedPath(path)
        image.categoryName = categoryName
        sticker.setStrPath(path)
    }

    /**
     * Every text sticker still being edited ends its edit: the keyboard closes, the controls are
     * refreshed and the edit is recorded for undo (as undo and redo end an edit first).
     */
    fun commitAllText() {
        for (next in this) {
            if (next is Sticker && next.isTextSticker() && next.getTextSticker()?.isEnabled == true) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(next.getTextSticker()?.windowToken, 0)
                next.getTextSticker()?.disableEditing()
                next.refreshControls()
                next.updateSelection(false, false, true)
            }
        }
    }

    /**
     * The design as a picture: view (the sticker view) is drawn over a copy of background,
     * scaled to the background's size, and the picture is also written to the cache folder as
     * fileName. Null when it cannot be drawn or written.
     */
    fun viewToBitmapTemplate(view: View, background: Bitmap, fileName: String): Bitmap? {
        // The background is copied as a mutable ARGB_8888 bitmap, so the original stays unchanged.
        // A 1080 by 1080 view over a 2160 by 2160 background is drawn at factor 2 on both axes; a
        // view with a zero side is drawn unscaled.
        return try {
            val picture = background.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(picture)
            if (view.width > 0 && view.height > 0) {
                canvas.scale(picture.width / view.width.toFloat(), picture.height / view.height.toFloat())
            }
            view.draw(canvas)
            // PNG is lossless, so the quality of 100 has no effect; a file of the same name in the
            // cache folder is overwritten.
            FileOutputStream(File(context.cacheDir, fileName)).use {
                picture.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            picture
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A row of the layer list was dragged from row layer to row position. The rows list the
     * stickers in the order of [stickers] (the list is reordered already, the canvas not yet):
     * the sticker takes the canvas place of the sticker that was at the drop row, and the move is
     * recorded for undo as a layer change.
     */
    fun handleLayer(sticker: Sticker, layer: Int, position: Int) {
        // Nothing happens for a drop on the same row or outside the rows, for a sticker that is
        // not in this view, or when both rows are the same child. Child positions include
        // non-sticker children: with [mLayout, A, B, C], dropping A on row 2 gives oldIndex 1 and
        // newIndex 3, and A ends up last, drawn on top.
        val rows = stickers
        if (layer == position || position !in rows.indices) return
        val oldIndex = indexOfChild(sticker)
        val newIndex = indexOfChild(rows[position])
        if (oldIndex < 0 || newIndex < 0 || oldIndex == newIndex) return
        changeStickerIndex(sticker, oldIndex, newIndex)
        sticker.addUndoRedoOnAddSticker(false, false, false, false, true)
    }

    /**
     * A sticker removed from the layer list leaves the canvas as its own delete does
     * (StickerItemView.hideOverlay): the removal is recorded for undo, then the sticker is
     * deselected and taken off.
     */
    fun removeSticker(sticker: Sticker) {
        sticker.hideOverlay()
    }

    /** Every sticker lays itself out and draws again (before the layer list is rebuilt). */
    fun refresh() {
        // The cast holds because stickers keeps only Sticker children.
        for (next in stickers) {
            (next as Sticker).updateIconVisibility()
            next.requestLayout()
            next.invalidate()
        }
        invalidate()
    }

    /** Turned off, every sticker is drawn without its border and icons (StickerItemView.deselect). */
    var showBorder: Boolean = true
        set(value) {
            field = value
            // Setting it to true only stores the flag; stickers already deselected are not changed
            // back.
            if (!value) {
                for (next in stickers) (next as Sticker).deselect()
            }
        }

    /** Turned off, the stickers' corner icons and the rotate handle are hidden. */
    var showIcons: Boolean = true
        set(value) {
            field = value
            // As with showBorder, setting true only stores the flag; icons and the handle stay
            // hidden until something shows them again.
            if (!value) {
                for (next in stickers) (next as Sticker).setIconsVisible(false)
                mLayout.visibility = GONE
            }
        }

    /** The guides go back to the centre of the view (where onSizeChanged puts them). */
    fun setMainLinePosition() {
        guideX = width / 2f
        guideY = height / 2f
        invalidate()
    }

    /**
     * The sticker is drawn above every other sticker: it becomes the last child, and the rotate
     * handle is kept above it.
     */
    fun bringStickerToFront(sticker: Sticker?) {
        // A null sticker, or one that is not a child of this view, leaves the order unchanged.
        if (sticker == null || sticker.parent !== this) return
        bringChildToFront(sticker)
        mLayout.bringToFront()
        invalidate()
    }

    /**
     * The screen told of the stickers' changes. The sticker code reaches it as this view's context
     * (the editor screen), which is the screen that sets itself here.
     */
    var stickerOperations: OnStickerOperations? = null
        private set

    fun setOnStickerOperationListener(listener: OnStickerOperations?) {
        stickerOperations = listener
    }

    // Names the sticker2 classes use for members of this view.
    val selectedSticker: Sticker?
        get() = mSticker

    val undoRedoListener: StickerListener?
        get() = onUndoRedo

    fun setGuideVisibility(showHorizontal: Boolean, showVertical: Boolean) = setGuideLines(showHorizontal, showVertical)

    fun hasEditingSticker(): Boolean = isTextEditing()

    /**
     * Same mapping as scaleTypeFromIndex.
     */
    fun toScaleType(index: Int): ImageView.ScaleType = scaleTypeFromIndex(index)

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun scaleTypeFromIndex(index: Int): ImageView.ScaleType {
            // Indexes 0 to 7 follow the order in which ImageView.ScaleType declares its values, so
            // scaleTypeFromIndex(t.ordinal) returns t; any other index, such as -1 or 8, gives
            // CENTER_CROP.
            return when (index) {
                0 -> ImageView.ScaleType.MATRIX
                1 -> ImageView.ScaleType.FIT_XY
                2 -> ImageView.ScaleType.FIT_START
                3 -> ImageView.ScaleType.FIT_CENTER
                4 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER
                6 -> ImageView.ScaleType.CENTER_CROP
                7 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER_CROP
            }
        }

        // Fonts stored in the cache folder are loaded from file, others from assets
        @JvmStatic
        fun applyFont(textSticker: BaseTextSticker, font: String) {
            // The test is whether font contains the cache folder's absolute path, compared
            // case-sensitively. A font that cannot be loaded prints the exception and leaves the
            // typeface as it was.
            try {
                val cachePath = textSticker.context.cacheDir.absolutePath
                if (!font.contains(cachePath, false)) {
                    textSticker.typeface = Typeface.createFromAsset(textSticker.context.assets, font)
                } else {
                    textSticker.typeface = Typeface.createFromFile(File(font))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
