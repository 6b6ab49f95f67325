/*
 * Draws a sticker's text with one of several effects (shadow, border, glow, curve or plain) by
 * changing the shared text paint around calls to the platform draw. The curve effect sets text
 * along an arc. onSeekStart copies the paint, measures the text and sets a near-flat default arc
 * rectangle. applyCurve turns a progress value into a curving angle and sizes the arc. onSeekStop
 * measures the path, sets the view height and ends in updateCurve. onDraw rebuilds the arc path
 * from curveRect on each frame, and mFrozen stops colour changes made during a draw from
 * invalidating or overwriting mTextColor.
 */
package app.sticker2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import app.functions.Callback2
import app.provider.ServiceFactory
import app.results.ResultUtils
import androidx.appcompat.widget.AppCompatTextView

/**
 * Style flags and curve geometry are public mutable fields, read and written directly by callers
 * and by the companion functions.
 */
abstract class BaseTextSticker : AppCompatTextView {
    /**
     * The one-argument constructor passes a null attribute set to the platform view.
     */
    constructor(context: Context) : super(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    var blur = 0f
    var capital = false
    var isBold = false
    var isItalic = false
    var underLine = false
    var numberList = false
    var rotateX = 0f
    var rotateY = 0f
    /**
     * Used as the blur radius of the glow effect's shadow layer in onDraw.
     */
    var mStokeWidth = 15f
    var spacing = 0
    var measureWidth = 0f
    var measureHeight = 0f
    var lettersSpacing = 0f
    var lineSpacing = 0f
    var mFontName = "OfflineFonts/times_new_roman.ttf"
    var mTextAlignment = "center"
    var mTextFormat = "none"
    var mTextColor = Color.BLACK
    var mTextColor2 = Color.BLACK
    var color1 = 0
    var color2 = 0
    var mGradientColor = 0

    var mShader: Shader? = null

    var onPropertyChanged : ((Boolean) -> Unit)?=null

    /**
     * Copy of paint used to measure and draw curved text, so curve-only size and alignment stay
     * off the normal paint. onSeekStart creates it, onDraw creates it if missing, and onSeekStop
     * drops it unless onlyShow is set. Curve code falls back to paint while it is null.
     */
    private var tempPaint: Paint? = null

    var fromDraft = true

    var mTextEffect: StickerEffect = StickerEffect.NORMAL

    fun setTextEffect(type: StickerEffect) {
        // Any call made while the current effect is not CURVE saves the alignment, even when the
        // effect does not change, so switching back from CURVE can restore it.
        if (mTextEffect != StickerEffect.CURVE) {
            mTempAlign = paint.textAlign
        }
        if (mTextEffect != type) {
            mTextEffect = type
            if (type == StickerEffect.CURVE) {
                paint.clearShadowLayer()
                // Only the first pre-curve height is kept; updateCurve uses it for the arc's top
                // edge.
                if (mSaveHeight == 0) mSaveHeight = height
                (tempPaint ?: paint).textAlign = Paint.Align.CENTER
                (tempPaint ?: paint).getTextBounds(text.toString(), 0, text.toString().length, textBounds)

                if (parent is StickerItemView) {
                    (parent as StickerItemView).post(
                        DeferredRunnable(parent as StickerItemView,
                            textBounds.width() + ResultUtils.dpToPx(3f, context).toInt(),
                            0, ServiceFactory(9))
                    )
                }
            } else if (::mTempAlign.isInitialized) paint.textAlign = this.mTempAlign
            // Redraws only when the effect really changed; calling again with the same effect
            // skips this block.
            postInvalidate()
        }
    }

    /** The same effect given as the panel's TextEffect entry (matched by name). */
    fun setTextEffect(type: TextEffect) {
        // valueOf throws IllegalArgumentException if the TextEffect name has no StickerEffect of
        // the same name.
        setTextEffect(StickerEffect.valueOf(type.name))
    }

    /**
     * Set by applyCurve; until then onDraw draws curved text only while editing.
     */
    private var curveReady = false

    /**
     * Width the arc is centred on; captured at the first onSeekStart or passed in to
     * applyCurveResize.
     */
    var mSaveWidth = 0
    var mSaveHeight =  0
    var mTempHeight = 0
    var mCornerResize = false
    /**
     * Read only after an isInitialized check, because nothing sets it before the first
     * setTextEffect call.
     */
    private lateinit var mTempAlign : Paint.Align
    /**
     * True between onSeekStart and onSeekStop; while set, onDraw draws the arc and applyCurve
     * resizes the view height.
     */
    private var editing = false
    /**
     * When set, onSeekStop keeps tempPaint and updateCurve takes a fresh copy of paint.
     */
    var onlyShow = false
    var mHoldText = ""
    /**
     * Rebuilt on every curve draw; the PathMeasure calls elsewhere read it as the last draw left
     * it, not as the current curveRect would make it.
     */
    private val path = Path()
    private val textBounds = Rect()
    /**
     * Square that bounds the arc's circle; onDraw replaces it with the path's computed bounds.
     */
    private val curveRect = RectF()
    private val ovalOfPath = RectF()
    private val curveMatrix = Matrix()
    // scale/translate applied when the curved sticker is resized from a corner
    private val resizeMatrix = Matrix()
    private val textCanvas = Canvas()
    /**
     * Filled by getPosTan at the point where the text starts: half the path length minus half the
     * text width.
     */
    val aCoordinates = floatArrayOf(0.0f, 0.0f)
    val aCoordinates1 = floatArrayOf(0.0f, 0.0f)
    /**
     * Filled by getPosTan at the middle of the path, in onSeekStop.
     */
    val aCenterCoord = floatArrayOf(0.0f, 0.0f)
    /**
     * Reference width and height that onSizeChanged measures corner-resize scaling against; both
     * are set in onSeekStop.
     */
    var ww = 0
    var hh = 0

    var mRadius = 1
    /**
     * Set only by applyCurve, which keeps it within ±1..359, so the radius divisions never see 0.
     * A smaller magnitude gives a larger radius and a flatter arc.
     */
    var aCurvingAngle = 0
    var mProgress = 0
    var pm: PathMeasure? = null
    var transY = 0f
    /**
     * Text size used for curve drawing; taken from paint the first time it is needed while still
     * 0.
     */
    var mTempTextSize  = 0f

    /**
     * True only while onDraw runs.
     */
    var mFrozen = false
    /**
     * Set by a corner resize; while it is set, onSeekStop keeps the earlier ww.
     */
    var resizeCurve = false

    /**
     * Recomputes curveRect from the current width with a 0.7 factor. For text 200 px wide at angle
     * 90: 0.7·360/90/π ≈ 0.891, so the radius is about 178.
     */
    fun updateCurve() {
        if (onlyShow) {
            tempPaint = Paint(paint)
        }

        mRadius = Math.abs(mProgress) * (Math.abs(mProgress).plus(2))
        val length = textBounds.width()
        val radiusFactor = .7 * 360f / Math.abs(aCurvingAngle).toFloat() / Math.PI
        val radius = (length * radiusFactor).toFloat()

        val left = (width / 2f) - radius
        val top = (mSaveHeight / 2f) + spacing
        val right = (width / 2f) + radius
        // This reduces to top + 2·radius, so the rectangle is a square of side 2·radius. With
        // mSaveHeight 100 and spacing 8: top 58 and bottom 414.
        val bottom = (width / 2f) + radius - ((width / 2f) - radius - (mSaveHeight / 2 + spacing))

        curveRect.set(left, top, right, bottom)

        // Measures the path from the last draw; the rectangle just set shows only on the next
        // frame.
        pm = PathMeasure(path, false)

        pm?.apply {
            // For a path 1000 long and text 200 wide, the distance is 400.
            getPosTan(this.length * 0.5f - textBounds.width() / 2, aCoordinates, null)
        }
        transY = aCoordinates[1] - (textBounds.height() / 2 + spacing * 2)
        postInvalidate()
    }

    /**
     * With isEnabled false, dispatchTouchEvent reports every touch as unhandled.
     */
    fun disable() {
        isEnabled = false
        isClickable = false
    }

    private val tPaint = Paint()
    /**
     * A disabled sticker returns false without passing the event to the platform handling.
     */
    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        return this.run {
            if (!isEnabled) {
                false
            } else {
                super.dispatchTouchEvent(e)
            }
        }
    }

