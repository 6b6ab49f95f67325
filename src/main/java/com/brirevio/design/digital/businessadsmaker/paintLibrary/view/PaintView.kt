/*
 * Paints with bitmap brush tips, lays text along a drawn path and erases, keeping each finished
 * stroke as a full-view bitmap snapshot in StrokeHistory for undo. onTouchEvent drives a gesture.
 * ACTION_DOWN resets the PaintStrokeSmoother's state, copies the newest snapshot into baseBitmap
 * and discards redo bitmaps. ACTION_MOVE and ACTION_UP pass samples to the smoother's addPoint,
 * and drawSample turns a sample into path segments or into brush dabs stamped on strokeBitmap. On
 * ACTION_UP the stroke, text or erase path is drawn into baseBitmap through mergeCanvas and a new
 * snapshot is appended, which onDraw then shows beneath the live previews.
 */
package com.brirevio.design.digital.businessadsmaker.paintLibrary.view

import androidx.core.content.ContextCompat
import app.marker.Marker
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import paint.PaintTouchOperations as OnStickerOperations
import brush.Brush
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType
import drawing.StrokeHistory
import items.PathItem
import items.TextItem
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.hardware.display.DisplayManager
import android.text.TextPaint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.MotionEvent
import android.view.View
import paint.PaintStrokeSmoother
import java.util.Random
import kotlin.math.roundToInt

/**
 * A brush must be assigned before the first draw, because onDraw reads brush with !!. The stroke,
 * base and mask bitmaps exist only after onSizeChanged and are recycled when the view is detached.
 */
