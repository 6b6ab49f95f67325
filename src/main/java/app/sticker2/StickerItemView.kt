/*
 * Wraps one text sticker or one image sticker in a FrameLayout with corner and side handle
 * ImageViews, and turns touches on it into moving, uniform scaling about the centre, rotation and
 * resizing by writing layoutParams, x, y and rotation directly. addTextSticker or addImageSticker
 * must run first: they assign the content view and then call addIcons, which creates the handles
 * that many layout and touch methods read as lateinit fields. onTouchEvent keeps its gesture state
 * in currentMode and in a set of point, angle, distance and matrix fields, and snaps to the
 * parent's centre lines and to quarter turns. Undo works on snapshot pairs: a start UndoRedoModel
 * is taken on touch down, or during the first gesture after selection, and a matching end model is
 * built when the change finishes; both go to the parent StickerView through addUndoModel. The view
 * can also draw itself, or only its content, into bitmaps for export and for layer thumbnails.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.valrero.vision.stickerview.AutoResizingTextView
import com.valrero.vision.stickerview.OnStickerOperations
import com.brirevio.design.digital.businessadsmaker.R
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.StickerDataModel
import com.valrero.vision.stickerview.model.UndoRedoModel
import app.measurement.StringHelper
import app.results.ResultUtils
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The only constructor takes a Context, so the view is built in code and cannot be inflated from
 * XML; the lint check for the XML constructors is silenced.
 */
@SuppressLint("ViewConstructor")
class StickerItemView(context: Context) : FrameLayout(context) {
    /**
     * Geometry helpers shared by the touch code, plus a static bridge into the undo recorder.
     */
    companion object {
        const val DEFAULT_INT = 0

        /**
         * Records an undo step for the sticker, in the form of the Kotlin defaults bridge: the
         * last argument is the mask of the parameters left at their defaults (bits 2 and up:
         * skipIfTextUnchanged, isReplace, isLayerChange, pathObj), so only the set ones are used.
         */
        @JvmStatic
        fun addUndoRedo(sticker: StickerItemView, isAdd: Boolean, isRemove: Boolean, skipIfTextUnchanged: Boolean, isReplace: Boolean, defaults: Int) {
            // Only bits 4 and 8 of the mask are read. For example, defaults = 4 forces
            // skipIfTextUnchanged to false and keeps isReplace as passed, while defaults = 12
            // forces both to false; isLayerChange and pathObj are never forwarded, so they take
            // addUndoRedoOnAddSticker's defaults (false and null).
            sticker.addUndoRedoOnAddSticker(
                isAdd,
                isRemove,
                if (defaults and 4 != 0) false else skipIfTextUnchanged,
                if (defaults and 8 != 0) false else isReplace
            )
        }

        /**
         * Returns the direction of the vector from f2 to f1 in degrees, in the range -180..180,
         * using atan2(dy, dx). For example, f1 = (0, 10) and f2 = (0, 0) gives 90; because screen
         * y grows downwards, a rising angle turns clockwise on screen.
         */
        fun angleBetween(f1: FloatArray, f2: FloatArray): Float {
            return Math.toDegrees(
                atan2(
                    f1[1].toDouble() - f2[1],
                    f1[0].toDouble() - f2[0]
                )
            ).toFloat()
        }

        /**
         * Euclidean distance between two [x, y] pairs; (3, 4) against (0, 0) gives 5. Scale
         * gestures divide this by the previous distance, so a result of zero there becomes a
         * divisor.
         */
        fun distanceBetween(point1: FloatArray, point2: FloatArray): Float {
            val x = point1[0] - point2[0]
            val y = point1[1] - point2[1]
            return sqrt((y * y + x * x).toDouble()).toFloat()
        }

        /**
         * Hit-tests the first pointer of the event against the view's rectangle as placed in its
         * parent, shrunk by half of the size lost to scaleX and scaleY; the view's rotation is not
         * taken into account. The names hold other values than they suggest: viewY is the right
         * edge, viewWidth the top edge and height the bottom edge.
         */
        fun isPointInsideView(view: View, ev: MotionEvent): Boolean {
            val viewX = view.x
            val viewY = view.x + view.width
            val viewWidth = view.y
            val height = view.y + view.height
            // For a handle 60 px wide with scaleX 0.5, the offset is (60 - 30) / 2 = 15, so only x
            // + 15 .. x + 45 counts as a hit.
            val widthOffset = (view.width - view.width.toFloat() * view.scaleX) / 2.0f
            val heightOffset = (view.height - view.height.toFloat() * view.scaleY) / 2.0f
            return !(ev.getX(0) < viewX + widthOffset) && !(ev.getX(0) > viewY - widthOffset) && !(ev.getY(0) < viewWidth + heightOffset) && !(ev.getY(
                0
            ) > height - heightOffset)
        }
    }

    val MAX_SCALE_SIZE = 8f
    val MIN_SCALE_SIZE = 0.2f
    /**
     * The hosting context. Several paths cast it to OnStickerOperations; onSingleTap and parts of
     * onTouchEvent do so outside any try, so the context must implement that interface.
     */
    private val mContext: Context = context
    /**
     * Copied from the parent's mZoomLayoutScale at each accepted touch; getBorderDrawable uses it
     * to pick the border's stroke width.
     */
    var mZoomScale = 1f

    /**
     * Assigned only by addTextSticker. Whether it has been assigned is what isTextSticker reports,
     * so a sticker is a text sticker exactly when this is set.
     */
    lateinit var mBaseTextSticker: BaseTextSticker
    /**
     * Assigned only by addImageSticker; code that touches it first checks
     * ::mBaseImageSticker.isInitialized.
     */
    lateinit var mBaseImageSticker: StickerImageView
    /**
     * Must be assigned before it is read, or the access throws.
     */
    lateinit var mEditorListener: EditorListener
    /**
     * The sticker's source, written by setStrPath. Undo models store it as the replaced item when
     * isReplace is set, so it must be assigned before an undo entry is recorded with isReplace.
     */
    lateinit var strPath: Any

    /** Path of the layer thumbnail (LayerAdapter.updateStickers): strPath or a saved PNG. */
    var path: Any? = null

    /**
     * The handle views below are all created by addIcons; the methods that position them expect
     * addIcons to have run.
     */
    lateinit var mTopLeftIv: ImageView
    lateinit var mTopRightIv: ImageView
    /**
     * Nullable, but assigned by addIcons together with the others. setIconsVisible treats its
     * visibility as the flag for whether the handles are already shown.
     */
    var mBottomLeftIv: ImageView? = null
    lateinit var mBottomRightIv: ImageView
    lateinit var mRightCenterIv: ImageView
    lateinit var mBottomCenterIv: ImageView
    /**
     * Border view created by addIcons with a margin of half an icon; its visibility follows
     * selection in showBorderAndIcons, deselect and showSelectedBorder.
     */
    lateinit var mView: View

    /**
     * Evaluated once, during construction, before mBaseTextSticker can be set, so it starts false
     * and does not follow later changes; the live check is isTextSticker.
     */
    var mBaseStickerInit = ::mBaseTextSticker.isInitialized
    /**
     * Mirrors the last value given to setVisible.
     */
    var mVisible = true
    /**
     * Starts true. onTouchEvent handles gestures only while it is set; otherwise the event is
     * forwarded to an ancestor.
     */
    private var mViewSelected = true
    /**
     * The selection value from before the latest setViewSelected call. A quick tap opens text
     * editing only when this is true, so the sticker must already have been selected before the
     * current selection.
     */
    private var mWasViewSelected = false
    /**
     * Set by setLock; a locked sticker still gets selected by onSingleTap but then refuses the
     * gesture.
     */
    var mLocked = false
    /**
     * Required, along with a short tap, before a tap on a text sticker opens text editing.
     */
    var editable = false
    /**
     * While set, the next touch down (or first touch) on a text sticker clears it and calls
     * onPropertyChanged(false); through the listener installed in addTextSticker, that restores
     * alpha to 1.
     */
    private var mEffectModuleOpen = false

    // True until the first touch after the sticker gets selected; that touch only records the undo start state
    private var mFirstTouch = true
    /**
     * False until addUndoRedoOnAddSticker has run once since the last deselection; after that,
     * later calls prefer the parent's lastModel as their start snapshot. setViewSelected(false)
     * clears it.
     */
    private var isHasStartModel = false
    private var isOperationStart = false
    /**
     * When true, onDraw paints a red cross through the centre of the sticker. The rotation
     * snapping sets it, and the end of a gesture clears it.
     */
    @JvmField var mShowLine = false

    /**
     * Primary pointer of the current event, mapped through this view's transform matrix so that it
     * follows rotation and scale.
     */
    val mTouchPoint = FloatArray(2)
    /**
     * Primary pointer of the previous event; MOVE uses the difference between the two as the drag
     * offset.
     */
    val mLastTouchPoint = FloatArray(2)
    /**
     * Second pointer, recorded whenever two or more pointers are down.
     */
    private val mSecondTouchPoint = FloatArray(2)
    /**
     * Raw local position of the touch down, not mapped; the side-handle resize gestures take their
     * first distance from it.
     */
    private val mTouchPointTmp = FloatArray(2)
    /**
     * Centre of the layout size mapped through the view matrix; updateCenterPoint refreshes it,
     * and scaling keeps the sticker centred on it.
     */
    private val mCenterPoint = FloatArray(2)

    /**
     * Reads back the stored sticker only when it is a text sticker; otherwise, including when
     * nothing is stored, the getter returns this view, so a read never yields null.
     */
    var mOldSticker: StickerItemView? = null
        get() {
            val oldSticker = field
            if (oldSticker != null && oldSticker.isTextSticker) {
                return oldSticker
            }
            return this
        }
    /**
     * Scale accumulated since the last touch down, which resets it to 1. Its entries 0 and 4
     * multiply mLastWidth and mLastHeight: with mLastWidth 200 and two postScale(1.1) steps, entry
     * 0 is 1.21, which gives a width of 242.
     */
    val markMatrix = Matrix()
    /**
     * Receives the same postScale calls as markMatrix, but nothing in this class resets it, so it
     * keeps compounding across gestures.
     */
    val mScaleMatrix = Matrix()
    /**
     * Rotation built up from the angle differences of successive moves, before snapping; setRotate
     * overwrites it with an absolute angle.
     */
    private var mRotationAngle = 0f
    /**
     * Angle of the previous event, used as the base for the next rotation difference.
     */
    private var mLastAngle: Float = 0f
    /**
     * Distance of the previous event; the next move divides by it to get a step scale factor, so a
     * zero here makes that factor infinite or NaN.
     */
    private var mLastDistance: Float = 0f
    /**
     * Parent size, set from outside; the move and touch-down snapping compare the sticker's centre
     * against half of these values within 5 px.
     */
    var mParentWidth = 0f
    var mParentHeight = 0f

    /**
     * Snapshot of the state before a change. Touch down, the first touch after selection,
     * hideOverlay and addUndoRedoOnAddSticker write it, and the recorders pair it with an end
     * snapshot.
     */
    var mUndoStartModel: UndoRedoModel? = null
    /**
     * Snapshot of the state after a change, built just before the pair is handed to the parent.
     */
    private var mUndoEndModel: UndoRedoModel? = null
    /**
     * Holds the touch-down time in milliseconds; ACTION_UP overwrites it with the elapsed time of
     * the press.
     */
    private var mTouchDownTime = 0L