    /**
     * Starts a curve edit; editing stays true until onSeekStop.
     */
    fun onSeekStart() {
        editing = true
        tempPaint = Paint(paint)
        // In the curve effect, setTextColor also puts the colour on paint and tempPaint.
        setTextColor(mTextColor)
        if (mTempTextSize != 0f) tempPaint!!.textSize = mTempTextSize
        tempPaint?.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
        if (scaleValue != 1f) {
            tempPaint?.textSize = this.mTempTextSize
            tempPaint?.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
        }

        if (spacing == 0) {
            // Spacing left at 0 becomes 8dp, giving the arc a margin above the text.
            spacing = ResultUtils.dpToPx(8f, context).toInt()
        }

        if (mSaveWidth == 0) mSaveWidth = width

        // Makes the view square (height equals width) so the arc has vertical room while editing.
        if (layoutParams.height != width) {
            layoutParams.height = width
            requestLayout()
        }

        //update curve rect
        if (curveRect.width() == 0f) {
            this.run {
                if (mTempTextSize == 0f) mTempTextSize = paint.textSize

                val length = textBounds.width()
                val radiusFactor = .5 * 360f / Math.abs(1).toFloat() / Math.PI
                val radius = (length * radiusFactor).toFloat()

                val left = (mSaveWidth / 2f) - radius
                val top = textBounds.height() / 2f + spacing
                val right = (mSaveWidth / 2f) + radius
                val bottom = (mSaveWidth / 2f) + radius - ((mSaveWidth / 2f) - radius - (textBounds.height() / 2 + spacing))

                curveRect.set(left, top, right, bottom)
            }
        }

       Log.d("BaseTextSticker", "onSeekStart: ${textBounds.height() / 2}")
    }