class PaintView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * A tiled texture that is drawn only into maskBitmap, each time the view is sized.
     */
    private var backgroundDrawable: BitmapDrawable

    /**
     * The layer for the stroke in progress. Dabs are stamped here, and after each merge it is
     * cleared to transparent within the dirty area.
     */
    private var strokeBitmap: Bitmap? = null
    /**
     * The picture a finished stroke is merged into. At each ACTION_DOWN it is replaced by a blank
     * bitmap or a copy of the newest snapshot, and every commit appends a copy of it to
     * StrokeHistory.undoBitmaps.
     */
    private var baseBitmap: Bitmap? = null
    /**
     * An alpha-only bitmap that holds the tiled texture and is recreated with the view size.
     */
    private var maskBitmap: Bitmap? = null

    private val brushPaint: Paint
    /**
     * Uses SRC, so onDraw writes the snapshot's pixels over the layer instead of blending them.
     */
    private val srcPaint: Paint
    private val dstInPaint: Paint
    /**
     * Uses DST_OUT: wherever the stroke layer has alpha, the destination is cut away, which is how
     * an erasing brush removes paint.
     */
    private val dstOutPaint: Paint

    /**
     * strokeCanvas, mergeCanvas and maskCanvas get their bitmaps in onSizeChanged, and mergeCanvas
     * is rebound to a new baseBitmap at each ACTION_DOWN.
     */
    private val strokeCanvas: Canvas
    private val mergeCanvas: Canvas
    private val maskCanvas: Canvas
    /**
     * Reused by onDraw to receive the canvas clip bounds, so no Rect is allocated per frame.
     */
    private val clipRect: Rect
    /**
     * The union of every dab rectangle in the current brush stroke. It is emptied at ACTION_DOWN
     * and becomes the clip for the merge, so only the touched area is merged and cleared.
     */
    private val dirtyRect: RectF
    private val tempRect: RectF

    private var screenBitmap: Bitmap? = null
    private var textPaint: TextPaint? = null
    private var erasePaint: Paint? = null
    private var textPath: Path? = null
    private var erasePath: Path? = null
    var textString: String = "Hello"
    var textWidth: Float = 0.0f
    var textColor: Int = Color.BLACK
        set(selectedTextColor) {
            field = selectedTextColor
            textPaint!!.color = field
            textPaint!!.setAlpha(textAlpha)
        }

    private var textTypeface: Typeface = Typeface.DEFAULT

    private var drawingColor = Color.BLACK
    private var eraserSize = 70

    /**
     * Stroke opacity from 0 to 1, turned into 0..255 by multiplying by 255 and truncating; 0.5
     * gives 127.
     */
    var mDrawingAlpha = 1f
    private var textSize = 70
    private var textAlpha = 255
    private var eraseStarted = false
    /**
     * Eraser alpha in 0..255, set by setEraserOpacity and read each time the erase paint is
     * rebuilt.
     */
    var mEraserOpacity = 255

    var mX: Float? = 0f
    var mY: Float? = 0f
    /**
     * The transparent border added on each side of every scaled tip, equal to brushSize / 3.5
     * truncated; a size of 70 gives 20.
     */
    private var brushPadding = 0
    private var brushSize = 0f
    private var halfBrushSize = 0f
    /**
     * Added to both the left and top of every dab, so a nonzero offsetRatio moves dabs diagonally
     * away from the touch point.
     */
    private var brushOffset = 0f
    private var touching = false
    private var spacing = 0f
    /**
     * Padded tip bitmaps, one per tip resource. An entry stays null when its resource does not
     * decode, and drawDab skips a null pick.
     */
    private var brushTips: Array<Bitmap?> = emptyArray()
    private var brushTip: Bitmap? = null
    /**
     * brushColor follows setDrawingColor. savedColor copies it at each brush ACTION_DOWN, so a
     * colour change made mid-stroke takes effect from the next stroke.
     */
    private var brushColor = 0
    private var savedColor = 0
    /**
     * Selects the branch taken in ACTION_DOWN, ACTION_UP, drawSample and the onDraw previews.
     */
    var BRUSH_TYPE: BrushType = BrushType.BRUSH
    private var hasShadow = false
    /**
     * True from a brush ACTION_DOWN until mergeLayer runs. While it is set, onDraw composites
     * strokeBitmap over the snapshot.
     */
    private var brushDrawing = false
    /**
     * Records of committed text and erase paths. mergeLayer also appends an entry with no text,
     * path or paint to each list for every merged brush stroke.
     */
    var textItems = ArrayList<TextItem>()
    var redoTextItems = ArrayList<TextItem>()
    var pathItems = ArrayList<PathItem>()
    var redoPathItems = ArrayList<PathItem>()
    /**
     * Set only by a text sample in drawSample, so a text tap with no samples neither previews nor
     * draws its text.
     */
    private var textActive = false
    private var clearRequested = false
    /**
     * The last touched point of the erase path and of the text path, used as the control point of
     * the next quadratic segment.
     */
    private var eraseX = 0f
    private var eraseY = 0f
    private var textTouchX = 0f
    private var textTouchY = 0f
    /**
     * The divisor when spacing is computed in the brush setter and the multiplier in drawSample.
     * The two cancel, so the dab step in pixels is spacingRatio × brush size.
     */
    private val referenceSize = 130f
    val DEFUALT_COLOR = Color.BLACK
    val DEFUALT_BG_COLOR = Color.WHITE
    private var tempBitmap: Bitmap?
    private var tempCanvas: Canvas
    private val touchResampler: PaintStrokeSmoother
    /**
     * Assigning a brush rebuilds all state that depends on its size. The old tips are recycled,
     * and each tip resource is scaled to size × size inside a bitmap padded by brushPadding on
     * every side. For size 70 the padding is 20, so each tip bitmap is 110 × 110 with the image
     * spanning 20..90. Assigning null throws at the !!.
     */
    var brush: Brush? = null
        set(value) {
            field = value
            val s = value!!.size.toFloat()
            brushSize = s
            halfBrushSize = s / 2f
            brushOffset = s * value.offsetRatio
            recycleBrushBitmaps()
            // The size is truncated by toInt, and a size below 1 gives a zero width, which
            // Bitmap.createBitmap rejects with an exception.
            brushTip = Bitmap.createBitmap(s.toInt(), s.toInt(), Bitmap.Config.ARGB_8888)
            brushCanvas.setBitmap(brushTip)
            // With spacingRatio 0.1 and size 70 this is 7 / 130, about 0.054; drawSample
            // multiplies it by 130 again to get a 7 px step.
            spacing = value.spacingRatio * value.size / referenceSize
            brushTips = arrayOfNulls(value.tipIds.size)
            brushPadding = (brushSize / 3.5f).toInt()
            for (i in brushTips.indices) {
                val bitmap =
                    BitmapFactory.decodeResource(resources, value.tipIds[i])
                var bitmap2: Bitmap? = null
                if (bitmap != null) {
                    bitmap2 = Bitmap.createBitmap(
                        s.toInt() + brushPadding * 2,
                        s.toInt() + brushPadding * 2,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap2)
                    val src = Rect(0, 0, bitmap.width, bitmap.height)
                    val dst =
                        Rect(brushPadding, brushPadding, brushPadding + s.toInt(), brushPadding + s.toInt())
                    // Scales the whole decoded image into the centred size × size square, leaving
                    // the padding transparent.
                    canvas.drawBitmap(bitmap, src, dst, null as Paint?)
                    canvas.setBitmap(null)
                    if (bitmap != bitmap2) {
                        bitmap.recycle()
                    }
                }
                brushTips[i] = bitmap2
            }

            // drawDab adds a shadow layer in savedColor only when at least one shadow parameter is
            // nonzero.
            val updateShadow =
                (value.shadowRadius != 0f) || (value.shadowDx != 0f) || (value.shadowDy != 0f)
            hasShadow = updateShadow
            val temp = Bitmap.createBitmap(s.toInt(), s.toInt(), Bitmap.Config.ARGB_8888)
            tempBitmap = temp
            tempCanvas.setBitmap(temp)
        }
    /**
     * Picks one of the padded tips at random for each dab.
     */
    private val random: Random
    private val matrix: Matrix
    private val brushCanvas: Canvas
    private val touchPoint: PointF
    val TOUCH_TOLERANCE = 1
    private val touchHandler: OnStickerOperations

    /**
     * Must be set, and must be a PaintMainActivity, before any stroke ends or a clear is drawn.
     * Those paths cast it to that class to refresh the undo and redo state, and an unset lateinit
     * throws when read.
     */
    private lateinit var undoRedoListener: Marker
    var stringBuilder = StringBuilder()

    init {
        // Repeating texture tile, drawn into the mask bitmap in onSizeChanged
        val tileBitmap = BitmapFactory.decodeResource(resources, R.drawable.texture01)
        // With REPEAT on both axes, drawing within larger bounds repeats the tile instead of
        // stretching it.
        backgroundDrawable = BitmapDrawable(resources, tileBitmap).apply {
            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }

        brushPaint = Paint(2).apply { isAntiAlias = true }

        brushCanvas = Canvas()

        srcPaint = Paint(2)
        dstInPaint = Paint(2)
        dstOutPaint = Paint(2)
        strokeCanvas = Canvas()
        mergeCanvas = Canvas()
        maskCanvas = Canvas()
        clipRect = Rect()
        dirtyRect = RectF()
        tempRect = RectF()
        srcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        dstInPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        dstOutPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        touchResampler = PaintStrokeSmoother(this)
        tempCanvas = Canvas()
        tempBitmap = null
        random = Random()
        matrix = Matrix()
        touchPoint = PointF()
        touchHandler = OnStickerOperations(this)

        // The screen-sized bitmap is allocated only when the display service and the default
        // display are available; otherwise screenBitmap stays null.
        val displayManager = ContextCompat.getSystemService(
            this.context,
            DisplayManager::class.java
        )
        val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
        if (display != null) {
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            screenBitmap = Bitmap.createBitmap(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                Bitmap.Config.ARGB_8888
            )
            Canvas(screenBitmap!!)
        }

        // STUFF FOR TEXT //
        stringBuilder.append(textString)
        textPath = Path()
        val textEffectsPaint = Paint()
        textEffectsPaint.apply {
            this.isAntiAlias = true
            this.isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            xfermode = null
            this.alpha = 0xff
            strokeWidth = textSize.toFloat()
            color = drawingColor
        }

        // Runs after the size, colour, alpha and typeface fields have their values, since both
        // builders read them.
        initTextPaint()
        initErasePaint()
    }

    /**
     * Builds a new erase paint from mEraserOpacity and eraserSize. DST_OUT makes the drawn path
     * remove pixels, and the blur of 2 dp softens its edge. It is called again after every erase
     * stroke and after each setter change.
     */
    private fun initErasePaint() {
        erasePaint = Paint(2).apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            this.alpha = mEraserOpacity
            strokeWidth = eraserSize.toFloat()
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            maskFilter = BlurMaskFilter(
                resources.displayMetrics.density * 2,
                BlurMaskFilter.Blur.NORMAL
            ) // MAKE IMAGE SOFT
        }
    }

    /**
     * Creates a new TextPaint from the current size, colour, typeface and alpha, then re-measures
     * textWidth. TEXT ACTION_UP calls it after handing the old paint to a TextItem, so the stored
     * item keeps its own paint object while later edits reach only the new one.
     */
    private fun initTextPaint() {
        textPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = this@PaintView.textSize.toFloat()
            // Inside apply, textSize means the TextPaint's own value set on the line above, not
            // the view's field.
            strokeWidth = textSize
            color = textColor
            typeface = textTypeface
            this.setAlpha(textAlpha)
        }

        textWidth = textPaint!!.measureText(textString)
    }

    /**
     * Commits the current brush stroke. It draws strokeBitmap into baseBitmap within the dirty
     * clip, clears that area of the stroke layer, appends a copy of baseBitmap as the new undo
     * snapshot, adds placeholder text and path records, and invalidates the rounded clip.
     */
    private fun mergeLayer(alpha: Float, paint: Paint, clip: RectF) {
        if (brush!!.isSingleStroke) {
            // Single-stroke dabs were stamped at full alpha, so the opacity is applied once here:
            // 0.5 gives 127. Other brushes already carried the opacity on each dab, so they merge
            // at 255.
            paint.alpha = (alpha * 255).toInt()
        } else {
            paint.alpha = 255
        }
        val canvas = mergeCanvas

        canvas.save()
        // Limits the merge to the area the dabs touched.
        canvas.clipRect(clip)
        Log.d("CheckingLOG", "mergeWithAlpha: Width - " +canvas.width+" and Height - "+canvas.height)
        canvas.drawBitmap(strokeBitmap!!, 0f, 0f, paint)
        canvas.restore()

        val strokeCanvas = strokeCanvas

        strokeCanvas.save()
        strokeCanvas.clipRect(clip)
        // TRANSPARENT with SRC replaces the pixels instead of blending, so the dirty area is fully
        // emptied for the next stroke.
        strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        strokeCanvas.restore()
        brushDrawing = false

        // Because onDraw shows the newest snapshot, this copy becomes the displayed picture once
        // brushDrawing is false.
        StrokeHistory.undoBitmaps.add(
            Bitmap.createScaledBitmap(
                baseBitmap!!, baseBitmap!!.width, baseBitmap!!.height, false
            )
        )

        textItems.add(TextItem("", null, null))
        pathItems.add(PathItem(null))

        // Rounds the float clip to an integer Rect so that only that area is redrawn.
        val dr = Rect()
        clip.round(dr)
        invalidate(dr)
    }

    /**
     * Each canvas is detached before its bitmap is recycled, so no canvas keeps a recycled bitmap
     * as its target. The tip array ends up empty, which drawDab checks first.
     */
    private fun recycleBrushBitmaps() {
        brushCanvas.setBitmap(null)
        if (brushTip != null) {
            brushTip!!.recycle()
            brushTip = null
        }
        tempCanvas.setBitmap(null)
        if (tempBitmap != null) {
            tempBitmap!!.recycle()
            tempBitmap = null
        }
        for (i in brushTips.indices) {
            val bitmap = brushTips[i]
            if (bitmap == null) continue
            bitmap.recycle()
            brushTips[i] = null
        }
        brushTips = emptyArray()
    }

    /**
     * Detaches mergeCanvas, strokeCanvas and maskCanvas before recycling their bitmaps; the view
     * size then determines the new bitmaps in onSizeChanged.
     */
    private fun recycleStrokeBitmaps() {
        mergeCanvas.setBitmap(null)
        if (baseBitmap != null) {
            baseBitmap!!.recycle()
            baseBitmap = null
        }
        strokeCanvas.setBitmap(null)
        if (strokeBitmap != null) {
            strokeBitmap!!.recycle()
            strokeBitmap = null
        }
        maskCanvas.setBitmap(null)
        if (maskBitmap != null) {
            maskBitmap!!.recycle()
            maskBitmap = null
        }
    }

    /**
     * The brush size normalised to 0..1: with minSize 10 and maxSize 110, a size of 60 reads 0.5.
     * The setter clamps its input, maps it back (0.5 gives 60) and reassigns brush only when the
     * size changed, which reruns the brush setter and rebuilds the tips. When maxSize equals
     * minSize, the getter divides by zero.
     */
    var drawingScaledSize: Float
        get() = with(brush!!) { (size - minSize) / (maxSize - minSize) }
        set(scaledSize) {
            val brush = brush!!
            val clamped = scaledSize.coerceIn(0f, 1f)
            // Map the 0..1 scale back onto the brush's min..max size
            val newSize = (brush.maxSize - brush.minSize) * clamped + brush.minSize
            if (brush.size != newSize) {
                brush.size = newSize
                this.brush = brush
            }
        }

    /**
     * Logs every full invalidation before delegating to View.
     */
    override fun invalidate() {
        Log.d("CheckingLOG", "invalidate: INVALIDATED")
        super.invalidate()
    }

    /**
     * Frees every bitmap the view owns; they are recreated by the next onSizeChanged and the next
     * brush assignment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recycleStrokeBitmaps()
        recycleBrushBitmaps()
    }

    /**
     * Draws either a pending clear or the picture: the newest snapshot, the live stroke layer, and
     * the text or erase preview, all inside one offscreen layer.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A requested clear drops every undo and redo bitmap and every text and path record,
        // resets StrokeHistory.floor to 0, refreshes the activity's undo and redo state, and draws
        // no picture in that pass.
        if (clearRequested) {
            val cl = Paint()
            cl.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawRect(0f, 0f, 0f, 0f, cl)
            textItems.clear()
            redoTextItems.clear()
            StrokeHistory.undoBitmaps.clear()
            StrokeHistory.redoBitmaps.clear()
            StrokeHistory.floor = 0
            pathItems.clear()
            redoPathItems.clear()
            (undoRedoListener as PaintMainActivity).refreshUndoRedo()
            clearRequested = false
        } else {
            // This outer save pairs with the final restore; the layer saved next pairs with the
            // restore at the end of each branch.
            canvas.save()
            val clipRect = clipRect
            canvas.getClipBounds(clipRect)
            if (clipRect == null) {
                canvas.saveLayer(
                    null as RectF?,
                    null as Paint?,
                    Canvas.ALL_SAVE_FLAG
                )
            } else {
                // The layer extends one pixel beyond the clip bounds on each side.
                canvas.saveLayer(
                    (clipRect.left - 1).toFloat(),
                    (clipRect.top - 1).toFloat(),
                    (clipRect.right + 1).toFloat(),
                    (clipRect.bottom + 1).toFloat(),
                    null as Paint?,
                    Canvas.ALL_SAVE_FLAG
                )
            }

            // In both modes the text and erase previews are drawn inside the layer, so the eraser's
            // destination-out preview takes away only the drawing, not what lies under the view.
            if (brush!!.isSingleStroke) {
                Log.d("CheckingLOG", "drawToCanvas: IN SINGLE STROKE")
                // The newest snapshot is the committed picture. With an empty history nothing is
                // drawn, and the layer stays transparent.
                if (StrokeHistory.undoBitmaps.size > 0) {
                    canvas.drawBitmap(
                        StrokeHistory.undoBitmaps[StrokeHistory.undoBitmaps.size - 1]!!,
                        0f,
                        0f,
                        srcPaint
                    )
                }

                // Dabs in this mode were stamped at full alpha, so the stroke preview applies
                // mDrawingAlpha here. brushPaint and dstOutPaint are shared with mergeLayer, which
                // sets their alpha again before merging.
                if (brushDrawing) {
                    val strokePaint = if (brush!!.erasing) dstOutPaint else brushPaint
                    strokePaint.alpha = (mDrawingAlpha * 255).toInt()
                    canvas.drawBitmap(strokeBitmap!!, 0f, 0f, strokePaint)
                }

                // Text and erase previews appear only while a finger is down and after at least
                // one sample has been drawn.
                if (BRUSH_TYPE == BrushType.TEXT && touching) {
                    if (textPath != null && textActive) {
                        canvas.drawTextOnPath(
                            textString,
                            textPath!!,
                            0f,
                            0f,
                            textPaint!!
                        )
                    }
                }
                if (BRUSH_TYPE == BrushType.ERASE && touching) {
                    if (erasePath != null && eraseStarted) {
                        canvas.drawPath(erasePath!!, erasePaint!!)
                    }
                }
                canvas.restore()
            } else {
                // Here the dabs already carry the opacity, so the stroke layer is drawn with each
                // paint's current alpha.
                Log.d("CheckingLOG", "drawToCanvas: NOT IN SINGLE STROKE")
                if (StrokeHistory.undoBitmaps.size > 0) {
                    canvas.drawBitmap(
                        StrokeHistory.undoBitmaps[StrokeHistory.undoBitmaps.size - 1]!!,
                        0f,
                        0f,
                        srcPaint
                    )
                }

                if (brushDrawing) {
                    if (brush!!.erasing) {
                        canvas.drawBitmap(strokeBitmap!!, 0f, 0f, dstOutPaint)
                    } else {
                        canvas.drawBitmap(strokeBitmap!!, 0f, 0f, brushPaint)
                    }
                }

                if (BRUSH_TYPE == BrushType.TEXT && touching) {
                    if (textPath != null && textActive) {
                        canvas.drawTextOnPath(
                            textString,
                            textPath!!,
                            0f,
                            0f,
                            textPaint!!
                        )
                    }
                }
                if (BRUSH_TYPE == BrushType.ERASE && touching) {
                    if (erasePath != null && eraseStarted) {
                        canvas.drawPath(erasePath!!, erasePaint!!)
                    }
                }
                canvas.restore()
            }
            // Restores the outer save, then invalidates the same clip bounds again, so another
            // pass over that area is requested after every frame.
            canvas.restore()
            invalidate(clipRect)
        }
    }

    /**
     * Another name for textString; reads and writes go straight to it.
     */
    var texts:String
        get() = textString
        set(str) {
            textString = str
        }

    /**
     * Recycles the old bitmaps and makes new ones at the new size, so the base picture is not
     * carried across a resize. The snapshots in StrokeHistory are not touched here, and the next
     * ACTION_DOWN copies the newest one into baseBitmap.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        recycleStrokeBitmaps()
        strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        strokeCanvas.setBitmap(strokeBitmap)

        baseBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mergeCanvas.setBitmap(baseBitmap)
        // ALPHA_8 keeps only the tile's alpha, discarding its colour.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
        maskCanvas.setBitmap(maskBitmap)
        backgroundDrawable.setBounds(0, 0, w, h)
        backgroundDrawable.draw(maskCanvas)
        Log.d("CheckingLOG", "onSizeChanged: its First Time w-$w and h-$h")
    }

    fun setBrushType(fBrushType: BrushType) {
        BRUSH_TYPE = fBrushType
    }

    fun setDrawingBgColor(color: Int) {
        invalidate()
    }

    /**
     * Sets both drawingColor and brushColor; dabs use savedColor, which takes brushColor at the
     * next brush ACTION_DOWN.
     */
    fun setDrawingColor(color: Int) {
        drawingColor = color
        brushColor = color
    }

    /**
     * Maps 0..1 to 0..255 with rounding, so 0.5 gives 128, then rebuilds the erase paint. A NaN
     * input makes roundToInt throw.
     */
    fun setEraserOpacity(value: Float) {
        mEraserOpacity = (value * 255).roundToInt()
        initErasePaint()
    }

    /**
     * Rounds to whole pixels, so 12.5 gives 13, then rebuilds the erase paint with the new stroke
     * width.
     */
    fun setEraserSize(size: Float) {
        eraserSize = size.roundToInt()
        initErasePaint()
    }

    fun getTextAlpha(): Int = textAlpha

    /**
     * Truncates where setEraserOpacity rounds: 0.5 gives 127 here. initTextPaint then rebuilds the
     * paint with that alpha.
     */
    fun setTextAlpha(opacity: Float) {
        textAlpha = (opacity * 255).toInt()
        textPaint!!.setAlpha(textAlpha)
        initTextPaint()
    }

    fun getTextSize(): Float = textSize.toFloat()

    /**
     * The size is truncated (42.9 gives 42), and initTextPaint then rebuilds the paint, replacing
     * the stroke width set just before with the truncated size.
     */
    fun setTextSize(brushSize: Float) {
        textSize = brushSize.toInt()
        textPaint!!.strokeWidth = brushSize
        initTextPaint()
    }

    fun getTextFontFamily(): Typeface = textTypeface

    /**
     * Edits the current paint and stores the typeface, so the next initTextPaint keeps it.
     */
    fun setTextTypeface(selectedTypeface: Typeface) {
        textTypeface = selectedTypeface
        textPaint!!.typeface = selectedTypeface
    }

    fun setUndoRedoListener(undoRedoListener: Marker) {
        this.undoRedoListener = undoRedoListener
    }

    /**
     * The gesture is consumed, with true returned, only when a brush is set and not locked. A
     * locked brush returns false, and event must not be null. Touch state is written through the
     * view held by the touch handler and the view held by the smoother.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // ----IF THE BRUSH IS NULL CALLING THE SUPER CLASS METHOD----
        if (brush == null) {
            return super.onTouchEvent(event)
        }
        var b = false
        event!!.actionMasked
        val touchView = touchHandler.paintView
        touchView.mX = event.x
        touchView.mY = event.y
        if (!touchView.brush!!.locked) {
            val resampler = touchView.touchResampler
            val x = event.x
            val y = event.y
            // Time in milliseconds since ACTION_DOWN; historical samples below use the same base.
            val time = event.eventTime - event.downTime
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    Log.d("TouchResampler", "ACTION_DOWN")
                    // Resets every measure the smoother keeps, so nothing from the previous stroke
                    // carries into the new one.
                    resampler.strokePath.reset()
                    resampler.strokePath.moveTo(x, y)
                    resampler.lastPoint.set(x, y)
                    resampler.prevStartWidth = 0.0f
                    resampler.prevEndWidth = 0.0f
                    resampler.lastLength = 0.0f
                    resampler.lastPressure = 0.0f
                    resampler.prevStartPressure = 0.0f
                    resampler.prevLengthTime = 0.0f
                    resampler.prevPressure = 0.0f
                    resampler.lastTimeSample = 0.0f
                    resampler.lastTime = 0.0f
                    val paintView = resampler.paintView
                    Log.d("PaintView", "PaintTouchOperations - onTouchDown - X : $x and Y : $y")
                    resampler.hasPrevious = false
                    resampler.sampleWidth = x
                    resampler.sampleScale = y
                    paintView.touching = true
                    resampler.smoothing = 0.0f

                    // With no history a blank bitmap of the view's size is made. Otherwise the
                    // newest snapshot is copied at its own size with createScaledBitmap, so
                    // drawing into baseBitmap leaves the stored snapshot as it was.
                    if (StrokeHistory.undoBitmaps.size == 0) {
                        paintView.baseBitmap =
                            Bitmap.createBitmap(paintView.width, paintView.height, Bitmap.Config.ARGB_8888)
                        paintView.mergeCanvas.setBitmap(paintView.baseBitmap)
                    } else {
                        paintView.baseBitmap = StrokeHistory.undoBitmaps[StrokeHistory.undoBitmaps.size - 1]!!
                        paintView.baseBitmap = Bitmap.createScaledBitmap(
                            paintView.baseBitmap!!,
                            paintView.baseBitmap!!.width,
                            paintView.baseBitmap!!.height,
                            false
                        )
                        paintView.mergeCanvas.setBitmap(paintView.baseBitmap)
                    }

                    // Starting a stroke ends the redo branch, so every redo bitmap is recycled and
                    // the list is emptied.
                    var i = 0
                    while (i < StrokeHistory.redoBitmaps.size) {
                        StrokeHistory.redoBitmaps[i].recycle()
                        i++
                    }
                    StrokeHistory.redoBitmaps.clear()
                    paintView.redoTextItems.clear()
                    // Only the newest snapshots are kept for undo: the oldest is recycled to make
                    // room for the one this stroke adds, and undo then stops at the oldest kept.
                    while (StrokeHistory.undoBitmaps.size >= StrokeHistory.MAX_UNDO) {
                        // With MAX_UNDO of 3 and three snapshots stored, the oldest is recycled,
                        // leaving two, before this stroke appends its own.
                        StrokeHistory.undoBitmaps.removeAt(0).recycle()
                        StrokeHistory.floor = 1
                    }

                    // FOR TOUCH DOWN //
                    when (paintView.BRUSH_TYPE) {
                        // Each tool records its start point here; drawing happens in drawSample
                        // and the commit happens at ACTION_UP.
                        BrushType.TEXT -> {
                            paintView.textPath = Path()
                            paintView.textPath!!.moveTo(x, y)
                            Log.d("touchStartForText", "touchStartForText: X: $x and Y: $y")
                            paintView.textTouchX = x
                            paintView.textTouchY = y
                            // Stays false until drawSample handles a text sample.
                            paintView.textActive = false
                        }

                        BrushType.BRUSH -> {
                            resampler.sampleWidth = x
                            resampler.sampleScale = y

                            // Starts an empty dirty area, so the merge covers only this stroke's
                            // dabs.
                            paintView.dirtyRect.setEmpty()
                            paintView.brushDrawing = true

                            // Kotlin's indexed assignment calls PointF.set(x, y).
                            paintView.touchPoint[x] = y
                            // Fixes the stroke colour for every dab of this stroke.
                            paintView.savedColor = paintView.brushColor
                        }

                        BrushType.ERASE -> {
                            paintView.erasePath = Path()
                            paintView.erasePath!!.moveTo(x, y)
                            paintView.eraseX = x
                            paintView.eraseY = y
                            // Stays false until drawSample handles an erase sample, so a tap alone
                            // draws nothing.
                            paintView.eraseStarted = false
                        }
                    }
                }
                /*
                        UP    UP
                        SAVE AND APPLY FOR DRAWING..
                    */
                MotionEvent.ACTION_UP -> {
                    Log.d("TouchResampler", "ACTION_UP")
                    // The last sample is sent with moving set to false; drawSample then stamps the
                    // brush up to the full path length.
                    resampler.addPoint(x, y, time, false)
                    val paintView = resampler.paintView
                    Log.d("CheckingLOG", "PaintTouchOperations - onTouchUp: X - " + paintView.x + " and Y - " + paintView.y)
                    paintView.touching = false
                    when (paintView.BRUSH_TYPE) {
                        BrushType.BRUSH -> {
                            // NOW WHEN TOUCH UP DRAW THE MERGED LAYER WITH ALPHA
                            if (resampler.hasPrevious) {
                                // The merge runs only when the smoother's hasPrevious is set,
                                // which drawSample does after stamping a brush sample.
                                if (paintView.brush!!.erasing) {
                                    paintView.mergeLayer(
                                        paintView.mDrawingAlpha,
                                        paintView.dstOutPaint,
                                        paintView.dirtyRect
                                    )
                                } else {
                                    paintView.mergeLayer(
                                        paintView.mDrawingAlpha,
                                        paintView.brushPaint,
                                        paintView.dirtyRect
                                    )
                                }
                            }
                            // Cleared so the next stroke's first brush sample restarts the dab
                            // distance at zero.
                            resampler.hasPrevious = false
                            (paintView.undoRedoListener as PaintMainActivity).refreshUndoRedo()
                        }

                        BrushType.TEXT -> {
                            val newMerge = paintView.mergeCanvas
                            // Ends the midpoint-smoothed path at the last touched point.
                            paintView.textPath!!.lineTo(
                                paintView.textTouchX,
                                paintView.textTouchY
                            )
                            val add = TextItem(
                                paintView.textString,
                                paintView.textPath!!,
                                paintView.textPaint!!
                            )
                            // A TextItem is appended on every text ACTION_UP, even when no text is
                            // drawn.
                            paintView.textItems.add(add)

                            // The text is drawn and a snapshot is appended only when the string is
                            // not empty and at least one sample arrived.
                            if (paintView.textString != "" && paintView.textActive) {
                                Log.d("CheckingLOG", "touchUpForText: MOVING")
                                newMerge.drawTextOnPath(
                                    paintView.textString,
                                    paintView.textPath!!,
                                    0f,
                                    0f,
                                    paintView.textPaint!!
                                )
                                paintView.textPath = null

                                StrokeHistory.undoBitmaps.add(
                                    Bitmap.createScaledBitmap(
                                        paintView.baseBitmap!!,
                                        paintView.baseBitmap!!.width,
                                        paintView.baseBitmap!!.height,
                                        false
                                    )
                                )
                            }
                            // Replaces the paint just stored in the TextItem with a fresh one.
                            paintView.initTextPaint()
                            (paintView.undoRedoListener as PaintMainActivity).refreshUndoRedo()
                        }

                        // An erase is applied, recorded and snapshotted only when at least one
                        // snapshot exists.
                        BrushType.ERASE -> {
                            val canvas = paintView.mergeCanvas
                            if (StrokeHistory.undoBitmaps.size > 0) {
                                paintView.erasePath!!.lineTo(paintView.eraseX, paintView.eraseY)
                                val fromHex = PathItem(paintView.erasePath)
                                paintView.pathItems.add(fromHex)
                                if (paintView.eraseStarted) {
                                    // The erase paint's DST_OUT removes the path's pixels from
                                    // baseBitmap.
                                    canvas.drawPath(paintView.erasePath!!, paintView.erasePaint!!)
                                }
                                paintView.erasePath = null

                                StrokeHistory.undoBitmaps.add(
                                    Bitmap.createScaledBitmap(
                                        paintView.baseBitmap!!,
                                        paintView.baseBitmap!!.width,
                                        paintView.baseBitmap!!.height,
                                        false
                                    )
                                )
                            }
                            // Rebuilds the erase paint after each erase stroke.
                            paintView.initErasePaint()
                            (paintView.undoRedoListener as PaintMainActivity).refreshUndoRedo()
                        }
                    }
                }
                // Samples the system batched since the last event are passed first, in order and
                // with their own times, and then the current point.
                MotionEvent.ACTION_MOVE -> {
                    Log.d("TouchResampler", "ACTION_MOVE")
                    var i = 0
                    while (i < event.historySize) {
                        resampler.addPoint(
                            event.getHistoricalX(i),
                            event.getHistoricalY(i),
                            event.getHistoricalEventTime(i) - event.downTime,
                            true
                        )
                        i++
                    }
                    resampler.addPoint(x, y, time, true)
                }
            }
            b = true
        }
        return b
    }

    /** Set when the paint screen is closing; the last frame is drawn with it set. */
    var isClosing = false

    /** Distance along the stroke path at which the next brush dab is drawn. */
    private var nextDabDistance = 0f

    /**
     * Shared by every dab; drawDab resets its colour filter, alpha and shadow on each call.
     */
    private val dabPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { isAntiAlias = true }

    /**
     * Draws the stroke up to one touch sample: the text brush and the eraser extend their path
     * through the midpoint to the sample (as the smoother does), the brush stamps its tip along
     * the smoothed path every spacing step up to the settled length (the whole path on the last
     * sample) into the stroke layer.
     */
    fun drawSample(smoother: PaintStrokeSmoother, x: Float, y: Float, moving: Boolean) {
        // Each branch handles one tool, and the view is invalidated after every sample.
        when (BRUSH_TYPE) {
            BrushType.TEXT -> {
                // Midpoint smoothing uses the previous point as the control point and the midpoint
                // as the end. From (0,0), a sample at (10,4) adds quadTo(0, 0, 5, 2).
                textPath?.quadTo(textTouchX, textTouchY, (x + textTouchX) / 2f, (y + textTouchY) / 2f)
                textTouchX = x
                textTouchY = y
                textActive = true
            }

            // The eraser path uses the same midpoint scheme as the text path.
            BrushType.ERASE -> {
                erasePath?.quadTo(eraseX, eraseY, (x + eraseX) / 2f, (y + eraseY) / 2f)
                eraseX = x
                eraseY = y
                eraseStarted = true
            }

            BrushType.BRUSH -> {
                // The first brush sample of a stroke restarts the dab distance at the start of the
                // path.
                if (!smoother.hasPrevious) {
                    nextDabDistance = 0f
                }
                val measure = smoother.pathMeasure
                // While the finger moves, stamping goes only up to the smoother's lastLength; on
                // the final sample it covers the whole measured path.
                val end = if (moving) smoother.lastLength else measure.length
                // spacing is the brush's spacing ratio scaled to the reference size, so this is
                // spacing ratio x brush size pixels between dabs.
                val step = (spacing * referenceSize).coerceAtLeast(1f)
                val pos = FloatArray(2)
                // With a step of 7 and an end of 20, dabs fall at 0, 7 and 14. nextDabDistance is
                // left at 21, so spacing continues into the next sample instead of restarting.
                while (nextDabDistance <= end) {
                    // When getPosTan fails, for example on an empty path, the dab falls back to
                    // the sample point itself.
                    if (!measure.getPosTan(nextDabDistance, pos, null)) {
                        pos[0] = x
                        pos[1] = y
                    }
                    drawDab(pos[0], pos[1])
                    nextDabDistance += step
                }
                // Marks that this stroke has stamped, which ACTION_UP checks before merging.
                smoother.hasPrevious = true
            }
        }
        invalidate()
    }

    /** Stamps one brush tip, tinted with the stroke colour, centred on (x, y). */
    private fun drawDab(x: Float, y: Float) {
        // With no tips the call returns at once; a null tip picked at random skips this dab.
        val tips = brushTips
        if (tips.isEmpty()) return
        val tip = tips[random.nextInt(tips.size)] ?: return
        // For size 70, padding 20 and offset 0, x = 200 gives left = 145, and the 110 px tip is
        // centred on 200.
        val left = x - halfBrushSize - brushPadding + brushOffset
        val top = y - halfBrushSize - brushPadding + brushOffset
        // SRC_IN keeps the tip's alpha shape and replaces its colour with savedColor.
        dabPaint.colorFilter = android.graphics.PorterDuffColorFilter(savedColor, PorterDuff.Mode.SRC_IN)
        // Single-stroke brushes get their alpha once at the merge, others on every dab.
        dabPaint.alpha = if (brush!!.isSingleStroke) 255 else (mDrawingAlpha * 255).toInt()
        // The shadow is drawn in the stroke colour, offset by the brush's shadowDx and shadowDy.
        if (hasShadow) {
            dabPaint.setShadowLayer(brush!!.shadowRadius, brush!!.shadowDx, brush!!.shadowDy, savedColor)
        } else {
            dabPaint.clearShadowLayer()
        }
        strokeCanvas.drawBitmap(tip, left, top, dabPaint)
        // The dirty area grows by the whole padded tip rectangle, including its transparent
        // border.
        tempRect.set(left, top, left + tip.width, top + tip.height)
        dirtyRect.union(tempRect)
    }
}