    /**
     * Called after each handled MOVE event that does not return early.
     */
    var onMove: () -> Unit = {}
    /**
     * Called at the end of every ACTION_UP, after the position has been recomputed, and also by
     * mOnResizeRotate.
     */
    var onResizeRotateView: () -> Unit = {}
    /**
     * Receives every value passed to setIconsVisible, before the gesture mode can force the value
     * to false.
     */
    var toggleIcons: (Boolean) -> Unit = {}
    /**
     * Receives the text size after each corner-scale step on a text sticker.
     */
    var mOnStickerScale: ((Float) -> Unit)? = null

    /**
     * Current gesture. It can be written from outside only through mCurrentMode; ACTION_UP and
     * ACTION_CANCEL set it back to NONE.
     */
    var currentMode: StickerMode = StickerMode.NONE
        private set
    /**
     * Layout size at touch down, the base that markMatrix scales from.
     */
    var mLastWidth = 0
    var mLastHeight = 0
    var mOldDiff: Float = 0f
    /**
     * Copies of the touch-down size, refreshed on every touch down.
     */
    var mLastWidthResize = 0
    var mLastHeightResize = 0
    /**
     * Mapped primary point at touch down.
     */
    var mPointerOffset: Float = 0f
    var mPointerOffsetY: Float = 0f
    /**
     * Size captured on the first setCornerResize call of a text sticker, and only while it is
     * still 0; changeTextSize scales from it.
     */
    private var mOriginalWidth = 0
    private var mOriginalHeight = 0

    var mColor = 0
    var mGradientColor = 0
    /**
     * Last layer thumbnail made by getBitmapLayer. This view owns it and recycles it on the next
     * call.
     */
    var mBitmap: Bitmap? = null

    /**
     * Layer index, written through the index property; start snapshots store it when a layer
     * change is recorded.
     */
    private var mIndex = 0
    var newIndex = 0
    /**
     * Alpha stored in start snapshots; end snapshots take newAlpha instead, so one undo entry can
     * carry an opacity change. oldBlur goes into both.
     */
    var oldAlpha = 255
    var oldBlur = 0f
    var newAlpha = 255
    var rotateX = 0f
    var rotateY = 0f

    /**
     * Reusable rectangle.
     */
    val mHitRect = Rect()
    /**
     * Side of every square handle, 22 dp in pixels. The content view is inset by half of it on
     * each side, so the content is always the layout size minus one icon size in each direction.
     */
    val mIconSize: Float = ResultUtils.dpToPx(22f, context)
    /**
     * Red 2 px paint for the centre cross drawn in onDraw.
     */
    private val mLinePaint = Paint()

    init {
        ResultUtils.dpToPx(6f, context)
        mLinePaint.isAntiAlias = true
        mLinePaint.color = Color.RED
        mLinePaint.strokeWidth = 2.0f
        mLinePaint.style = Paint.Style.FILL
        // ViewGroups skip their own onDraw by default; this turns drawing on so the centre cross
        // in onDraw can appear.
        setWillNotDraw(false)
        GestureDetector(mContext, GestureListener(this))
    }

    /** Moves the corner icons to the sticker's current size (callers use this name). */
    fun updateIconPositions() = updateIconsPosition()

    /**
     * A text sticker takes its height from the measured text plus one icon size; an image sticker
     * instead gets its content resized to the current layout. The right-hand and bottom handles
     * are then moved to the edges: with a width of 300 and icons of 58 px, the top-right handle
     * lands at x = 242.
     */
    private fun updateIconsPosition() {
        val iconSize = mIconSize
        if (isTextSticker) {
            val size = measureStickerSize(mBaseTextSticker)
            layoutParams.height = (size.second.toFloat() + iconSize).toInt()
        } else updateTextStickerLayout()
        mTopRightIv.x = layoutParams.width - iconSize
        mBottomLeftIv?.y = layoutParams.height - iconSize
        mBottomRightIv.x = layoutParams.width - iconSize
        mBottomRightIv.y = layoutParams.height - iconSize
    }

    /**
     * While selected, the block below only re-applies visibility when the bottom-left handle is
     * already visible, so it keeps shown handles shown but never shows hidden ones;
     * showBorderAndIcons does that. While unselected, it hides the handles, the border view and
     * the content border.
     */
    fun updateIconVisibility() {
        if (mViewSelected) {
            if (currentMode != StickerMode.MOVE) {
                if (mBottomLeftIv != null && mBottomLeftIv?.visibility == View.VISIBLE) {
                    mBottomLeftIv?.visibility = View.VISIBLE
                    mBottomRightIv.visibility = View.VISIBLE
                    mTopLeftIv.visibility = View.VISIBLE
                    mView.visibility = View.VISIBLE
                    setBorderBackground(true)
                }
            }
            updateTextStickerLayout()
        } else {
            setIconsVisible(false)
            mView.visibility = View.GONE
            setBorderBackground(false)
        }
        updateTextStickerLayout()
    }