    var scaleValue = 1f
    var scaleValueX = 1f

    /**
     * Same as updateCurve but with the top taken from the text height instead of mSaveHeight. It
     * then runs onSeekStop, which ends editing and calls updateCurve again.
     */
    fun refreshCurve() {
        mRadius = Math.abs(mProgress) * (Math.abs(mProgress).plus(2))
        val length = textBounds.width()
        val radiusFactor = .7 * 360f / Math.abs(aCurvingAngle).toFloat() / Math.PI
        val radius = (length * radiusFactor).toFloat()

        val left = (width / 2f) - radius
        val top = textBounds.height() / 2f + spacing
        val right = (width / 2f) + radius
        val bottom = (width / 2f) + radius - ((width / 2f) - radius - (textBounds.height() / 2 + spacing))

        curveRect.set(left, top, right, bottom)

        pm = PathMeasure(path, false)
        pm?.apply {
            getPosTan(this.length * 0.5f - textBounds.width() / 2, aCoordinates, null)
        }
        transY = aCoordinates[1] - (textBounds.height() / 2 + spacing * 2)
        postInvalidate()
        onSeekStop(this)
    }

    /**
     * Turns off the text suggestions popup for sticker text.
     */
    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    fun setVideo(video: Boolean) {
    }

    /**
     * Each branch changes the shared paint and then calls the platform draw; the colour is put
     * back afterwards.
     */
    override fun onDraw(canvas: Canvas) {
        // Paint colour at the start of the draw; the plain branches draw with it and the end of
        // the method restores it.
        val savedColor2 = paint.color

        // While drawing, setTextColor must not overwrite mTextColor, nor invalidate (see
        // invalidate), because the effects change colors temporarily during the draw.
        mFrozen = true
        when (mTextEffect) {
            StickerEffect.SHADOW -> {
                val currentColor = currentTextColor

                paint.style = Paint.Style.FILL
                // A 15 px halo in the text's own colour with no offset; it is cleared after the
                // draw so later frames do not inherit it.
                paint.setShadowLayer(15f, 0f, 0f, currentColor)
                paint.color = currentColor
                super.onDraw(canvas)
                paint.clearShadowLayer()
            }
            StickerEffect.BORDER -> {
                paint.clearShadowLayer()
                // Leaves the style as STROKE with a 2 px outline; the shadow, glow and plain
                // branches set FILL again.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                paint.color = currentTextColor

                super.onDraw(canvas)
            }
            // Two passes: first the text filled in mTextColor, then white text with an mStokeWidth
            // shadow in mTextColor.
            StickerEffect.GLOW -> {
                paint.style = Paint.Style.FILL
                paint.color = mTextColor
                super.onDraw(canvas)
                // This also rewrites the stored mTextColor, so a white text colour stays
                // near-white after the first glow draw.
                if (mTextColor == Color.WHITE) mTextColor = Color.parseColor("#fdfdfd")
                val myShadowColor = mTextColor
                paint.style = Paint.Style.FILL
                paint.setStrokeWidth(5f)
                paint.setShadowLayer(mStokeWidth, 0f, 0f, myShadowColor)
                val glowTextColor = currentTextColor
                paint.color = Color.WHITE
                // mFrozen is set, so this setTextColor does not replace mTextColor or invalidate;
                // the next setTextColor call puts the view colour back.
                setTextColor(Color.WHITE)
                super.onDraw(canvas)
                setTextColor(glowTextColor)
                paint.clearShadowLayer()
                paint.color = myShadowColor
            }
            StickerEffect.CURVE -> {
                gravity = Gravity.CENTER
                curveMatrix.reset()

                path.reset()

                paint.color = mTextColor
                when {
                    // Reads as (mProgress < 360 && curveReady) || editing, so the arc is always
                    // drawn while editing.
                    mProgress < 360 && curveReady || editing -> {
                        if (mProgress >= 0) {
                            // Positive progress traces the circle clockwise from its right side,
                            // so the path's middle is at the left. Negative progress starts at the
                            // left and runs counter-clockwise, so the middle is at the right.
                            path.addArc(curveRect, 0f, 360f)
                        } else {
                            path.addArc(curveRect, -180f, -360f)
                        }
                        // curveRect now holds the path's bounds, and the rotation pivot is its
                        // centre.
                        path.computeBounds(curveRect, true)
                        var rotation = 90f
                        if (mProgress >= 0) {
                            canvas.save()
                            // Rotates the path 90° about the circle's centre, moving the left-side
                            // midpoint to the top.
                            curveMatrix.postRotate(
                                rotation,
                                Math.rint((curveRect.right + curveRect.left).toDouble()).toFloat() / 2,
                                Math.rint((curveRect.bottom + curveRect.top).toDouble()).toFloat() / 2
                            )
                            paint?.textAlign = Paint.Align.CENTER
                            if (tempPaint == null) {
                                tempPaint = Paint(paint).apply { textSize = mTempTextSize }
                            } else tempPaint?.textSize = mTempTextSize
                            tempPaint?.textAlign = Paint.Align.CENTER
                            Log.wtf("LLL", "Up 360++++++++++++++++")
                        } else {
                            Log.wtf("LLL", "Up 360--------")
                            canvas.save()
                            // On SDK M and below the rotation is reversed.
                            rotation = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) rotation else -rotation
                            curveMatrix.postRotate(
                                rotation,
                                (curveRect.right + curveRect.left) / 2,
                                (curveRect.bottom + curveRect.top) / 2
                            )
                            // Text 200 wide gives offset 200·360/230/π ≈ 99.6 plus the top. With
                            // top 58 and angle -180, transY ≈ 180·157.6/359 ≈ 79.
                            val offsetValue = (textBounds.width() * 360f / Math.abs(-230) / Math.PI).toFloat()
                            val offset = offsetValue + curveRect.top
                            transY = Math.abs(aCurvingAngle) * offset / 359
                            var sE = (curveRect.top - curveRect.bottom + transY)
                            // sE is transY minus the circle's diameter; a negative value lifts the
                            // path by that amount, and a non-negative one leaves it in place.
                            curveMatrix.postTranslate(0f, if (sE >= 0) 0f else sE)
                        }

                        path.transform(curveMatrix)

                        // Identity unless onSizeChanged set a corner-resize translate and scale.
                        canvas.concat(resizeMatrix)

                        paint?.textAlign = Paint.Align.CENTER
                        if (tempPaint == null) {
                            tempPaint = Paint(paint).apply { textSize = mTempTextSize }
                        } else tempPaint?.textSize = mTempTextSize
                        tempPaint?.textAlign = Paint.Align.CENTER
                        // Draws centred on the path, moved off the line by half the text height.
                        canvas.drawTextOnPath(
                            text.toString(),
                            path,
                            0f,
                            textBounds.height().toFloat() / 2,
                            tempPaint ?: paint
                        )

                        // Pairs with the canvas.save in whichever direction branch ran.
                        canvas.restore()
                    }
                    else -> {
                        Log.wtf("FATZ", "UP 360")
                        if (::mTempAlign.isInitialized) {
                            paint.textAlign = mTempAlign
                        }
                        paint.clearShadowLayer()
                        paint.style = Paint.Style.FILL
                        paint.color = savedColor2
                        super.onDraw(canvas)
                    }
                }
            }
            else -> {
                // NORMAL and any other effect draw plain filled text with no shadow.
                paint.clearShadowLayer()
                paint.style = Paint.Style.FILL
                paint.color = savedColor2
                super.onDraw(canvas)
            }
        }
        // Stops effect colours leaking into the next frame; clearing mFrozen lets setTextColor
        // update mTextColor and invalidate again.
        paint.color = savedColor2
        mFrozen = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Caches the measured size as floats in public fields.
        measureHeight = measuredHeight.toFloat()
        measureWidth = measuredWidth.toFloat()
        Log.d("BaseTextSticker", "onMeasure: $measureHeight $measureWidth $color1 $color2")
    }

    var onResizeSizeChange : (()->Unit)?=null
    /**
     * Acts only on a corner resize in the curve effect: it centres the earlier ww×hh drawing and
     * then scales it evenly. With ww 300 and hh 150, a new size of 240×135 scales by 135/150 =
     * 0.9, and 450×225 scales by 1.5. If ww or hh is 0 the ratio is infinite; applyCurve resets an
     * infinite scaleValue to 1 while editing.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        if (mCornerResize && textEffect == "CURVE") {
            resizeMatrix.reset()
            transY = 0f
            resizeCurve = true
            resizeMatrix.postTranslate(w / 2f - ww / 2f, h / 2f - hh / 2f)
            if (w.toFloat() / ww < 1f) {
                resizeMatrix.postScale(h.toFloat() / hh, h.toFloat() / hh, w / 2f, h / 2f)
                scaleValue = h.toFloat() / hh
                scaleValueX = h.toFloat() / hh
            } else {
                resizeMatrix.postScale(w.toFloat() / ww, w.toFloat() / ww, w / 2f, h / 2f)
                scaleValue = w.toFloat() / ww
                scaleValueX = w.toFloat() / ww
            }
        }
    }

    /**
     * Letter spacing changes the text's extent, so the size listener is told.
     */
    override fun setLetterSpacing(v: Float) {
        super.setLetterSpacing(v)
        onStickerSizeChange?.invoke()
    }

    /**
     * String form that setTextColor, setTypeface and onSizeChanged compare against.
     */
    val textEffect: String get() = mTextEffect?.name ?: "NORMAL"

    private val textBounds1 = Rect()

    // A color changed inside onDraw would otherwise ask for a new frame after every frame.
    override fun invalidate() {
        if (!mFrozen) super.invalidate()
    }

    /**
     * Outside onDraw this is the colour the effects use. In the curve effect both paints get the
     * colour too, because curved text is drawn with tempPaint.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        if (!mFrozen) {
            this.mTextColor = color
        }
        if (textEffect == "CURVE") {
            paint?.color = color
            tempPaint?.color = color
        }
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        if (textEffect == "CURVE") {
            // Keeps the curve paint copy in step; otherwise curved text would keep the old
            // typeface.
            tempPaint?.typeface = tf
        }
    }

    /**
     * Line spacing changes the sticker's height, so the size listener is told.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        onStickerSizeChange?.invoke()
    }

    var mEditorListener: EditorListener? = null
    /** The sticker's editor listener under the name StickerUndoRunnable sets it by. */
    var editorListener: EditorListener?
        get() = mEditorListener
        set(value) { mEditorListener = value }

    // The style flags under the names the undo snapshots (StickerDataModel) are built from:
    // bold / italic / underline, capital and number list, in the model's order.
    val mTextStyle: Boolean get() = isBold
    val mTextStyleValue: Boolean get() = isItalic
    val mEffectColor: Boolean get() = underLine
    val mEffectValue: Boolean get() = capital
    val mEffectOffset: Boolean get() = numberList
    val bold: Boolean get() = isBold
    val italic: Boolean get() = isItalic
    val underline: Boolean get() = underLine
    var onStickerSizeChange: (() -> Unit)? = null

    /** Set once the sticker's first layout (size, icons, fade-in) is done. */
    private var editCompleted = false

    fun setEditCompleted(completed: Boolean) {
        editCompleted = completed
    }

    /**
     * Lays the curve out again at the current progress (after a colour or text change); the caller
     * then posts onSeekStop, as at the end of a curve drag.
     */
    fun applyCurveText() {
        // onSeekStart re-measures the text and sets editing, so applyCurve resizes the height.
        onSeekStart()
        applyCurve(this, mProgress)
    }

    companion object {
        const val DEFAULT_OFFSET = 0

        @JvmStatic
        fun applyCurveResize(sticker: BaseTextSticker, saveWidth: Int) {
            with(sticker) {
                tempPaint.apply {
                    Log.d("BaseTextSticker", "onCurveResize: ${this?.textSize}")
                    this?.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
                }
                mSaveWidth = saveWidth
                val arcAngle = 360f
                // Text 200 wide at angle 90: 140·360/90/π ≈ 178 radius.
                val length = textBounds.width() * 0.7
                // radius of the circle whose arc holds the text
                val radiusFactor = length * arcAngle / Math.abs(aCurvingAngle).toFloat() / Math.PI
                val theRadius = radiusFactor.toFloat()
                val left = (mSaveWidth / 2f) - theRadius
                val top = textBounds.height() / 2f + spacing
                val right = (mSaveWidth / 2f) + theRadius
                val bottom = (mSaveWidth / 2f) + theRadius - ((mSaveWidth / 2f) - theRadius - (textBounds.height() / 2 + spacing))
                curveRect.set(left, top, right, bottom)
                resizeMatrix.reset()
                scaleValue = 1f
                scaleValueX = 1f
                resizeCurve = false
            }
        }

        @JvmStatic
        fun applyCurve(sticker: BaseTextSticker, progress: Int) {
            with(sticker) {
                val percent = progress
                if (percent == 0 || percent == 1 || percent == 2 || percent == 3 || percent == -1 || percent == -2 || percent == -3) {
                    aCurvingAngle = 1
                } else {
                    aCurvingAngle = if (percent < 360) percent else 359
                }
                mRadius = aCurvingAngle
                mProgress = aCurvingAngle

                if (editing) {
                    if (scaleValue.isInfinite()) {
                        scaleValue = 1f
                        scaleValueX = 1f
                    }
                    // While editing, the height follows the text width times the resize scale.
                    layoutParams.height = (textBounds.width() * scaleValue).toInt()
                    requestLayout()
                }
                curveReady = true
                if (mTempTextSize == 0f) {
                    // Captures the text size the first time; later calls push the saved size onto
                    // tempPaint.
                    mTempTextSize = paint.textSize
                } else if (tempPaint?.textSize != mTempTextSize ) {
                    tempPaint   ?.textSize = mTempTextSize
                }
                if (mRadius >= 360) {
                    aCurvingAngle = 359
                } else if (mRadius <= -360) {
                    aCurvingAngle = -359
                }
                val length = textBounds.width()
                // Text 200 wide at angle 90 gives a radius of 200·180/90/π ≈ 127.
                val radiusFactor = .5 * 360f / Math.abs(aCurvingAngle).toFloat() / Math.PI
                val radius = (length * radiusFactor).toFloat()

                val left = (mSaveWidth / 2f) - radius
                val top = textBounds.height() / 2f + spacing
                val right = (mSaveWidth / 2f) + radius
                val bottom = (mSaveWidth / 2f) + radius - ((mSaveWidth / 2f) - radius - (textBounds.height() / 2 + spacing))

                curveRect.set(left, top, right, bottom)
                Log.d("BaseTextSticker", "setRadius: $curveRect")

                if (pm != null) {
                    // Reuses the measure object but reads the path from the last draw.
                    pm?.setPath(path, false)
                } else pm = PathMeasure(path, false)

                pm?.apply {
                    getPosTan(this.length * 0.5f - textBounds.width() / 2, aCoordinates, null)
                }
                // Here the spacing is subtracted once; updateCurve and refreshCurve subtract it
                // twice.
                transY = aCoordinates[1] - (textBounds.height() / 2 + spacing)
            }
        }

        @JvmStatic
        fun onSeekStop(sticker: BaseTextSticker) {
            with(sticker) {
                Log.d("FATZ", "onSeekStop: $scaleValue ${textBounds.height() / 2f}")
                editing = false
                tempPaint?.let {
                    it.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
                }

                Log.d("FATZ", "---- onSeekStop: ${textBounds.height() / 2f}")

                pm = PathMeasure(path, false)
                var translation = 0f
                // to get character midpoint
                pm?.apply {
                    when {
                        // Negative progress takes the height from the middle point of the path;
                        // positive progress takes it from the point where the text starts. Both
                        // add half the text height and the spacing.
                        mProgress < 0 -> {
                            getPosTan(this.length * 0.5f, aCenterCoord, null)
                            getPosTan(this.length * 0.5f - textBounds.width() / 2, aCoordinates, null)

                            translation = aCenterCoord[1] + (textBounds.height() / 2 + spacing)
                        } else -> {
                            getPosTan(this.length * 0.5f, aCenterCoord, null)
                            getPosTan(this.length * 0.5f - textBounds.width() / 2, aCoordinates, null)

                            translation = aCoordinates[1] + (textBounds.height() / 2 + spacing)
                        }
                    }
                }

                // The view height becomes the arc's height times the corner-resize scale.
                layoutParams.height = (scaleValue * translation).toInt()
                requestLayout()

                if (parent is StickerItemView) (parent as StickerItemView).apply {
                    post(DeferredRunnable(this, sticker.width, 0, ServiceFactory(9)))
                }
                // Drops the paint copy unless onlyShow needs it for later draws.
                if (!onlyShow) {
                    tempPaint = null
                }

                // During a corner resize ww keeps its earlier value so the scale stays relative to
                // it; hh is set either way.
                if (!resizeCurve) {
                    ww = width
                }
                hh = translation.toInt()
                // Recomputes curveRect against the width that follows the new layout.
                updateCurve()
            }
        }
    }
}