    /**
     * The first call on a text sticker records the current size as the base for changeTextSize;
     * later calls only toggle mCornerResize. Any exception is printed and swallowed.
     */
    fun setCornerResize(isResize: Boolean) {
        try {
            if (isTextSticker) {
                mBaseTextSticker.mCornerResize = isResize
                // A size of 0 means no base has been taken yet, so the base is captured only once
                // per sticker.
                if (mOriginalWidth == 0) {
                    mOriginalWidth = width
                    mOriginalHeight = height
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When selected, it shows everything and places the six handles against the current layout
     * size; when not, it hides them. layoutIcons then places them again in both cases.
     */
    fun showBorderAndIcons() {
        if (mViewSelected) {
            setIconsVisible(true)
            mView.visibility = View.VISIBLE
            setBorderBackground(true)
            mTopRightIv.x = layoutParams.width - mIconSize
            mBottomLeftIv?.y = layoutParams.height - mIconSize
            mBottomRightIv.x = layoutParams.width - mIconSize
            mBottomRightIv.y = layoutParams.height - mIconSize
            mRightCenterIv.x = layoutParams.width - mIconSize
            // Vertically centred: with a height of 200 and icons of 58 px, y = 100 - 29 = 71.
            mRightCenterIv.y = (layoutParams.height / 2).toFloat() - mIconSize / 2
            mBottomCenterIv.x = layoutParams.width / 2 - mIconSize / 2
            mBottomCenterIv.y = layoutParams.height - mIconSize
            // Moves the corner and right-side handles to the end of the child order, so they draw
            // over the content view.
            bringChildToFront(mTopLeftIv)
            bringChildToFront(mTopRightIv)
            bringChildToFront(mBottomLeftIv)
            bringChildToFront(mBottomRightIv)
            bringChildToFront(mRightCenterIv)
        } else {
            setIconsVisible(false)
            mView.visibility = View.GONE
            setBorderBackground(false)
        }
        layoutIcons()
    }

    /**
     * The gradient runs diagonally from the text's top-left corner to (measureWidth,
     * measureHeight); CLAMP repeats the end colours beyond that box.
     */
    fun setGradientColor(gradientColor1: Int, gradientColor2: Int) {
        mBaseTextSticker.color1 = gradientColor1
        mBaseTextSticker.color2 = gradientColor2
        val linearGradient = LinearGradient(
            0f,
            0f,
            mBaseTextSticker.measureWidth.toFloat(),
            mBaseTextSticker.measureHeight.toFloat(),
            intArrayOf(gradientColor1, gradientColor2),
            null,
            Shader.TileMode.CLAMP
        )
        Log.d("FATZ", "setGradientColor: $mBaseTextSticker")
        mBaseTextSticker.paint.shader = linearGradient
        // Stored on the text view as well, because the undo snapshots read mShader into their
        // StickerDataModel.
        mBaseTextSticker.mShader = linearGradient
        mBaseTextSticker.requestLayout()
        mBaseTextSticker.invalidate()
        requestLayout()
        invalidate()
    }

    /**
     * Only a sticker whose border view is hidden is reselected and gets its handles shown; the
     * content border is restored in either case.
     */
    fun showSelectedBorder() {
        if (::mView.isInitialized) {
            if (mView.visibility == View.GONE) {
                setViewSelected(true)
                setIconsVisible(true)
                mView.visibility = View.VISIBLE
            }
        }
        setBorderBackground(true)
    }

    fun getTextStickerOrNull(): BaseTextSticker? {
        return if (isTextSticker) mBaseTextSticker else null
    }

    /**
     * Decided by whether the text view has been assigned. A sticker with neither content assigned
     * reports false both here and in hasBaseImageSticker.
     */
    val isTextSticker: Boolean
        get() = ::mBaseTextSticker.isInitialized

    fun hasBaseImageSticker(): Boolean {
        return ::mBaseImageSticker.isInitialized
    }

    fun getImageStickerOrNull(): StickerImageView? {
        return if (::mBaseImageSticker.isInitialized) mBaseImageSticker else null
    }

    /** The image content (null for a text sticker), under the name the undo/redo image targets read. */
    val mBaseSticker: StickerImageView?
        get() = getImageStickerOrNull()

    /** The text content or null, as a property for the Kotlin callers (same as getTextStickerOrNull()). */
    val textStickerOrNull: BaseTextSticker?
        @JvmName("textStickerOrNullValue") get() = getTextStickerOrNull()

    /** Call form of isTextSticker used by the sticker runnables. */
    @JvmName("isTextStickerCall")
    fun isTextSticker(): Boolean = isTextSticker

    /** The gesture state under its field name; the runnables read it and set it back to NONE. */
    var mCurrentMode: StickerMode
        get() = currentMode
        set(value) {
            // Writes the private-set property, so outside code can reset the gesture mode.
            currentMode = value
        }

    /** The scale matrix reset by the resize gestures (markMatrix). */
    val mMarkMatrix: Matrix
        get() = markMatrix

    /** Set just before the sticker is removed from its StickerView. */
    var mIsDeleted = false

    /** Runs the resize/rotate callback (onResizeRotateView). */
    fun mOnResizeRotate() {
        onResizeRotateView.invoke()
    }

    /** The text view of a text sticker (always an AutoResizingTextView), or null. */
    fun getTextSticker(): AutoResizingTextView? = getTextStickerOrNull() as? AutoResizingTextView

    /** The same text view, read as a property. */
    val textSticker: BaseTextSticker?
        @JvmName("textStickerValue") get() = getTextStickerOrNull()

    /** The image view of an image sticker, or null. */
    fun getImageSticker(): StickerImageView? = getImageStickerOrNull()

    /**
     * Both this and isImageSticker report whether an image content view has been assigned.
     */
    fun hasImageSticker(): Boolean = hasBaseImageSticker()

    fun isImageSticker(): Boolean = hasBaseImageSticker()

    /** The sticker view drawn into a bitmap (getBitmap), read as a property. */
    val bitmap: Bitmap?
        @JvmName("bitmapValue") get() = getBitmap()

    // Java-style accessors the Kotlin editor code calls; renamed for the JVM, where the properties'
    // own getters and setters carry these names.
    @JvmName("baseImageSticker")
    fun getMBaseImageSticker(): StickerImageView = mBaseImageSticker

    /**
     * The JVM names avoid clashing with the setters that the properties' own accessors already
     * generate.
     */
    @JvmName("applyIndex")
    fun setIndex(value: Int) {
        index = value
    }

    @JvmName("applyNewIndex")
    fun setNewIndex(value: Int) {
        newIndex = value
    }

    /** The sticker's source: a file path, or the drawable of a shape. */
    @JvmName("applyStrPath")
    fun setStrPath(path: Any) {
        strPath = path
    }

    @JvmName("applyEditable")
    fun setEditable(value: Boolean) {
        editable = value
    }

    /** After its text changed, the text sticker lays its text, icons and frame out again. */
    fun updateTextLayout() = refreshLayout()

    /** Toolbar delete: records the removal for undo and takes the sticker off its StickerView (hideOverlay). */
    fun delete() = hideOverlay()

    /** Toolbar text button: opens text editing for a text sticker, the same as a quick tap (resetTextSticker). */
    fun openTextEffectDialog() = resetTextSticker()

    /** A bitmap of the whole sticker view (getBitmap), as the layer list asks for it. */
    fun createBitmapFromStickerItemView(): Bitmap? = getBitmap()

    /** Records an undo entry for this sticker; same flags as addUndoRedoOnAddSticker. */
    fun saveUndoRedoOnAdd(
        isAdd: Boolean,
        isRemove: Boolean,
        skipIfTextUnchanged: Boolean = false,
        isReplace: Boolean = false,
        isLayerChange: Boolean = false,
        pathObj: Any? = null
    ) {
        addUndoRedoOnAddSticker(isAdd, isRemove, skipIfTextUnchanged, isReplace, isLayerChange, pathObj)
    }

    /**
     * The handles are hidden during RESIZE, SCALE_D and ROTATE whatever the caller asks, but
     * toggleIcons still receives the requested value first.
     */
    fun setIconsVisible(show: Boolean) {
        var show = show
        toggleIcons.invoke(show)
        if (currentMode == StickerMode.RESIZE || currentMode == StickerMode.SCALE_D || currentMode == StickerMode.ROTATE) {
            show = false
        }
        // The bottom-left handle stands for the whole set: if it already matches the request,
        // nothing else changes, including the side handles. A GONE handle matches neither check,
        // so the update runs again.
        if (mBottomLeftIv != null && mBottomLeftIv!!.visibility == VISIBLE && show) {
            return
        }
        if (mBottomLeftIv != null && mBottomLeftIv!!.visibility == INVISIBLE && !show) {
            return
        }
        mBottomLeftIv?.visibility = if (show) VISIBLE else INVISIBLE
        mBottomRightIv.visibility = if (show) VISIBLE else INVISIBLE
        mTopLeftIv.visibility = if (show) VISIBLE else INVISIBLE
        mTopRightIv.visibility = if (show) VISIBLE else INVISIBLE
        // mShowLine can only be turned off here, never on.
        if (mShowLine) {
            mShowLine = show
        }
        // On a sticker shorter than two icons (with 58 px icons, a height below 116), three corner
        // handles are removed from layout so they don't overlap, leaving the bottom-right and the
        // side handles.
        if (height < mIconSize * 2) {
            mBottomLeftIv?.visibility = GONE
            mTopRightIv.visibility = GONE
            mTopLeftIv.visibility = GONE
        }
        mRightCenterIv.visibility = if (show) VISIBLE else INVISIBLE
        mBottomCenterIv.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * Builds the handles and the border view. Because it runs after the content view has been
     * added, the handles come later in the child order and draw above the content.
     */
    private fun addIcons() {
        val iconSize = mIconSize
        Log.d("FATZ", "addIcons: $iconSize")
        mTopLeftIv = ImageView(mContext)
        mTopRightIv = ImageView(mContext)
        mBottomLeftIv = ImageView(mContext)
        mBottomRightIv = ImageView(mContext)
        mRightCenterIv = ImageView(mContext)
        mBottomCenterIv = ImageView(mContext)
        // The corner handles share one scale type, one padding and one LayoutParams instance.
        val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE
        mTopLeftIv.scaleType = scaleType
        mTopRightIv.scaleType = scaleType
        mBottomLeftIv?.scaleType = scaleType
        mBottomRightIv.scaleType = scaleType
        // 3.5 dp of padding shrinks the corner images inside their 22 dp squares.
        val padding = ResultUtils.dpToPx(3.5f, mContext).toInt()
        mTopLeftIv.setImageResource(R.drawable.bg_back_ground_icon)
        mTopRightIv.setImageResource(R.drawable.bg_back_ground_icon)
        mBottomLeftIv?.setImageResource(R.drawable.bg_back_ground_icon)
        mBottomRightIv.setImageResource(R.drawable.bg_back_ground_icon)
        mRightCenterIv.setImageResource(R.drawable.bg_side_icon)
        mBottomCenterIv.setImageResource(R.drawable.bg_side_icon)
        // Elevation lifts the handles above the content view, so they draw on top and receive
        // touches first.
        mTopLeftIv.elevation = ResultUtils.toPixels(5.0f, mContext)
        mTopRightIv.elevation = ResultUtils.toPixels(5.0f, mContext)
        mBottomLeftIv?.elevation = ResultUtils.toPixels(5.0f, mContext)
        mBottomRightIv.elevation = ResultUtils.toPixels(5.0f, mContext)
        mRightCenterIv.elevation = ResultUtils.toPixels(5.0f, mContext)
        mBottomCenterIv.elevation = ResultUtils.toPixels(5.0f, mContext)
        mBottomRightIv.translationZ = ResultUtils.toPixels(5.0f, mContext)
        mTopLeftIv.setPadding(padding, padding, padding, padding)
        mTopRightIv.setPadding(padding, padding, padding, padding)
        mBottomLeftIv?.setPadding(padding, padding, padding, padding)
        mBottomRightIv.setPadding(padding, padding, padding, padding)
        // The side handles get 8 dp of padding on one axis and a third of that on the other: the
        // right handle is padded wide left and right, the bottom one top and bottom.
        val padding1 = ResultUtils.dpToPx(8.0f, mContext).toInt()
        val padding2 = padding1 / 3
        mRightCenterIv.setPadding(padding1, padding2, padding1, padding2)
        mBottomCenterIv.setPadding(padding2, padding1, padding2, padding1)
        val iconParams = LayoutParams(iconSize.toInt(), iconSize.toInt())
        mTopLeftIv.layoutParams = iconParams
        mTopRightIv.layoutParams = iconParams
        mBottomLeftIv?.layoutParams = iconParams
        mBottomRightIv.layoutParams = iconParams
        val sideIconParams = LayoutParams(iconSize.toInt(), iconSize.toInt())
        mRightCenterIv.layoutParams = sideIconParams
        mBottomCenterIv.layoutParams = sideIconParams
        mView = View(mContext)
        // MATCH_PARENT with margins of half an icon on each side, the same inset that
        // updateTextStickerLayout gives the content.
        val layoutParams = LayoutParams(-1, -1)
        layoutParams.setMargins(
            (iconSize / 2.0f).toInt(),
            (iconSize / 2.0f).toInt(),
            (iconSize / 2.0f).toInt(),
            (iconSize / 2.0f).toInt()
        )
        mView.setBackgroundResource(R.drawable.bg_border_view)
        mView.layoutParams = layoutParams
        // The four corners are always added; the right-centre handle is added only for a text
        // sticker.
        addView(mTopLeftIv)
        addView(mTopRightIv)
        addView(mBottomLeftIv)
        addView(mBottomRightIv)
        if (isTextSticker) {
            addView(mRightCenterIv)
        }
    }

    /**
     * Installs the image content, sizes it to the layout minus the handle margin, and posts a
     * StickerSizeRunnable. The sticker stays fully transparent until the content reports
     * onPropertyChanged with false.
     */
    fun addImageSticker(
        imageSticker: StickerImageView,
        w: Int,
        h: Int,
        init: Boolean = true,
        isFirstIcon: Boolean,
        duration: Long = 40L,
        isAddImageSticker: Boolean,
        action: (() -> Unit) = {}
    ) {
        // Hidden until the listener below receives onPropertyChanged(false).
        alpha = 0.0f
        mBaseImageSticker = imageSticker
        updateTextStickerLayout()
        // Added only when the view has no parent yet; a w of 0 means WRAP_CONTENT (-2) in both
        // directions.
        if (imageSticker.parent == null) {
            addView(
                imageSticker,
                if (w == 0) FrameLayout.LayoutParams(
                    -2,
                    -2
                ) else FrameLayout.LayoutParams(w, h)
            )
        }
        // true asks for a new layout and content size; false makes the sticker visible.
        mBaseImageSticker.onPropertyChanged = { property: Boolean, _: Boolean, _: String? ->
            when (property) {
                true -> {
                    requestLayout()
                    updateTextStickerLayout()
                }

                false -> alpha = 1.0f
            }
        }
        // Posted to the content's message queue, so it runs after the current work on the UI
        // thread, when layout has had a chance to happen.
        imageSticker.post(StickerSizeRunnable(this, action, imageSticker, isAddImageSticker, duration, init, isFirstIcon))
        addIcons()
    }

    /**
     * The parent when it is a StickerView, otherwise null; the undo code reads the parent through
     * this.
     */
    val sview: StickerView?
        get() {
            val parent = this.parent
            return if (parent is StickerView) parent else null
        }

    /**
     * Same sequence as addImageSticker, for text. textView must not be null: the !! throws a
     * NullPointerException before anything changes.
     */
    fun addTextSticker(
        textView: AutoResizingTextView?,
        w: Int,
        h: Int,
        init: Boolean,
        isFirstIcon: Boolean,
        action: () -> Unit
    ) {
        alpha = 0.0f
        mBaseTextSticker = textView!!
        updateTextStickerLayout()
        if (textView.parent == null) {
            textView.layoutParams =
                if (w == 0) FrameLayout.LayoutParams(
                    -2,
                    -2
                ) else FrameLayout.LayoutParams(
                    w, h
                )
            addView(textView)
        }
        // The text shows the selection border from the start.
        mBaseTextSticker.setBackgroundDrawable(getBorderDrawable())
        mBaseTextSticker.onPropertyChanged = { property: Boolean ->
            when (property) {
                true -> {
                    requestLayout()
                    updateTextStickerLayout()
                }

                false -> alpha = 1.0f
            }
        }
        // When the text resizes itself, the layout and the handle positions follow.
        mBaseTextSticker.onResizeSizeChange = {
            requestLayout()
            updateTextStickerLayout()
            updateIconsPosition()
        }
        // Only a change of the text view's left edge places the handles again; other bound changes
        // are left to onLayout.
        mBaseTextSticker.addOnLayoutChangeListener { _: View?,
                                                     left: Int,
                                                     _: Int,
                                                     _: Int,
                                                     _: Int,
                                                     oldLeft: Int,
                                                     _: Int,
                                                     _: Int,
                                                     _: Int ->
            if (left != oldLeft) {
                layoutIcons()
            }
        }
        val stickerSize = Rect()
        // When the text size changes, the handles are placed again.
        mBaseTextSticker.onStickerSizeChange = {
            getHitRect(stickerSize)
            updateIconsPosition()
        }
        // Posted through the text view, so it runs after the current UI work; the handles are
        // created right after the post is queued.
        textView.post(TextStickerRunnable(this, textView, action, init, isFirstIcon, 0))
        addIcons()
    }

    /**
     * Accepts touches only on the selected sticker, and only while no other sticker is selected in
     * the parent and no text is being edited. The first gesture after selection only takes an undo
     * snapshot; later gestures choose a mode on touch down from which handle was hit, apply it on
     * each move, and record undo and restore the pivot on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // A null event or a detached view declines the touch.
        if (ev == null) {
            return false
        }
        if (parent == null) {
            return false
        }
        Log.d("FATZ", "onTouchEvent: ")

        // Every event first selects this sticker in the parent and notifies the host, even for a
        // locked sticker.
        onSingleTap()
        if (mLocked) {
            return false
        }
        // Another sticker is selected in the parent, so this one leaves the touch alone.
        if ((parent as StickerView).mSticker != null && (parent as StickerView).mSticker != this) {
            return false
        }
        mZoomScale = (parent as StickerView).mZoomLayoutScale
        try {
            (mContext as OnStickerOperations).onTouchSticker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // While the text view is enabled, that is, while the text is being edited, touches only
        // keep the border visible; no gesture runs.
        if (isTextSticker && mBaseTextSticker.isEnabled) {
            mView.visibility = View.VISIBLE
            setBorderBackground(true)
            return true
        }
        // While some sticker in the parent is in editing, the touch is consumed without any
        // gesture.
        if (parent is StickerView && (parent as StickerView).hasEditingSticker()) {
            return true
        }

        if (mViewSelected) {
            if (!mFirstTouch) {
                // The point is mapped through this view's matrix, so move offsets and centre
                // distances stay consistent while the sticker is rotated or scaled.
                mTouchPoint[0] = ev.x
                mTouchPoint[1] = ev.y
                matrix.mapPoints(mTouchPoint)
                (mContext as OnStickerOperations).onStickerSelected(this)
                // With two or more pointers, the second is recorded and the event is declined
                // here, before the action switch.
                if (ev.pointerCount >= 2) {
                    mSecondTouchPoint[0] = ev.getX(1)
                    mSecondTouchPoint[1] = ev.getY(1)
                    matrix.mapPoints(mSecondTouchPoint)
                    return false
                }
                // ACTION_MASK drops the pointer index bits, so POINTER_DOWN from any finger
                // matches its case.
                when (ev.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        if (ev.pointerCount > 1) {
                            currentMode = StickerMode.ROTATE_WITH_FINGER
                        }
                        // Puts the border back if an earlier step removed it.
                        if (isTextSticker && mBaseTextSticker.background == null) {
                            mBaseTextSticker.setBackgroundDrawable(getBorderDrawable())
                        } else if (::mBaseImageSticker.isInitialized && mBaseImageSticker.background == null) {
                            mBaseImageSticker.setBackgroundDrawable(getBorderDrawable())
                        }

                        val stickerView = parent as StickerView

                        mTouchPointTmp[0] = ev.x
                        mTouchPointTmp[1] = ev.y

                        // The first touch after an effect panel was open makes the text sticker
                        // fully visible again.
                        if (mEffectModuleOpen && isTextSticker) {
                            mEffectModuleOpen = false
                            mBaseTextSticker.onPropertyChanged?.invoke(false)
                        }
                        // A fresh start snapshot is taken when none is pending or when the
                        // parent's undoCount is above zero; otherwise the pending snapshot, for
                        // example one from the first touch, is kept.
                        if (mUndoStartModel == null || stickerView.undoCount > 0) {
                            mUndoStartModel = null
                            mUndoStartModel = UndoRedoModel(
                                this,
                                x,
                                y,
                                rotation,
                                rotationX,
                                rotationY,
                                width,
                                height,
                                if (isTextSticker) StickerDataModel(
                                    mBaseTextSticker.text.toString(),
                                    mBaseTextSticker.mTextColor,
                                    mBaseTextSticker.mFontName,
                                    mBaseTextSticker.mTextAlignment,
                                    mBaseTextSticker.mTextStyle,
                                    mBaseTextSticker.mTextStyleValue,
                                    mBaseTextSticker.textSize,
                                    mBaseTextSticker.lettersSpacing,
                                    mBaseTextSticker.lineSpacing,
                                    mBaseTextSticker.textEffect,
                                    mBaseTextSticker.mProgress,
                                    mBaseTextSticker.mEffectColor,
                                    mBaseTextSticker.mEffectValue,
                                    mBaseTextSticker.mEffectOffset,
                                    mBaseTextSticker.mTextFormat,
                                    mBaseTextSticker.rotateX,
                                    mBaseTextSticker.rotateY,
                                    mBaseTextSticker.mShader
                                ) else null
                            )
                        }
                        // Saved so ACTION_UP can tell a quick tap from a drag.
                        mTouchDownTime = System.currentTimeMillis()
                        // Base size for this gesture's scaling; markMatrix is reset to scale 1
                        // below for the same reason.
                        mLastWidth = layoutParams.width
                        mLastHeight = layoutParams.height
                        mLastWidthResize = mLastWidth
                        mLastHeightResize = mLastHeight
                        markMatrix.setScale(1.0f, 1.0f)
                        mPointerOffset = mTouchPoint[0]
                        mPointerOffsetY = mTouchPoint[1]
                        // The handles are tested in a fixed order and the first hit wins:
                        // bottom-left, top-right, bottom-right, top-left, right-centre,
                        // bottom-centre, then the body. Any corner starts SCALE_D, a uniform scale
                        // about the centre, whose first distance runs from the mapped centre to
                        // the finger.
                        if (isPointInsideView(mBottomLeftIv!!, ev)) {
                            val originX = x
                            val originWidth = layoutParams.width
                            currentMode = StickerMode.SCALE_D
                            setIconsVisible(false)
                            if (isTextSticker) {
                                (mBaseTextSticker as AutoResizingTextView).needToSelfResize = true
                            }
                            updateCenterPoint()
                            mLastDistance = distanceBetween(mCenterPoint, mTouchPoint)
                            // A curved text also switches to corner resizing for the rest of the
                            // gesture; ACTION_UP switches it off.
                            if (isTextSticker && mBaseTextSticker.textEffect == "CURVE") {
                                mBaseTextSticker.mCornerResize = true
                            }
                        } else if (isPointInsideView(mTopRightIv, ev)) {
                            currentMode = StickerMode.SCALE_D
                            setIconsVisible(false)
                            if (isTextSticker) {
                                (mBaseTextSticker as AutoResizingTextView).needToSelfResize = true
                            }
                            updateCenterPoint()
                            mLastDistance = distanceBetween(mCenterPoint, mTouchPoint)
                            if (isTextSticker && mBaseTextSticker.textEffect == "CURVE") {
                                mBaseTextSticker.mCornerResize = true
                            }
                        } else if (isPointInsideView(mBottomRightIv, ev)) {
                            currentMode = StickerMode.SCALE_D
                            setIconsVisible(false)
                            if (isTextSticker) {
                                (mBaseTextSticker as AutoResizingTextView).needToSelfResize = true
                            }
                            updateCenterPoint()
                            mLastDistance = distanceBetween(mCenterPoint, mTouchPoint)
                            if (isTextSticker && mBaseTextSticker.textEffect == "CURVE") {
                                mBaseTextSticker.mCornerResize = true
                            }
                        } else if (isPointInsideView(mTopLeftIv, ev)) {
                            currentMode = StickerMode.SCALE_D
                            setIconsVisible(false)
                            if (isTextSticker) {
                                (mBaseTextSticker as AutoResizingTextView).needToSelfResize = true
                            }
                            updateCenterPoint()
                            mLastDistance = distanceBetween(mCenterPoint, mTouchPoint)
                            if (isTextSticker && mBaseTextSticker.textEffect == "CURVE") {
                                mBaseTextSticker.mCornerResize = true
                            }
                        } else if (isPointInsideView(mRightCenterIv, ev)) {
                            Log.wtf("ABCD", "White on Click")
                            pivotX
                            pivotY
                            // The right-centre handle starts RESIZE. Its first distance runs from
                            // the raw local down point to the mapped one, and only the toggleIcons
                            // callback is told to hide the handles.
                            mLastDistance = distanceBetween(mTouchPointTmp, mTouchPoint)
                            currentMode = StickerMode.RESIZE
                            toggleIcons.invoke(false)
                        } else if (isPointInsideView(mBottomCenterIv, ev)) {
                            pivotX
                            pivotY
                            // The bottom-centre handle starts RESIZE_BOTTOM, with its first
                            // distance measured the same way.
                            mLastDistance = distanceBetween(mTouchPointTmp, mTouchPoint)
                            currentMode = StickerMode.RESIZE_BOTTOM
                        } else if (parent != null) {
                            // A touch on the body shows guides when the centre lies within 5 px of
                            // the parent's centre lines. With mParentWidth 1080, the vertical
                            // guide shows for centre x in (535, 545]; width / 2 uses integer
                            // division, so a width of 101 counts as 50.
                            val centerX = x + width / 2
                            if (centerX > mParentWidth / 2 - 5.0f && x + width / 2 <= mParentWidth / 2 + 5.0f
                                && y + height / 2 > mParentHeight / 2 - 5.0f && y + height / 2 <= mParentHeight / 2 + 5.0f
                            ) {
                                (parent as StickerView).setGuideVisibility(true, true)
                            } else if (x + width / 2 > mParentWidth / 2 - 5.0f && x + width / 2 <= mParentWidth / 2 + 5.0f) {
                                (parent as StickerView).setGuideVisibility(false, true)
                            } else if (y + height / 2 > mParentHeight / 2 - 5.0f && y + height / 2 <= mParentHeight / 2 + 5.0f) {
                                (parent as StickerView).setGuideVisibility(true, false)
                            } else {
                                (parent as StickerView).setGuideVisibility(false, false)
                            }
                        }
                    }

                    // On release: a quick tap may open text editing; otherwise the resize flags
                    // are reset, the pivot goes back to the centre without moving the sticker, and
                    // an undo pair is recorded if a gesture happened.
                    MotionEvent.ACTION_UP -> {
                        mTouchDownTime = System.currentTimeMillis() - mTouchDownTime
                        val elapsed = mTouchDownTime
                        // Text editing opens only on a press shorter than 90 ms, on an editable
                        // text sticker that was already selected before its current selection.
                        if (isTextSticker && elapsed < 90L && mWasViewSelected && editable) {
                            if (!mBaseTextSticker.isEnabled) {
                                // Entering text editing deselects the sticker, hides the guides
                                // and the centre cross, and gives the text the full inner width
                                // with a wrapping height; a curved text keeps its layout.
                                setViewSelected(false)
                                updateIconVisibility()
                                (parent as StickerView).setGuideVisibility(false, false)
                                setBorderBackground(true)
                                mShowLine = false
                                if (mBaseTextSticker.textEffect != "CURVE") {
                                    mBaseTextSticker.layoutParams =
                                        FrameLayout.LayoutParams(
                                            (layoutParams.width - mIconSize).toInt(),
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    mBaseTextSticker.requestLayout()
                                }
                                // The result is discarded; the only effect of the cast is to throw
                                // when the parent is not a StickerView.
                                parent as StickerView
                                requestTextLayout()
                                // The parent's overlay is hidden while the text is being edited.
                                val overlayView = (parent as StickerView).overlayView
                                if (overlayView != null) {
                                    overlayView.showOverlay = false
                                    overlayView.invalidate()
                                }
                                // The host is told that editing started; a failure in that call is
                                // printed and does not stop the touch.
                                try {
                                    (mContext as OnStickerOperations).onTextEdit()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                invalidate()
                                return true
                            }
                            mBaseTextSticker.disable()
                        }
                        // Self-resizing and corner resizing apply only during the gesture. A
                        // curved text also clears mTempHeight and shows its border again after a
                        // corner scale.
                        if (isTextSticker) {
                            (mBaseTextSticker as AutoResizingTextView).needToSelfResize = false
                            mBaseTextSticker.mCornerResize = false
                            if (mBaseTextSticker.textEffect == "CURVE") {
                                mBaseTextSticker.mCornerResize = false
                                mBaseTextSticker.mTempHeight = 0
                                if (currentMode == StickerMode.SCALE_D) {
                                    showSelectedBorder()
                                }
                            }
                        }
                        val oldW = layoutParams.width
                        val oldH = layoutParams.height
                        val hitRect = Rect()
                        // The bounds are read before the pivot is moved. They are the axis-aligned
                        // box of the rotated and scaled view in parent coordinates, and they are
                        // used below to work out an x and y that keep the centre where it was.
                        getHitRect(hitRect)
                        pivotX = layoutParams.width / 2f
                        pivotY = layoutParams.height / 2f
                        getHitRect(Rect())
                        // Keep the visual position unchanged after moving the pivot back to the center
                        val xPadding = (hitRect.right - (width + hitRect.left)) / 2
                        val yPadding = (hitRect.bottom - (height + hitRect.top)) / 2
                        var newX = hitRect.left.toFloat()
                        val xExtra: Float
                        if (xPadding != 0) {
                            newX += xPadding.toFloat()
                            xExtra = 0.5f
                        } else {
                            xExtra = xPadding.toFloat()
                        }
                        x = newX + xExtra
                        val newY = hitRect.top.toFloat() + yPadding
                        y = if (yPadding != 0) newY + 0.5f else newY
                        // A press that never left NONE, such as a plain tap on the body, records
                        // no undo step; the start snapshot from touch down is paired with the
                        // current state.
                        if (currentMode != StickerMode.NONE) {
                            saveUndoRedoState(false) {}
                        }
                        onResizeRotateView.invoke()
                        // Asks for the handles; they stay hidden if the mode still forces hiding,
                        // and the mode is reset right after.
                        setIconsVisible(true)
                        currentMode = StickerMode.NONE
                        if (parent != null) {
                            (parent as StickerView).setGuideVisibility(false, false)
                        }
                        mShowLine = false
                        invalidate()
                    }

                    // The first branch handles two-finger, rotate and corner-scale gestures: &&
                    // binds tighter than ||, so it runs when the mode is neither NONE nor MOVE, or
                    // when more than one pointer is down. Otherwise the event drags the whole
                    // sticker.
                    MotionEvent.ACTION_MOVE -> {
                        if (currentMode != StickerMode.NONE && currentMode != StickerMode.MOVE || ev.pointerCount > 1) {
                            if (ev.pointerCount >= 7 && currentMode == StickerMode.ROTATE_WITH_FINGER) {
                                val angle = angleBetween(mTouchPoint, mSecondTouchPoint)
                                // The midpoint of the two fingers becomes the centre to rotate and
                                // scale around.
                                mCenterPoint[0] = mSecondTouchPoint[0] / 2.0f + mTouchPoint[0] / 2.0f
                                mCenterPoint[1] = mSecondTouchPoint[1] / 2.0f + mTouchPoint[1] / 2.0f
                                // Only the change in angle since the last event is added, so the
                                // rotation continues from where it was, whatever angle the fingers
                                // started at.
                                mRotationAngle = angle - mLastAngle + mRotationAngle
                                var snapAngle: Float
                                // Snap to 0, 90, 180 or 270 degrees when close to them
                                if (!(abs(mRotationAngle) < 3.0f)
                                    && (!(abs(mRotationAngle) > 367.0f) || !(abs(mRotationAngle) <= 360.0f))
                                ) {
                                    // Worked cases of the snapping below: 89.5 becomes 90, -270
                                    // becomes 90, -180 becomes 180, 269 and -90 become 270, a
                                    // value within 3 of zero becomes 0, and 45 stays 45.
                                    snapAngle = mRotationAngle
                                    if (88.0f <= snapAngle && snapAngle <= 92.0f || snapAngle >= -272.0f && snapAngle <= -268.0f) {
                                        snapAngle = 90.0f
                                    } else if (178.0f <= snapAngle && snapAngle <= 182.0f || snapAngle >= -182.0f && snapAngle <= -178.0f) {
                                        snapAngle = 180.0f
                                    } else if (!(snapAngle < 268.0f) && !(snapAngle > 272.0f) || !(snapAngle < -92.0f) && !(snapAngle > -88.0f)) {
                                        snapAngle = 270.0f
                                    }
                                } else {
                                    snapAngle = 0.0f
                                }
                                // A zero-length animation applies the angle at once.
                                animate().rotation(snapAngle).setDuration(0L).start()
                                mLastAngle = angle
                                updateCenterPoint()
                                distanceBetween(mTouchPoint, mSecondTouchPoint)
                                abs(mTouchPoint[0] - mSecondTouchPoint[0])
                                abs(mTouchPoint[1] - mSecondTouchPoint[1])
                                distanceBetween(mLastTouchPoint, mSecondTouchPoint)
                                val distance = distanceBetween(mTouchPoint, mSecondTouchPoint)
                                // Each step scales by the ratio of the new finger distance to the
                                // previous one, and markMatrix keeps the product since touch down.
                                val scale = distance / mLastDistance
                                markMatrix.postScale(scale, scale)
                                mScaleMatrix.postScale(scale, scale)
                                val values = FloatArray(9)
                                markMatrix.getValues(values)
                                val newWidth = mLastWidth * values[0]
                                val newHeight = mLastHeight * values[4]
                                // Minimum size is one and a half icons, 87 px with 58 px icons.
                                // Returning early also leaves mLastDistance unchanged, so the next
                                // event compares against the last accepted distance.
                                val minSize = mIconSize / 2 + mIconSize
                                if (newWidth < minSize) {
                                    return true
                                }
                                if (newHeight < minSize) {
                                    return true
                                }
                                layoutParams.width = newWidth.toInt()
                                layoutParams.height = newHeight.toInt()
                                // The sticker is re-centred on the midpoint of the fingers after
                                // its size changes.
                                x = mCenterPoint[0] - layoutParams.width / 2.0f
                                y = mCenterPoint[1] - layoutParams.height / 2.0f
                                mLastDistance = distance
                                updateIconVisibility()
                                return true
                            }
                            if (currentMode == StickerMode.ROTATE) {
                                // The angle is measured from the mapped centre to the finger. For
                                // example, with the centre at (100, 100), a finger going from
                                // (200, 100) to (100, 200) moves the angle from 0 to 90, which
                                // adds 90 to the rotation.
                                updateCenterPoint()
                                val angle = angleBetween(mCenterPoint, mTouchPoint)
                                mRotationAngle = angle - mLastAngle + mRotationAngle
                                // Rotation is about the centre of the current size.
                                pivotX = width / 2.0f
                                pivotY = height / 2.0f
                                var snapAngle: Float
                                // Same thresholds as the two-finger case, but here a snap also
                                // turns on the red centre cross, and a free angle turns it off.
                                if (!(abs(mRotationAngle) < 3.0f)
                                    && (!(abs(mRotationAngle) > 367.0f) || !(abs(mRotationAngle) <= 360.0f))
                                ) {
                                    snapAngle = mRotationAngle
                                    if (88.0f <= snapAngle && snapAngle <= 92.0f || snapAngle >= -272.0f && snapAngle <= -268.0f) {
                                        mShowLine = true
                                        snapAngle = 90.0f
                                    } else if (178.0f <= snapAngle && snapAngle <= 182.0f || snapAngle >= -182.0f && snapAngle <= -178.0f) {
                                        mShowLine = true
                                        snapAngle = 180.0f
                                    } else if (!(snapAngle < 268.0f) && !(snapAngle > 272.0f) || !(snapAngle < -92.0f) && !(snapAngle > -88.0f)) {
                                        mShowLine = true
                                        snapAngle = 270.0f
                                    } else {
                                        mShowLine = false
                                    }
                                } else {
                                    mShowLine = true
                                    snapAngle = 0.0f
                                }
                                rotation = snapAngle
                                mLastAngle = angle
                                updateIconVisibility()
                                invalidate()
                            } else if (currentMode == StickerMode.SCALE_D) {
                                val distance = distanceBetween(mCenterPoint, mTouchPoint)
                                val scale = distance / mLastDistance
                                markMatrix.postScale(scale, scale)
                                mScaleMatrix.postScale(scale, scale)
                                val values = FloatArray(9)
                                val scaleValues = FloatArray(9)
                                markMatrix.getValues(values)
                                mScaleMatrix.getValues(scaleValues)
                                val newWidth = ceil(mLastWidth * values[0])
                                val newHeight = ceil(mLastHeight * values[4])
                                // Each side must stay between one and a half icons and 1920 dp. An
                                // out-of-range step is dropped without updating mLastDistance.
                                val minSize = mIconSize / 2 + mIconSize
                                if (newWidth < minSize) {
                                    return true
                                }
                                if (newWidth > ResultUtils.dpToPx(1920.0f, mContext) || newHeight < minSize) {
                                    return true
                                }
                                if (newHeight > ResultUtils.dpToPx(1920.0f, mContext)) {
                                    return true
                                }
                                layoutParams.width = newWidth.toInt()
                                layoutParams.height = newHeight.toInt()
                                requestLayout()
                                // The pivot moves to the new centre, and x and y keep the centre
                                // on mCenterPoint, which was fixed at the start of the gesture.
                                pivotX = newWidth / 2.0f
                                pivotY = newHeight / 2.0f
                                x = mCenterPoint[0] - layoutParams.width / 2.0f
                                y = mCenterPoint[1] - layoutParams.height / 2.0f
                                if (isTextSticker) {
                                    mOnStickerScale?.invoke(mBaseTextSticker.textSize)
                                }
                                // The new distance becomes the base for the next step, so the
                                // steps multiply rather than add.
                                mLastDistance = distance
                                updateTextStickerLayout()
                            }
                        } else {
                            // A drag on the body switches to MOVE and hides the handles until
                            // release.
                            if (currentMode != StickerMode.MOVE) {
                                currentMode = StickerMode.MOVE
                            }
                            setIconsVisible(false)
                            // The offset is the change of the mapped finger position since the
                            // last event, added to the current position.
                            var newX = x + mTouchPoint[0] - mLastTouchPoint[0]
                            var newY = y + mTouchPoint[1] - mLastTouchPoint[1]
                            // Snap to the parent's center lines and show the guides
                            if (parent != null) {
                                // Snapping: with a parent 1080 wide and a sticker 200 wide, a newX
                                // of 443 puts the centre at 543, inside the 5 px band, so newX
                                // becomes 540 - 100 = 440 and the vertical guide shows.
                                if (width / 2 + newX > mParentWidth / 2 - 5.0f && width / 2 + newX <= mParentWidth / 2 + 5.0f
                                    && height / 2 + newY > mParentHeight / 2 - 5.0f && height / 2 + newY <= mParentHeight / 2 + 5.0f
                                ) {
                                    newX = mParentWidth / 2.0f - width / 2.0f
                                    newY = mParentHeight / 2.0f - height / 2.0f
                                    (parent as StickerView).setGuideVisibility(true, true)
                                } else if (width / 2 + newX > mParentWidth / 2 - 5.0f && width / 2 + newX <= mParentWidth / 2 + 5.0f) {
                                    newX = mParentWidth / 2.0f - width / 2.0f
                                    (parent as StickerView).setGuideVisibility(false, true)
                                } else if (height / 2 + newY > mParentHeight / 2 - 5.0f && height / 2 + newY <= mParentHeight / 2 + 5.0f) {
                                    newY = mParentHeight / 2.0f - height / 2.0f
                                    (parent as StickerView).setGuideVisibility(true, false)
                                } else {
                                    (parent as StickerView).setGuideVisibility(false, false)
                                }
                            }
                            animate().x(newX).y(newY).setDuration(0L).start()
                        }
                        // Runs after every move step that reached this point, including a snapped
                        // move.
                        onMove.invoke()
                    }

                    // A cancelled gesture only drops the mode and the guides: no undo step is
                    // recorded and the pivot stays where the gesture left it.
                    MotionEvent.ACTION_CANCEL -> {
                        currentMode = StickerMode.NONE
                        if (parent != null) {
                            (parent as StickerView).setGuideVisibility(false, false)
                        }
                    }

                    // The angle between the two fingers becomes the base for rotating with two
                    // fingers.
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        mLastAngle = angleBetween(mTouchPoint, mSecondTouchPoint)
                        currentMode = StickerMode.ROTATE_WITH_FINGER
                    }
                }
                // Every action that did not return early stores the current point for the next
                // move offset.
                mLastTouchPoint[0] = mTouchPoint[0]
                mLastTouchPoint[1] = mTouchPoint[1]
            } else {
                // During the whole first gesture after selection, from down to up, the sticker
                // does not move; each event only refreshes the start snapshot, and the image scale
                // is included for image stickers.
                if (mEffectModuleOpen && isTextSticker) {
                    mEffectModuleOpen = false
                    mBaseTextSticker.onPropertyChanged?.invoke(false)
                }
                mUndoStartModel = null
                val model = UndoRedoModel(
                    this,
                    x,
                    y,
                    rotation,
                    rotationX,
                    rotationY,
                    width,
                    height,
                    if (isTextSticker) StickerDataModel(
                        mBaseTextSticker.text.toString(),
                        mBaseTextSticker.mTextColor,
                        mBaseTextSticker.mFontName,
                        mBaseTextSticker.mTextAlignment,
                        mBaseTextSticker.mTextStyle,
                        mBaseTextSticker.mTextStyleValue,
                        mBaseTextSticker.textSize,
                        mBaseTextSticker.lettersSpacing,
                        mBaseTextSticker.lineSpacing,
                        mBaseTextSticker.textEffect,
                        mBaseTextSticker.mProgress,
                        mBaseTextSticker.mEffectColor,
                        mBaseTextSticker.mEffectValue,
                        mBaseTextSticker.mEffectOffset,
                        mBaseTextSticker.mTextFormat,
                        mBaseTextSticker.rotateX,
                        mBaseTextSticker.rotateY,
                        mBaseTextSticker.mShader
                    ) else null
                )
                if (::mBaseImageSticker.isInitialized) {
                    model.scale = mBaseImageSticker.scaleX
                }
                mUndoStartModel = model
                // Only the release of that gesture arms normal handling, so the next press can
                // move or scale the sticker.
                if (ev.action == MotionEvent.ACTION_UP) {
                    mFirstTouch = false
                }
            }
        } else {
            // Not selected: pass the touch on to the enclosing container
            try {
                (parent.parent.parent.parent.parent as FrameLayout).onTouchEvent(ev)
            } catch (e: Exception) {
            }
        }
        // The selected and unselected paths both report the event as consumed. The forward to an
        // ancestor five levels up ignores any exception, for example when that ancestor is missing
        // or is not a FrameLayout.
        return true
    }

    /**
     * The content is sized to the layout minus one icon size and placed half an icon in from the
     * top-left. For example, a layout of 300 × 200 with 58 px icons gives content of 242 × 142 at
     * (29, 29). The text view's own params are changed in place; the image view gets new params.
     */
    private fun updateTextStickerLayout() {
        if (isTextSticker) {
            if (mBaseTextSticker.layoutParams == null) {
                mBaseTextSticker.layoutParams = FrameLayout.LayoutParams(
                    (layoutParams.width - mIconSize).toInt(),
                    (layoutParams.height - mIconSize).toInt()
                )
            }
            mBaseTextSticker.layoutParams.width = (layoutParams.width - mIconSize).toInt()
            mBaseTextSticker.layoutParams.height = (layoutParams.height - mIconSize).toInt()
            mBaseTextSticker.x = mIconSize / 2.0f
            mBaseTextSticker.y = mIconSize / 2.0f
        } else if (::mBaseImageSticker.isInitialized) {
            mBaseImageSticker.layoutParams =
                FrameLayout.LayoutParams(
                    (layoutParams.width - mIconSize).toInt(),
                    (layoutParams.height - mIconSize).toInt()
                )
            mBaseImageSticker.x = mIconSize / 2.0f
            mBaseImageSticker.y = mIconSize / 2.0f
        }
    }

    /**
     * Adds the border only when none is set and removes it only when one is set; the text view is
     * tried first, and the image view only when the text view's check fails.
     */
    private fun setBorderBackground(hasBackground: Boolean) {
        if (hasBackground) {
            if (isTextSticker && mBaseTextSticker.background == null) {
                mBaseTextSticker.setBackgroundDrawable(getBorderDrawable())
            } else if (::mBaseImageSticker.isInitialized && mBaseImageSticker.background == null) {
                mBaseImageSticker.setBackgroundDrawable(getBorderDrawable())
            }
        } else {
            if (isTextSticker && mBaseTextSticker.background != null) {
                mBaseTextSticker.background = null
            } else if (::mBaseImageSticker.isInitialized && mBaseImageSticker.background != null) {
                mBaseImageSticker.background = null
            }
        }
    }

    /**
     * Read on the next touch down or first touch to restore full alpha on a text sticker.
     */
    fun setEffectModuleOpen(openEffectModulePart: Boolean) {
        mEffectModuleOpen = openEffectModulePart
    }

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
    }

    /**
     * Backed by mIndex, which start snapshots store for layer changes.
     */
    var index: Int
        get() = mIndex
        set(index) {
            mIndex = index
        }

    /**
     * Locking a sticker whose text is being edited also hides the soft keyboard and ends editing.
     */
    fun setLock(locked: Boolean) {
        mLocked = locked
        if (locked && isTextSticker) {
            val textSticker = getTextStickerOrNull()
            if (textSticker != null && textSticker.isEnabled) {
                val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(getTextStickerOrNull()?.windowToken, 0)
                getTextStickerOrNull()?.disable()
            }
        }
    }

    /**
     * GONE, not INVISIBLE, so a hidden sticker also takes no space in the parent's layout.
     */
    fun setVisible(visible: Boolean) {
        mVisible = visible
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The old value is saved first, so the tap-to-edit check can see whether the sticker was
     * already selected.
     */
    fun setViewSelected(selected: Boolean) {
        mWasViewSelected = mViewSelected
        mViewSelected = selected
        if (!selected) {
            // !selected is always true here, so deselecting arms the first-touch snapshot and the
            // reuse of the parent's lastModel; selecting changes neither.
            mFirstTouch = !selected
            isHasStartModel = false
        }
    }

    /** Whether the sticker is the selected one (set by setViewSelected). */
    fun isStickerSelected(): Boolean = mViewSelected

    /**
     * Sets an absolute rotation rather than adding to the current one, with the same snapping as
     * the ROTATE gesture: setRotate(181) gives 180 with the centre cross, and setRotate(45) gives
     * 45 without it.
     */
    fun setRotate(angle: Float) {
        updateCenterPoint()
        // Stored as the last angle, so a rotate drag that follows continues from the current
        // finger direction.
        val newAngle = angleBetween(mCenterPoint, mTouchPoint)
        mRotationAngle = angle
        pivotX = layoutParams.width / 2f
        pivotY = layoutParams.height / 2f

        var snapAngle: Float
        // Snap to 0, 90, 180 or 270 degrees when close to them and show the center lines
        if (!(abs(mRotationAngle) < 3f) && (!(abs(mRotationAngle) > 367f) || !(abs(mRotationAngle) <= 360f))) {
            snapAngle = mRotationAngle
            if (88f <= snapAngle && snapAngle <= 92f || snapAngle >= -272f && snapAngle <= -268f) {
                mShowLine = true
                snapAngle = 90f
            } else if (178f <= snapAngle && snapAngle <= 182f || snapAngle >= -182f && snapAngle <= -178f) {
                mShowLine = true
                snapAngle = 180f
            } else if (!(snapAngle < 268f) && !(snapAngle > 272f) || !(snapAngle < -92f) && !(snapAngle > -88f)) {
                mShowLine = true
                snapAngle = 270f
            } else {
                mShowLine = false
            }
        } else {
            mShowLine = true
            snapAngle = 0f
        }

        // The pivot was moved to the centre first, so the sticker turns about its middle.
        rotation = snapAngle
        mLastAngle = newAngle
        updateIconVisibility()
        invalidate()
        StringHelper.logDebug("showLine: 1 ", "FATZ", mShowLine)
    }

    fun setOnStickerDeleteListener(listener: View.OnClickListener) {
    }

    var onTouch: View.OnTouchListener?
        get() = null
        set(onTouch) {
        }

    /**
     * Opens text editing like the quick tap in onTouchEvent, but without its timing, editable and
     * earlier-selection checks; it does nothing when the text is already being edited or when this
     * is an image sticker.
     */
    fun resetTextSticker() {
        if (isTextSticker && !mBaseTextSticker.isEnabled) {
            setViewSelected(false)
            updateIconVisibility()
            (parent as StickerView).setGuideVisibility(false, false)
            setBorderBackground(true)
            mShowLine = false
            if (mBaseTextSticker.textEffect != "CURVE") {
                mBaseTextSticker.layoutParams = FrameLayout.LayoutParams(
                    (layoutParams.width - mIconSize).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mBaseTextSticker.requestLayout()
            }
            // The result is discarded; the only effect of the cast is to throw when the parent is
            // not a StickerView.
            parent as StickerView
            requestTextLayout()
            val overlayView = (parent as StickerView).overlayView
            if (overlayView != null) {
                overlayView.showOverlay = false
                overlayView.invalidate()
            }
            try {
                (mContext as OnStickerOperations).onTextEdit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            invalidate()
        }
    }

    /**
     * Lays out the text, icons and frame again. It reads mBaseTextSticker without checking, so it
     * may only be called on a text sticker.
     */
    fun refreshLayout() {
        requestTextLayout()
        updateIconVisibility()
        updateTextStickerLayout()
        updateCenterPoint()
        mBaseTextSticker.requestLayout()
        mBaseTextSticker.invalidate()
        requestLayout()
        invalidate()
    }

    fun requestTextLayout() {
        if (!isTextSticker) return
        mBaseTextSticker.requestLayout()
        // The runnable is queued on the text view, so it runs after the layout request above has
        // been posted.
        mBaseTextSticker.post(StickerRunnable(this, 1))
    }

    fun measureTextBounds() {
        val text = mBaseTextSticker.text?.toString() ?: ""
        if (text.isEmpty()) {
            return
        }
        val rect = Rect()
        mBaseTextSticker.paint.getTextBounds(text, 0, text.length, rect)
        mBaseTextSticker.paint.measureText(text)
    }

    /**
     * Resizes a text sticker in proportion to the new text size, starting from the size captured
     * by setCornerResize. The paint's text size is set before the bounds check, so a rejected size
     * still changes the paint.
     */
    fun changeTextSize(size: Int) {
        val paint = mBaseTextSticker.paint
        val textSize = size.toFloat()
        paint.textSize = textSize
        // scaleValue cancels out below, so the new size is mOriginalWidth × size / mTempTextSize.
        // For example, 300 × 60 / 40 = 450. If setCornerResize never ran, the base size is 0, so
        // the result falls below the minimum and nothing is resized.
        val scaleRatio = mBaseTextSticker.scaleValue * textSize / mBaseTextSticker.mTempTextSize
        val nWidth = mOriginalWidth * scaleRatio / mBaseTextSticker.scaleValue
        val nHeight = scaleRatio * mOriginalHeight / mBaseTextSticker.scaleValue
        // Each side must stay between one and a half icons and 1920 dp, as in the corner-scale
        // gesture.
        if (nWidth < (mIconSize / 2 + mIconSize) || nWidth > ResultUtils.dpToPx(1920f, mContext)
            || nHeight < (mIconSize / 2 + mIconSize) || nHeight > ResultUtils.dpToPx(1920f, mContext)) {
            return
        }

        Log.d("FATZ", "changeSizeWithSeekBar: $nWidth $nHeight")

        // The content and the right-hand and bottom handles follow the new size directly.
        if (nWidth > 0.0f && nHeight > 0.0f) {
            layoutParams.width = nWidth.toInt()
            layoutParams.height = nHeight.toInt()
            requestLayout()
            mBaseTextSticker.layoutParams.width = (nWidth - mIconSize).toInt()
            mBaseTextSticker.layoutParams.height = (nHeight - mIconSize).toInt()
            mBaseTextSticker.x = mIconSize / 2.0f
            mBaseTextSticker.y = mIconSize / 2.0f
            mTopRightIv.x = nWidth - mIconSize
            mBottomLeftIv?.y = nHeight - mIconSize
            mBottomRightIv.x = nWidth - mIconSize
            mBottomRightIv.y = nHeight - mIconSize
        }
    }

    fun measureStickerSize(sticker: BaseTextSticker): Pair<Int, Int> {
        // A MeasureSpec of 0 means UNSPECIFIED, so the text reports its natural size.
        sticker.measure(0, 0)
        val stickerMeasureWidth: Int = sticker.measuredWidth
        val stickerMeasurerHeight: Int = sticker.measuredHeight
        // The height never drops below the current height of mBaseTextSticker, which may differ
        // from the sticker passed in. For example, a measured height of 80 against a current
        // height of 120 gives 120.
        val textStickerHeight = if (stickerMeasurerHeight < mBaseTextSticker.height) {
            mBaseTextSticker.height
        } else {
            stickerMeasurerHeight
        }
        return Pair(stickerMeasureWidth, textStickerHeight)
    }

    /**
     * The centre of the layout size, mapped through the view matrix into the same space as the
     * mapped touch points, so centre-to-finger distances and angles compare like with like.
     */
    fun updateCenterPoint() {
        mCenterPoint[0] = (layoutParams.width) / 2f
        mCenterPoint[1] = (layoutParams.height) / 2f
        matrix.mapPoints(mCenterPoint)
    }

    /**
     * Places the handles against the current layout size. Only the top-right handle is guarded, so
     * the others require addIcons to have run.
     */
    fun layoutIcons() {
        val iconSize = mIconSize
        if (::mTopRightIv.isInitialized) {
            mTopRightIv.x = layoutParams.width - iconSize
        }
        mBottomLeftIv?.y = layoutParams.height - iconSize
        mBottomRightIv.x = layoutParams.width - iconSize
        mBottomRightIv.y = layoutParams.height - iconSize
        mRightCenterIv.x = layoutParams.width - iconSize
        // layoutParams.height / 2 is integer division, so a height of 301 with 58 px icons gives
        // 150 - 29 = 121.
        mRightCenterIv.y = (layoutParams.height / 2).toFloat() - iconSize / 2
        mBottomCenterIv.x = layoutParams.width / 2 - iconSize / 2
        mBottomCenterIv.y = layoutParams.height - iconSize
    }

    /**
     * Only a sticker whose border view is showing is deselected and loses its handles; the content
     * border is removed in either case.
     */
    fun deselect() {
        if (::mView.isInitialized) {
            if (mView.visibility == View.VISIBLE) {
                setViewSelected(false)
                setIconsVisible(false)
                mView.visibility = View.GONE
            }
        }
        setBorderBackground(false)
    }

    /**
     * Draws the whole sticker view, handles and border included if they are showing, into a new
     * ARGB bitmap. Nothing is returned for a zero size or when memory runs out.
     */
    fun getBitmap(): Bitmap? {
        val originalWidth = this.width
        val originalHeight = this.height

        if (originalWidth <= 0 || originalHeight <= 0) {
            return null
        }

        // Maintain aspect ratio — only scale if above limit, preserve proportions
        val limit = 2048
        // The larger overflow sets the factor. For example, 4096 × 1024 gives min(0.5, 2.0) = 0.5,
        // so the bitmap is 2048 × 512.
        val scale = if (originalWidth > limit || originalHeight > limit) {
            val scaleW = limit.toFloat() / originalWidth
            val scaleH = limit.toFloat() / originalHeight
            minOf(scaleW, scaleH)
        } else {
            1f
        }

        // Rounded and kept at least 1 px, because a bitmap cannot have a zero side.
        val targetWidth = max(1, (originalWidth * scale).roundToInt())
        val targetHeight = max(1, (originalHeight * scale).roundToInt())

        return try {
            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Only scale if scale != 1
            if (scale != 1f) {
                canvas.scale(scale, scale)
            }

            // Drawn through the scaled canvas, so the full view fits inside the smaller bitmap.
            this.draw(canvas)
            canvas.save()
            bitmap
        } catch (oom: OutOfMemoryError) {
            Log.e("FATZ", "getBitmap OOM for size ${targetWidth}x$targetHeight", oom)
            null
        } catch (e: Exception) {
            Log.d("FATZ", "saveVideo: getBitmap:${e.message}")
            null
        }
    }

    /**
     * Draws only the content view, without the selection border, and fits it into a 200 px box for
     * a layer thumbnail. Each call recycles the bitmap returned by the previous call, so a caller
     * must not keep an earlier result.
     */
    fun getBitmapLayer(): Bitmap? {
        try {
            if (mBitmap != null) {
                if (!mBitmap!!.isRecycled) {
                    mBitmap?.recycle()
                }
            }
            mBitmap = null
            // Remove the selection border so it is not drawn into the layer preview
            val isNeedToRemoveBorder: Boolean
            // The border is removed before drawing and remembered, so it can be put back
            // afterwards.
            if (!isTextSticker || mBaseTextSticker.background == null) {
                if (::mBaseImageSticker.isInitialized && mBaseImageSticker.background != null) {
                    mBaseImageSticker.background = null
                    isNeedToRemoveBorder = true
                } else {
                    isNeedToRemoveBorder = false
                }
            } else {
                mBaseTextSticker.background = null
                isNeedToRemoveBorder = true
            }
            // The bitmap takes the content view's size, not the container's, so the handle margin
            // is left out.
            val width = if (isTextSticker) mBaseTextSticker.width else mBaseImageSticker.width
            val height = if (isTextSticker) mBaseTextSticker.height else mBaseImageSticker.height
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mBitmap!!)
            if (isTextSticker) {
                mBaseTextSticker.draw(canvas)
            } else {
                mBaseImageSticker.draw(canvas)
            }
            canvas.save()
            // Puts back the border that was removed above.
            if (isNeedToRemoveBorder) {
                if (isTextSticker && mBaseTextSticker.background == null && isNeedToRemoveBorder) {
                    mBaseTextSticker.setBackgroundDrawable(getBorderDrawable())
                } else if (::mBaseImageSticker.isInitialized && mBaseImageSticker.background == null && isNeedToRemoveBorder) {
                    mBaseImageSticker.setBackgroundDrawable(getBorderDrawable())
                }
            }
            val finalSize = 200
            val source = mBitmap!!
            val aspectRatio = source.width.toFloat() / source.height
            val targetAspectRatio = finalSize.toFloat() / finalSize.toFloat()

            // Fit the layer into a 200x200 box keeping its aspect ratio
            var width1 = finalSize
            val height1: Int

            // For example, 400 × 200 has aspect 2, which is above 1, so the thumbnail is 200 ×
            // 100; 100 × 300 has aspect 0.33, so it is 66 × 200.
            if (targetAspectRatio > aspectRatio) {
                width1 = (finalSize * aspectRatio).toInt()
                height1 = finalSize
            } else {
                height1 = (finalSize / aspectRatio).toInt()
            }
            val scaleBitmap = Bitmap.createScaledBitmap(source, width1, height1, true)
            // The full-size drawing is recycled once the scaled copy exists; only the thumbnail
            // stays in mBitmap.
            mBitmap?.recycle()
            mBitmap = scaleBitmap
            return scaleBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // Selection border whose stroke gets thinner as the layout is zoomed in
    fun getBorderDrawable(): GradientDrawable {
        // Stroke width is (4 - mZoomScale) × 2 dp / 3, truncated to whole pixels. For example, at
        // a density of 3 (2 dp = 6 px), zoom 1 gives 6 px and zoom 2.5 gives 3 px.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.TRANSPARENT)
        val strokeUnit = ResultUtils.dpToPx(2.0f, mContext)
        Log.d("FATZ", "getBorderDrawable: $mZoomScale ${((4.0f - mZoomScale) * strokeUnit / 3.0f).toInt()} $strokeUnit")
        gradientDrawable.setStroke(((4.0f - mZoomScale) * strokeUnit / 3.0f).toInt(), Color.parseColor("#fb525b"))
        return gradientDrawable
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d("FATZ", "onDetachedFromWindow: ")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The cross is drawn in the view's own coordinates, so it turns with the sticker and marks
        // its centre at any rotation.
        if (mShowLine) {
            // Vertical line (center, from top to bottom)
            canvas.drawLine(
                layoutParams.width / 2f,
                0f,
                layoutParams.width / 2f,
                layoutParams.height.toFloat(),
                mLinePaint
            )

            // Horizontal line (center, left to right)
            canvas.drawLine(
                0f,
                layoutParams.height / 2f,
                layoutParams.width.toFloat(),
                layoutParams.height / 2f,
                mLinePaint
            )
        }
    }

    /**
     * While a text sticker is idle or resizing sideways, its container height follows the text
     * height plus one icon size. For example, text 142 px tall with 58 px icons gives 200.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (isTextSticker && (currentMode == StickerMode.NONE || currentMode == StickerMode.RESIZE)) {
            // When the height already matches, the method returns before placing the handles.
            if (layoutParams.height == (mBaseTextSticker.height + mIconSize).toInt()) {
                return
            }
            layoutParams.height = (mBaseTextSticker.height + mIconSize).toInt()
        }
        layoutIcons()
    }

    /**
     * Selects this sticker in the parent and tells the host, unless a text sticker sees another
     * sticker being edited. An exception from that check is only printed, but the two calls after
     * it are not guarded and need a StickerView parent and an OnStickerOperations context.
     */
    fun onSingleTap() {
        Log.d("FATZ", "onSingleTap:")
        try {
            if (isTextSticker) {
                if ((parent as StickerView).hasEditingSticker()) {
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (parent as StickerView).selectSticker(this)
        (mContext as OnStickerOperations).onStickerSelected(this)
    }

    /**
     * Records one undo pair for a change made outside the touch gestures. The start snapshot is a
     * copy of the pending one, relabelled with the given flags, or, for an add or a remove or when
     * nothing is pending, a snapshot of the current state. The end snapshot is always the current
     * state. The pair goes to the parent unless its firstTime is set, and both fields are cleared
     * afterwards.
     */
    fun addUndoRedoOnAddSticker(
        isAdd: Boolean,
        isRemove: Boolean,
        skipIfTextUnchanged: Boolean = false,
        isReplace: Boolean = false,
        isLayerChange: Boolean = false,
        pathObj: Any? = null
    ) {
        // From the second call since the last deselection, the parent's lastModel, when it has
        // one, takes the place of the pending start snapshot.
        if (isHasStartModel) {
            mUndoStartModel = if (sview?.lastModel == null) mUndoStartModel else sview?.lastModel
        } else {
            isHasStartModel = true
        }
        Log.d("FATZ", "addUndoRedoOnAddSticker:startModel $mUndoStartModel")

        val startModel = mUndoStartModel
        // The copy keeps the pending snapshot's geometry and text, and only its flags are set for
        // this change. For a replace, it carries the current strPath as the item being replaced.
        if (startModel != null && !isAdd && !isRemove) {
            mUndoStartModel = startModel.copy()
            mUndoStartModel?.isDelete = false
            mUndoStartModel?.isAdd = false
            mUndoStartModel?.isLayer = isLayerChange
            mUndoStartModel?.index = mIndex
            mUndoStartModel?.isReplace = isReplace
            if (isReplace) {
                mUndoStartModel?.replaceItem = strPath
            }
            // The start snapshot carries the earlier opacity; the end snapshot below carries
            // newAlpha.
            mUndoStartModel?.alpha = oldAlpha
            mUndoStartModel?.blur = oldBlur
        } else {
            // For an add or a remove, the start snapshot is the current state with the add and
            // remove flags set, so start and end hold the same geometry.
            val model = UndoRedoModel(
                this,
                x,
                y,
                rotation,
                rotationX,
                rotationY,
                width,
                height,
                if (isTextSticker) StickerDataModel(
                    mBaseTextSticker.text.toString(),
                    mBaseTextSticker.mTextColor,
                    mBaseTextSticker.mFontName,
                    mBaseTextSticker.mTextAlignment,
                    mBaseTextSticker.mTextStyle,
                    mBaseTextSticker.mTextStyleValue,
                    mBaseTextSticker.textSize,
                    mBaseTextSticker.lettersSpacing,
                    mBaseTextSticker.lineSpacing,
                    mBaseTextSticker.textEffect,
                    mBaseTextSticker.mProgress,
                    mBaseTextSticker.mEffectColor,
                    mBaseTextSticker.mEffectValue,
                    mBaseTextSticker.mEffectOffset,
                    mBaseTextSticker.mTextFormat,
                    mBaseTextSticker.rotateX,
                    mBaseTextSticker.rotateY,
                    mBaseTextSticker.mShader
                ) else null,
                isAdd,
                isRemove,
                null,
                isLayerChange,
                isReplace,
                if (isReplace) strPath else null
            )
            if (::mBaseImageSticker.isInitialized) {
                model.scale = mBaseImageSticker.scaleX
            }
            // The layer index is stored only when the change is a layer move.
            if (isLayerChange) {
                model.index = mIndex
            }
            model.alpha = oldAlpha
            model.blur = oldBlur
            mUndoStartModel = model
        }

        // With skipIfTextUnchanged, an unchanged text records nothing while the parent has undo
        // entries. This return happens before the fields are cleared, so mUndoStartModel stays
        // set.
        if (skipIfTextUnchanged) {
            if (mUndoStartModel!!.stickerDataModel != null) {
                val stickerDataModel = mUndoStartModel!!.stickerDataModel!!
                if (stickerDataModel.text == mBaseTextSticker.text.toString()) {
                    if ((sview?.undoCount ?: 0) > 0) {
                        return
                    }
                }
            }
        }

        // For a replace, the end snapshot carries pathObj as the new item, while the start one
        // carries the old strPath.
        val model = UndoRedoModel(
            this,
            x,
            y,
            rotation,
            rotationX,
            rotationY,
            width,
            height,
            if (isTextSticker) StickerDataModel(
                mBaseTextSticker.text.toString(),
                mBaseTextSticker.mTextColor,
                mBaseTextSticker.mFontName,
                mBaseTextSticker.mTextAlignment,
                mBaseTextSticker.mTextStyle,
                mBaseTextSticker.mTextStyleValue,
                mBaseTextSticker.textSize,
                mBaseTextSticker.lettersSpacing,
                mBaseTextSticker.lineSpacing,
                mBaseTextSticker.textEffect,
                mBaseTextSticker.mProgress,
                mBaseTextSticker.mEffectColor,
                mBaseTextSticker.mEffectValue,
                mBaseTextSticker.mEffectOffset,
                mBaseTextSticker.mTextFormat,
                mBaseTextSticker.rotateX,
                mBaseTextSticker.rotateY,
                mBaseTextSticker.mShader
            ) else null,
            isAdd,
            isRemove,
            null,
            isLayerChange,
            isReplace,
            if (isReplace) pathObj else null
        )
        if (::mBaseImageSticker.isInitialized) {
            model.scale = mBaseImageSticker.scaleX
        }
        // The end snapshot stores the sticker's current position among the parent's children, not
        // mIndex.
        if (parent != null) {
            val stickerView = parent as StickerView
            model.index = stickerView.indexOfChild(this)
        }
        model.alpha = newAlpha
        model.blur = oldBlur
        mUndoEndModel = model

        val undoStartModel = mUndoStartModel
        if (undoStartModel != null) {
            Log.d(
                "FATZ",
                "addUndoRedoOnAddSticker: " + undoStartModel.toString() + "\n" + model.toString()
            )
            // The pair is not recorded while the parent reports firstTime, or when there is no
            // StickerView parent.
            if (sview?.firstTime != null) {
                if (!sview!!.firstTime) {
                    sview?.addUndoModel(mUndoStartModel!!, mUndoEndModel!!)
                }
            }
        }

        // Cleared so that the next gesture or call starts from a fresh snapshot.
        mUndoStartModel = null
        mUndoEndModel = null
    }

    /**
     * Builds the end snapshot from the current state and pairs it with the pending start snapshot.
     * action runs only when a start snapshot exists. The start snapshot is not cleared here, so a
     * later call without a new touch down pairs with the same start.
     */
    fun saveUndoRedoState(isRemove: Boolean, action: () -> Unit) {
        val model = UndoRedoModel(
            this,
            x,
            y,
            rotation,
            rotationX,
            rotationY,
            width,
            height,
            if (isTextSticker) StickerDataModel(
                mBaseTextSticker.text.toString(),
                mBaseTextSticker.mTextColor,
                mBaseTextSticker.mFontName,
                mBaseTextSticker.mTextAlignment,
                mBaseTextSticker.mTextStyle,
                mBaseTextSticker.mTextStyleValue,
                mBaseTextSticker.textSize,
                mBaseTextSticker.lettersSpacing,
                mBaseTextSticker.lineSpacing,
                mBaseTextSticker.textEffect,
                mBaseTextSticker.mProgress,
                mBaseTextSticker.mEffectColor,
                mBaseTextSticker.mEffectValue,
                mBaseTextSticker.mEffectOffset,
                mBaseTextSticker.mTextFormat,
                mBaseTextSticker.rotateX,
                mBaseTextSticker.rotateY,
                mBaseTextSticker.mShader
            ) else null,
            false,
            isRemove
        )
        if (::mBaseImageSticker.isInitialized) {
            model.scale = mBaseImageSticker.scaleX
        }
        // Without a parent, the method returns before recording anything and before action runs.
        if (parent == null) {
            return
        }
        val stickerView = this.parent as StickerView
        model.index = stickerView.indexOfChild(this)
        Log.d("FATZ", "addUndoRedoOnAddSticker: $newAlpha")
        // The end snapshot takes newAlpha, and the start snapshot keeps whatever opacity it was
        // built with.
        model.alpha = newAlpha
        model.blur = oldBlur
        mUndoEndModel = model

        val undoStartModel = mUndoStartModel
        if (undoStartModel != null) {
            // For a removal, the start snapshot is flagged as deleted.
            if (isRemove) {
                undoStartModel.isDelete = isRemove
            }
            // The parent is known to be a StickerView at this point, because the cast above
            // already succeeded.
            if (!sview!!.firstTime) {
                sview?.addUndoModel(mUndoStartModel!!, mUndoEndModel!!)
            }
            action()
        }
    }

    /**
     * Records a removal: it snapshots the current state as the start, clears the parent's
     * selection state, and passes an invoker to saveUndoRedoState, which runs it after the pair is
     * recorded. Any exception, such as a missing or wrong parent, is printed and nothing is
     * recorded.
     */
    fun hideOverlay() {
        try {
            val model = UndoRedoModel(
                this,
                x,
                y,
                rotation,
                rotationX,
                rotationY,
                width,
                height,
                if (isTextSticker) StickerDataModel(
                    mBaseTextSticker.text.toString(),
                    mBaseTextSticker.mTextColor,
                    mBaseTextSticker.mFontName,
                    mBaseTextSticker.mTextAlignment,
                    mBaseTextSticker.mTextStyle,
                    mBaseTextSticker.mTextStyleValue,
                    mBaseTextSticker.textSize,
                    mBaseTextSticker.lettersSpacing,
                    mBaseTextSticker.lineSpacing,
                    mBaseTextSticker.textEffect,
                    mBaseTextSticker.mProgress,
                    mBaseTextSticker.mEffectColor,
                    mBaseTextSticker.mEffectValue,
                    mBaseTextSticker.mEffectOffset,
                    mBaseTextSticker.mTextFormat,
                    mBaseTextSticker.rotateX,
                    mBaseTextSticker.rotateY,
                    mBaseTextSticker.mShader
                ) else null
            )

            if (::mBaseImageSticker.isInitialized) {
                model.scale = mBaseImageSticker.scaleX
            }
            // The start snapshot stores the sticker's position among the parent's children and the
            // earlier opacity, so undoing can put it back at the same place and alpha.
            model.index = (parent as StickerView).indexOfChild(this)
            model.alpha = oldAlpha
            model.blur = oldBlur
            mUndoStartModel = model
            val stickerView = parent as StickerView
            Log.d("StickerView", "hideOverlay: ${stickerView.selectedSticker}")
            // The callback replaces the toggleIcons of the parent's selected sticker, whichever
            // sticker that is.
            stickerView.selectedSticker?.toggleIcons = StickerViewCallback(stickerView, 1)
            stickerView.mLayout.visibility = View.GONE
            // isRemove is true, so saveUndoRedoState flags this start snapshot as deleted before
            // handing the pair to the parent.
            saveUndoRedoState(true, StickerInvoker(this, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
