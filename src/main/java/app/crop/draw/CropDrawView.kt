/*
 * Interactive Android view for cutting out an image by hand. The user erases or restores with a
 * brush, seeds a color-based magic wand, or zooms and pans. onDraw paints the base image and a red
 * stroke overlay through drawMatrix, then draws two ring markers at the finger in view
 * coordinates. onTouchEvent maps each touch into bitmap space and grows quadratic-curve paths. On
 * release it stores the stroke in strokeList and strokePaints and repaints every stored stroke
 * onto overlayBitmap and shapeBitmap. Much of the state lives in the companion object and is
 * shared by every instance, so setBitmap must run before the view is drawn, touched or focused.
 */
package app.crop.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import android.util.Log
import android.view.MotionEvent
import android.view.View

import app.autocut.SegmentationResultListener
import model.PathEntry
import app.resources2.DrawableIds
import app.resources2.ResourceIds

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Holds the in-progress paths, stored strokes, transform matrices and pixel history that the touch
 * handler and onDraw share. The lateinit fields are created in setBitmap.
 */
class CropDrawView : View {
    /**
     * Canvas over overlayBitmap. onSizeChanged replaces it together with a fresh overlay, so no
     * reference to it should be kept elsewhere.
     */
    lateinit var drawCanvas: Canvas

    /**
     * drawPath collects a restoring (mode 1) stroke and erasePath an erasing (mode 0) stroke.
     * allPath and maskPath receive the same segments in either mode. ACTION_UP swaps all four for
     * new Path objects, so stored PathEntry items keep their own paths.
     */
    lateinit var drawPath: Path
    lateinit var erasePath: Path
    lateinit var allPath: Path
    lateinit var maskPath: Path
    lateinit var bitmapPaint: Paint
    /**
     * Paint used on the overlay. initPaints rebuilds it: CLEAR with a transparent color in erase
     * mode, or SRC with red at alpha 150 otherwise. Stored strokes hold this object by reference.
     */
    lateinit var strokePaint: Paint
    /**
     * Its width follows setBrushSize and also setEraseOffset, which sets it to the raw slider
     * value.
     */
    lateinit var innerPaint: Paint
    /**
     * Runs parallel to strokeList with matching indices. It keeps the paint used on maskCanvas,
     * which is strokePaint for erase strokes and the opaque previewPaint for restore strokes.
     */
    lateinit var strokePaints: ArrayList<PathEntry>

    lateinit var maskPaint: Paint

    lateinit var outlinePaint: Paint

    /**
     * Only restore strokes are appended here, at ACTION_UP in mode 1.
     */
    lateinit var pathList: ArrayList<Path>

    /**
     * Every finished brush stroke, paired with the paint it was drawn with on the overlay, in
     * drawing order. Its size drives canUndo, and canCrop scans its paint colors.
     */
    lateinit var strokeList: ArrayList<PathEntry>
    /**
     * Last point, in bitmap space, that was added to the current path. It moves only when the
     * finger travels at least 4 px on one axis.
     */
    var lastX = 0f
    var lastY = 0f

    lateinit var ringPaint: Paint

    /**
     * The click and start listeners are cast to SegmentationResultListener in onTouchEvent, so any
     * other implementation fails with ClassCastException there.
     */
    var drawStartListener: OnDrawStartListener? = null
    var drawClickListener: OnDrawClickListener? = null
    @JvmField
    var redoListener: OnRedoStartListener? = null

    /**
     * Same size as the image and drawn through drawMatrix, so brush strokes line up with the image
     * at any zoom or pan.
     */
    lateinit var overlayBitmap: Bitmap
    lateinit var maskCanvas: Canvas
    /**
     * Target of maskCanvas. onDraw never draws it. Its size sets the size of whiteBitmap and
     * newBitmap.
     */
    lateinit var shapeBitmap: Bitmap

    /**
     * Image size in bitmap pixels. setZoom and the pan clamping multiply it by the matrix scale to
     * get the on-screen extent.
     */
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    /**
     * Raw view coordinates of the last ACTION_DOWN.
     */
    lateinit var pressPoint: PointF
    /**
     * Scale focus in view coordinates. A two-finger press sets it to the fingers' midpoint, and
     * setZoom sets it on its first call after a pan.
     */
    lateinit var pivot: PointF
    /**
     * View position of the ring marker. centerY is kept apart because onDraw positions both rings
     * from the raw finger y rather than the offset-adjusted center.y.
     */
    lateinit var center: PointF
    var centerY = 0f

    /**
     * Opaque red brush that restore strokes are drawn with on maskCanvas. Its width tracks
     * brushSize.
     */
    lateinit var previewPaint: Paint

    /**
     * Snapshot of drawMatrix taken when a gesture starts. A pinch in zoom mode resets drawMatrix
     * back to it.
     */
    lateinit var startMatrix: Matrix
    /**
     * Maps bitmap pixels to view pixels. It is used both to draw the layers and, in reverse, to
     * turn touch points into bitmap coordinates.
     */
    lateinit var drawMatrix: Matrix
    /**
     * Receives every pan translation but no scaling. setZoom rebuilds drawMatrix from it before
     * scaling, so zoom factors do not compound.
     */
    lateinit var savedMatrix: Matrix
    /**
     * Last raw finger position during a pan. When both of its coordinates are nonzero, setZoom
     * uses it as the pivot.
     */
    lateinit var lastTouch: PointF
    /**
     * The unmodified source image. basePixels holds its pixels for the magic wand.
     */
    lateinit var baseBitmap: Bitmap

    /**
     * canRedo reports on its size.
     */
    lateinit var redoList: ArrayList<Any>

    /**
     * Log tag, set in setBitmap and null before that.
     */
    @JvmField
    var tag: String? = null

    /**
     * Set to the image size in setBitmap rather than the laid-out view size. Zoom and pan clamp
     * against this area.
     */
    var viewWidth = 0
    var viewHeight = 0
    /**
     * pixelHistory keeps snapshots of clippedBitmap and maskHistory keeps snapshots of the
     * overlay, both at the same indices. saveState adds one pair per magic wand use.
     */
    var pixelHistory: ArrayList<IntArray>? = null
    var maskHistory: ArrayList<IntArray>? = null
    /**
     * Bitmap-space seed point of the magic wand.
     */
    lateinit var magicPoint: PointF
    /**
     * ARGB pixels of the base image, row-major with a stride of the image width. The wand reads
     * seed and candidate colors from here.
     */
    lateinit var basePixels: IntArray
    /**
     * The wand reads each entry's alpha as stroke coverage. resetPixels refills it after every
     * wand use.
     */
    lateinit var maskPixels: IntArray
    /**
     * Per-channel color tolerance of the wand. A channel matches only when its difference is
     * strictly below this value, so 0 matches nothing.
     */
    @set:JvmName("setMagicThresholdValue")
    var magicThreshold = 0
    /**
     * Half-width of the square the wand scans around the seed. With 0 the scan range is empty.
     */
    var magicRadius = 0

    /**
     * Ring drawn around the brush point, scaled to brushSize + 5 px square.
     */
    lateinit var ringBitmap: Bitmap

    /**
     * Fixed 20 x 20 marker drawn at the raw finger position.
     */
    lateinit var selectedRingBitmap: Bitmap

    // 0: none, 1: drag, 2: pinch zoom
    var touchMode = 0

    /**
     * Set by the first setZoom call so that the pivot is chosen once. Each pan move clears it, so
     * the next setZoom picks a new pivot.
     */
    var zoomStarted = false

    /**
     * Every bitmap-space touch point outside zoom mode is appended here. In the shown code these
     * lists are only ever added to.
     */
    lateinit var xPoints: ArrayList<Float>
    lateinit var yPoints: ArrayList<Float>


    /**
     * Takes only a Context, so the view is built in code and setBitmap has to follow.
     */
    constructor(context: Context?) : super(context)

    /**
     * Sets the image to cut out (already scaled to width x height, its size on screen) and builds
     * what the drawing works on: the image and its pixels, the red overlay the strokes are drawn
     * into (overlayBitmap through drawCanvas), the shape of the strokes (shapeBitmap through
     * maskCanvas), the working copy of the image (clippedBitmap), the stroke lists, the undo
     * history, the matrices and the paints of the current mode. Returns this view.
     */
    fun setBitmap(context: Context, bitmap: Bitmap, width: Int, height: Int): CropDrawView {
        tag = "CropDrawView"
        imageWidth = width
        imageHeight = height
        viewWidth = width
        viewHeight = height
        baseBitmap = bitmap
        // getPixels uses width as the stride and reads a width x height area, so the bitmap must
        // be at least that size or the call throws.
        basePixels = IntArray(width * height)
        bitmap.getPixels(basePixels, 0, width, 0, 0, width, height)
        maskPixels = IntArray(width * height)
        // clippedBitmap lives in the companion, so a later setBitmap on any instance replaces the
        // working copy seen by all of them.
        clippedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        clippedCanvas = Canvas(clippedBitmap)
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawCanvas = Canvas(overlayBitmap)
        shapeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(shapeBitmap)
        drawPath = Path()
        erasePath = Path()
        allPath = Path()
        maskPath = Path()
        pathList = ArrayList()
        strokeList = ArrayList()
        strokePaints = ArrayList()
        redoList = ArrayList()
        xPoints = ArrayList()
        yPoints = ArrayList()
        // New, empty history with stackIndex at -1. The first saveState then stores index 0.
        pixelHistory = ArrayList()
        maskHistory = ArrayList()
        stackIndex = -1
        bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = brushSize.toFloat() }
        outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = brushSize.toFloat() }
        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = brushSize.toFloat() }
        pressPoint = PointF()
        pivot = PointF()
        lastTouch = PointF()
        magicPoint = PointF()
        // Puts the rings in the middle of the image until onSizeChanged or onWindowFocusChanged
        // moves them to the view's middle.
        center = PointF(width / 2f, height / 2f)
        centerY = center.y
        startMatrix = Matrix()
        drawMatrix = Matrix()
        savedMatrix = Matrix()
        // Uses the companion's mode, so the tool chosen on an earlier view carries over. This call
        // also loads the ring bitmaps and builds strokePaint and previewPaint.
        switchMode(mode)
        return this
    }

    /** Picks the tool: 0 erase, 1 draw (unerase), 3 magic wand, 4 zoom and pan. */
    fun setDrawMode(drawMode: Int) = switchMode(drawMode)

    /**
     * Builds a new bitmap of shapeBitmap's size and replays every stored stroke in order, each
     * paint set briefly to opaque black and then restored. Restore strokes (SRC) paint black.
     * Erase strokes keep their CLEAR mode and wipe earlier black where they cross, so the result
     * is the kept shape in black on transparent.
     */
    val whiteBitmap: Bitmap
        get() {
            val newBitmap: Bitmap = Bitmap.createBitmap(
                shapeBitmap.width, shapeBitmap
                    .height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(newBitmap)
            for (i in strokeList.indices) {
                val oldColor: Int = strokeList.get(i).paint.getColor()
                val oldAlpha: Int = strokeList.get(i).paint.getAlpha()
                strokeList.get(i).paint.setAlpha(255)
                strokeList.get(i).paint.setColor(Color.BLACK)
                canvas.drawPath(strokeList.get(i).path, strokeList.get(i).paint)
                strokeList.get(i).paint.setColor(oldColor)
                strokeList.get(i).paint.setAlpha(oldAlpha)
            }


            return newBitmap
        }
    /**
     * Same steps and output as whiteBitmap: the stored strokes replayed in opaque black onto a new
     * bitmap the size of shapeBitmap.
     */
    val newBitmap: Bitmap
        get() {
            val newBitmap: Bitmap = Bitmap.createBitmap(
                shapeBitmap.width, shapeBitmap
                    .height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(newBitmap)
            for (i in strokeList.indices) {
                val oldColor: Int = strokeList.get(i).paint.getColor()
                val oldAlpha: Int = strokeList.get(i).paint.getAlpha()
                strokeList.get(i).paint.setAlpha(255)
                strokeList.get(i).paint.setColor(Color.BLACK)
                canvas.drawPath(strokeList.get(i).path, strokeList.get(i).paint)
                strokeList.get(i).paint.setColor(oldColor)
                strokeList.get(i).paint.setAlpha(oldAlpha)
            }


            return newBitmap
        }

    /**
     * True when redoList holds at least one entry.
     */
    fun canRedo(): Boolean {
        Log.e(tag, "checkRedoEnable: " + redoList.size)
        return (redoList.size > 0)
    }

    /**
     * Undo availability follows the number of finished brush strokes, not pixelHistory. ACTION_UP
     * uses it to dim or light the undo button.
     */
    fun canUndo(): Boolean {
        Log.e(tag, "checkRedoEnable: " + strokeList.size)
        return (strokeList.size > 0)
    }

    /**
     * Erase strokes carry Color.TRANSPARENT (0) and restore strokes red, so this is true once any
     * restore stroke exists. For example, strokes [erase, erase] give false and [erase, restore]
     * give true.
     */
    fun canCrop(): Boolean {
        Log.d(tag, "canCrop:" + strokeList.size)
        for (i in strokeList.indices) {
            Log.d(tag, "canCrop: ")
            if (strokeList.get(i).paint.getColor() != 0

            ) return true
        }
        return false
    }

    /**
     * Reads the companion value, which is shared by all instances.
     */
    fun getMode(): Int {
        return mode
    }

    /**
     * Stores the tool in the companion and drops any in-progress paths. For brush modes it reloads
     * both ring bitmaps, then rebuilds the paints and redraws. If a step throws, the exception is
     * printed and the steps already done, including the mode change, stay in effect.
     */
    fun switchMode(iMode: Int) {
        try {
            mode = iMode
            resetPaths()
            if (mode == 0 || mode == 1) {
                Log.d(
                    tag,
                    "switchMode: " + (brushSize / 2)
                )
                // Keeps the brush at least 2 px wide for brush tools; for example, 1 becomes 3 and
                // 0 becomes 2.
                if ((brushSize <= 1)) {
                    brushSize += 2
                }
                val ring: Bitmap = BitmapFactory.decodeResource(
                    getResources(),
                    DrawableIds.ic_ring
                )
                // The ring is sized to the brush plus 5 px, so a 50 px brush gives a 55 x 55 ring.
                ringBitmap = Bitmap.createScaledBitmap(
                    ring,
                    (brushSize + 5),
                    (brushSize + 5),
                    false
                )
                val ringSelect: Bitmap = BitmapFactory.decodeResource(
                    getResources(),
                    DrawableIds.ic_ring_select
                )
                selectedRingBitmap = Bitmap.createScaledBitmap(
                    ringSelect,
                    20,
                    20,
                    false
                )


                Log.d(
                    tag,
                    "switchMode: stroke Width:" + brushSize
                )
            }
            Log.d(
                tag,
                "switchMode: Unerase:" + (mode == 1) + "Erase:" + (mode == 0)
            )
            initPaints()
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears only the four in-progress paths. Stored strokes are untouched because ACTION_UP
     * already swapped in new Path objects.
     */
    fun resetPaths() {
        erasePath.reset()
        drawPath.reset()
        allPath.reset()
        maskPath.reset()
    }

    /**
     * Creates new Paint objects on each call. PathEntry items stored earlier keep the old objects
     * and their settings, so switching tools or sizes does not restyle past strokes.
     */
    fun initPaints() {
        strokePaint = Paint()

        strokePaint.setAntiAlias(true)
        strokePaint.setDither(true)
        strokePaint.setStyle(Paint.Style.STROKE)
        strokePaint.setStrokeJoin(Paint.Join.ROUND)
        strokePaint.setStrokeCap(Paint.Cap.ROUND)
        strokePaint.setStrokeWidth(brushSize.toFloat())


        previewPaint = Paint()
        previewPaint.setAntiAlias(true)
        previewPaint.setDither(true)
        // CLEAR wipes overlay pixels under the stroke whatever the paint color. SRC in the other
        // branch replaces pixels with red at alpha 150 instead of blending with what is there.
        if (mode == 0) {
            strokePaint.setXfermode(null)
            strokePaint.setXfermode(
                PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            )
            strokePaint.setColor(Color.TRANSPARENT)
            previewPaint.setColor(Color.RED)
            previewPaint.setStyle(Paint.Style.STROKE)
            previewPaint.setStrokeJoin(Paint.Join.ROUND)
            previewPaint.setStrokeCap(Paint.Cap.ROUND)
            previewPaint.setStrokeWidth(brushSize.toFloat())
        } else {
            strokePaint.setXfermode(
                PorterDuffXfermode(PorterDuff.Mode.SRC)
            )
            strokePaint.setColor(Color.RED)
            strokePaint.setAlpha(150)
            previewPaint.setColor(Color.RED)
            previewPaint.setStyle(Paint.Style.STROKE)
            previewPaint.setStrokeJoin(Paint.Join.ROUND)
            previewPaint.setStrokeCap(Paint.Cap.ROUND)
            previewPaint.setStrokeWidth(brushSize.toFloat())
        }
    }

    /**
     * Layer order matters: the base image goes first, then the stroke overlay through the same
     * matrix. The rings are drawn last in view coordinates, so they do not scale with zoom.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Filtering smooths the base image when drawMatrix scales it.
        canvas.drawBitmap(baseBitmap, drawMatrix, bitmapPaint)


        canvas.drawBitmap(overlayBitmap, drawMatrix, null)


        // The rings show in modes 0, 1 and 2 and are hidden for the wand and zoom tools.
        if (mode == 2 || mode == 0 || mode == 1) {
            Log.d(tag, "onDraw: hjgbku")
            ringBitmap.let {
                // The brush ring is centered eraseOffset pixels above the finger, matching the
                // point the brush paints. For example, a finger at y 600 with an offset of 30
                // centers the ring at y 570.
                canvas.drawBitmap(
                    it,
                    center.x - (it.width / 2),
                    centerY - (it.height / 2) - eraseOffset,
                    bitmapPaint
                )
            }
            selectedRingBitmap.let {
                canvas.drawBitmap(
                    it,
                    center.x - (it.width / 2),
                    centerY - (it.height / 2),
                    bitmapPaint
                )
            }
            Log.d(tag, "onDraw: " + center.x + " + " + center.y)
        }
    }


    /**
     * Moves the rings to the view's middle and swaps in an empty overlay of image size. Strokes
     * painted on the old overlay vanish until the next ACTION_UP replays strokeList. Before
     * setBitmap, center is uninitialized and the exception is caught.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            center.x = (w / 2).toFloat()
            center.y = (h / 2).toFloat()
            centerY = center.y
            val dstRect = Rect(
                0,
                0,
                w,
                h
            )
            overlayBitmap = Bitmap.createBitmap(
                imageWidth,
                imageHeight,
                Bitmap.Config.ARGB_8888
            )
            drawCanvas = Canvas(overlayBitmap)
        } catch (e: Exception) {
        }
    }

    /**
     * Recenters the rings on each focus change. It uses center without a guard, so setBitmap must
     * run first.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        center.x = (getWidth() / 2).toFloat()
        center.y = (getHeight() / 2).toFloat()
        centerY = center.y
        invalidate()
    }

    /**
     * Fills maskPixels from clippedBitmap and then from overlayBitmap at the same offsets, so the
     * overlay's pixels are what remain. Both reads use clippedBitmap's size, so all three must
     * match the image size.
     */
    fun resetPixels() {
        clippedBitmap.getPixels(
            maskPixels, 0,
            clippedBitmap.width, 0, 0,
            clippedBitmap.width, clippedBitmap.height
        )
        overlayBitmap.getPixels(
            maskPixels, 0,
            clippedBitmap.width, 0, 0,
            clippedBitmap.width, clippedBitmap.height
        )
    }

    /**
     * initPaints runs before brushSize changes, so the new paints first get the old width and the
     * calls below then set n. Earlier strokes keep their own paints and widths. Unlike switchMode,
     * there is no minimum here; a size that makes n + 5 non-positive makes createScaledBitmap
     * throw, which is caught.
     */
    fun setBrushSize(n: Int) {
        try {
            System.gc()
            initPaints()
            brushSize = n
            strokePaint.setStrokeWidth(brushSize.toFloat())
            previewPaint.setStrokeWidth(brushSize.toFloat())
            innerPaint.setStrokeWidth(n.toFloat())
            outlinePaint.setStrokeWidth(n.toFloat())
            ringPaint.setStrokeWidth(n.toFloat())
            val ring: Bitmap = BitmapFactory.decodeResource(
                getResources(),
                DrawableIds.ic_ring
            )
            // The ring tracks the brush, so n = 30 gives a 35 x 35 ring.
            ringBitmap = Bitmap.createScaledBitmap(ring, n + 5, n + 5, false)
            Log.d(
                tag,
                "switchMode: stroke Width1:" + brushSize
            )
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only logs and defers to the default dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        Log.d(tag, "dispatchTouchEvent: true")
        return super.dispatchTouchEvent(event)
    }

    /**
     * Turns a slider value centered on 50 into a vertical brush offset of 3 px per step: 60 gives
     * 30 (the brush sits 30 px above the finger), 40 gives -30 and 50 gives 0. It also sets
     * innerPaint and outlinePaint to the raw value and drops any in-progress path.
     */
    fun setEraseOffset(value: Int) {
        innerPaint.setStrokeWidth(value.toFloat())
        outlinePaint.setStrokeWidth(value.toFloat())
        Log.d(tag, "setEraseOffset: $value")
        if (value == 50) eraseOffset = 0
        else if (value > 50) {
            eraseOffset = (value - 50) * 3
        } else {
            eraseOffset = -((50 - value) * 3)
        }



        Log.d(
            tag,
            "setEraseOffset: Value:" + pivot.x + "," + pivot.y
        )
        erasePath.reset()
        resetPaths()
        invalidate()
    }

    /**
     * Explicit setter for magicThreshold. The property's own setter is renamed for the JVM so the
     * two do not clash as setMagicThreshold(int).
     */
    fun setMagicThreshold(v: Int) {
        magicThreshold = v
    }

    /**
     * Registers the listener whose activity ACTION_DOWN checks for a pending size selection.
     */
    fun setOnDrawClickListener(drawClickListener: OnDrawClickListener?) {
        this.drawClickListener = drawClickListener
    }

    fun setOnDrawStartListener(drawStartListener: OnDrawStartListener?) {
        this.drawStartListener = drawStartListener
    }

    fun setOnRedoStartListener(redoListener: OnRedoStartListener?) {
        this.redoListener = redoListener
    }

    /**
     * Applies an absolute zoom of f on top of savedMatrix, so the result does not depend on the
     * previous zoom. f = 0 becomes 0.1. The image is then pushed back so its scaled right and
     * bottom edges reach the viewWidth x viewHeight area and its left and top edges do not pass 0.
     */
    fun setZoom(f: Float) {
        var f = f
        if (f == 0f) {
            f = 0.1f
        }
        Log.d(tag, "setZoom: " + zoomStarted)
        val height: Int = viewHeight
        val px: PointF = pivot
        val height2: Int = viewWidth
        val drawBm = drawMatrix
        // The first call after a pan takes the pivot from lastTouch, or from the area's middle
        // when lastTouch has a zero coordinate. Later calls reuse that pivot until the next pan
        // move.
        if (!zoomStarted) {
            zoomStarted = true
            startMatrix.set(
                drawMatrix
            )
            if (lastTouch.x != 0f && lastTouch.y != 0f) {
                // Kotlin's indexed assignment calls PointF.set(x, y), so this moves the pivot to
                // lastTouch.
                px[lastTouch.x] = lastTouch.y
            } else px.set((height2 / 2).toFloat(), (height / 2).toFloat())
        }
        Log.d(tag, "scale:" + zoomScale + "s:" + f)
        drawBm.set(savedMatrix)
        zoomScale = f
        Log.d(
            tag,
            "scalevalue: $zoomScale"
        )
        // Example: image and area both 1000 wide, savedMatrix panned by -300 in x, f = 2 and pivot
        // x = 500 give transX = -1100 and rw = 2000. The right edge lands at 900, so the next
        // check shifts the image right by 100.
        drawBm.postScale(zoomScale, zoomScale, px.x, px.y)
        val matrixValues = FloatArray(9)
        // The checks below all read these values, captured before any correcting translation is
        // applied.
        drawBm.getValues(matrixValues)
        val rw = matrixValues[Matrix.MSCALE_X] * imageWidth
        val rh = matrixValues[Matrix.MSCALE_Y] * imageHeight
        Log.d(
            tag, "setZoom: we:" + (rw + matrixValues[Matrix.MTRANS_X]) +
                    "bmWidth:" + height2
        )
        if (rw + matrixValues[Matrix.MTRANS_X] < height2) {
            Log.d(tag, "setZoom: 123")
            drawBm.postTranslate(
                height2 - rw - matrixValues[Matrix.MTRANS_X], 0f
            )
        }
        if (matrixValues[Matrix.MTRANS_X] > 0) {
            drawBm.postTranslate(
                -matrixValues[Matrix.MTRANS_X],
                0f
            )
        }
        if (rh + matrixValues[Matrix.MTRANS_Y] < height) {
            Log.d(tag, "setZoom: 123")
            drawBm.postTranslate(
                0f,
                height - rh - matrixValues[Matrix.MTRANS_Y]
            )
        }
        if (matrixValues[Matrix.MTRANS_Y] > 0) {
            drawBm.postTranslate(
                0f,
                -matrixValues[Matrix.MTRANS_Y]
            )
        }
        invalidate()
    }

    /**
     * Runs on every touch event and returns true, so the view receives the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val imgWidth = imageWidth
        val imgHeight = imageHeight
        var touchX = event.x
        var touchY = event.y
        Log.d(tag, "onTouchEvent1: X:$touchX" + "Y:" + touchY)
        // Keeps the raw finger y for placing the rings, while touchY may be shifted by the brush
        // offset.
        centerY = event.y
        if (mode == 0 || mode == 1) {
            // A positive offset moves the painted point above the finger, only for the brush
            // tools.
            touchY -= eraseOffset
        }
        if (mode == 3 || mode == 0 || mode == 1) {
            center.x = touchX
            center.y = touchY
        }

        // Map the touch point from view space into bitmap space
        if (mode != 4) {
            val values = FloatArray(9)
            drawMatrix.getValues(values)
            val scalingFactorX = values[Matrix.MSCALE_X]
            Log.d(
                tag, "onTouchEvent: mScalingFactor:" + scalingFactorX
            )
            // Mapping an empty rect at the origin gives the view position of the image's top-left
            // corner. Both axes are divided by the x scale, which assumes uniform scaling; setZoom
            // scales both axes equally. Example: scale 2, corner at (-100, -50) and touch (300,
            // 250) give bitmap point (200, 150).
            val r = RectF()
            drawMatrix.mapRect(r)
            val x = touchX - r.left
            val y = touchY - r.top
            Log.d(tag, "onTouchEvent1: scaley: $y" + "Rect: $r")
            touchX = x / scalingFactorX
            touchY = y / scalingFactorX
            xPoints.add(touchX)
            yPoints.add(touchY)
            Log.d(
                tag,
                "autoBackgraoundTras: View$touchX $touchY"
            )
        }
        Log.d(tag, "onTouchEvent12: X:$touchX" + "Y:" + touchY)

        val action = event.actionMasked
        val strokeArray = strokeList
        val strokeArray1 = strokePaints
        val startMat = startMatrix
        val tempMatrix: Matrix = drawMatrix
        when (action) {

            MotionEvent.ACTION_DOWN -> {
                // Snapshots drawMatrix as the gesture start. touchMode 1 means one finger is down.
                startMat.set(tempMatrix)
                pressPoint.set(event.x, event.y)
                touchMode = 1
                if (drawClickListener != null) {
                    // A touch in the offset tool first switches back to drawing through the activity.
                    if ((drawClickListener as SegmentationResultListener).activity.sizeSelected) {
                        (drawClickListener as SegmentationResultListener).activity
                            .onclickSize(
                                (drawClickListener as SegmentationResultListener).activity.drawView
                            )
                    }
                }

                when (mode) {
                    0, 1 -> {
                        Log.d(
                            tag,
                            "touch_start: " + pathList.size + " " + strokeArray.size + " " + strokeArray1.size
                        )

                        // Reapplies the tool's settings to strokePaint. Earlier strokes of this
                        // tool share this Paint object and receive the same values.
                        if (mode == 0) {
                            strokePaint.setXfermode(null)
                            strokePaint.setXfermode(
                                PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                            )
                            strokePaint.setColor(Color.TRANSPARENT)
                        } else {
                            strokePaint.setXfermode(
                                PorterDuffXfermode(PorterDuff.Mode.SRC)
                            )
                            strokePaint.setColor(Color.RED)
                            strokePaint.setAlpha(150)
                        }
                        // Starts the tool's own path plus allPath and maskPath at the mapped
                        // point. The same point becomes the first curve control.
                        if (mode == 0) {
                            erasePath.moveTo(touchX, touchY)
                            allPath.moveTo(touchX, touchY)
                            maskPath.moveTo(touchX, touchY)
                        } else {
                            drawPath.moveTo(touchX, touchY)
                            allPath.moveTo(touchX, touchY)
                            maskPath.moveTo(touchX, touchY)
                        }
                        lastX = touchX
                        lastY = touchY
                    }
                    // Zoom mode only records the raw finger position, which is the base for pan
                    // deltas.
                    4 -> {
                        lastTouch.x = event.x
                        lastTouch.y = event.y
                    }
                }
                invalidate()
            }

            // A second finger more than 5 px from the first starts a pinch. The pivot becomes the
            // midpoint of the two fingers; for example, (100, 200) and (300, 400) give (200, 300).
            MotionEvent.ACTION_POINTER_DOWN -> if (spacing(
                    event
                ) > 5f
            ) {
                Log.d(tag, "scale = dmeo")
                startMat.set(tempMatrix)
                val midPoint: PointF = pivot
                val x1 = event.getX(0) + event.getX(1)
                val y1 = event.getY(0) + event.getY(1)
                Log.d(tag, "midPoint: $x1 - $y1")
                // Indexed assignment calls PointF.set, so this stores the midpoint.
                midPoint[x1 / 2] = y1 / 2
                touchMode = 2
            }

            MotionEvent.ACTION_MOVE -> {
                Log.d(tag, "touchMode: $touchMode")
                if (touchMode == 1) {
                    when (mode) {
                        // Panning moves drawMatrix and savedMatrix by the raw finger delta, so a
                        // later setZoom starts from the panned position. The branches below then
                        // pull the image back toward the view area.
                        4 -> {
                            val deltaXY = PointF(event.x - lastTouch.x, event.y - lastTouch.y)
                            tempMatrix.postTranslate(deltaXY.x, deltaXY.y)
                            savedMatrix.postTranslate(deltaXY.x, deltaXY.y)
                            val values = FloatArray(9)
                            tempMatrix.getValues(values)

                            val h: Float = imgHeight * values[Matrix.MSCALE_Y]
                            val bmWidth = (imgWidth * values[Matrix.MSCALE_X])
                            Log.d(
                                tag, "onTouchEvent11: matrix:" +
                                        (h - viewHeight) + " + " + (bmWidth - viewWidth) + " " +
                                        imgHeight + " _ " + values[Matrix.MSCALE_Y] * imgWidth + " " + values[Matrix.MTRANS_X] + " " + values[Matrix.MTRANS_Y]
                            )
                            // Keep the panned image inside the view bounds
                            if (values[Matrix.MTRANS_X] < 0 &&
                                values[Matrix.MTRANS_Y] < 0
                            ) {
                                // deltaX and deltaY are how far the scaled image extends past the
                                // view area. Only one axis is corrected per event, vertical first.
                                // Example: h = 1600 with viewHeight 1000 gives deltaY 600, and
                                // transY -650 moves down by 52 to -598.
                                val deltaX = bmWidth - viewWidth
                                val deltaY = h - viewHeight
                                if (deltaY > abs(values[Matrix.MTRANS_Y]) &&
                                    deltaX > abs(values[Matrix.MTRANS_X])
                                ) {
                                    // A zero translation leaves both matrices unchanged when the
                                    // image is still within its overflow on both axes.
                                    tempMatrix.postTranslate(0f, 0f)
                                    savedMatrix.postTranslate(0f, 0f)
                                } else if (deltaY <= abs(values[Matrix.MTRANS_Y])) {
                                    tempMatrix.postTranslate(
                                        0f,
                                        (abs(values[Matrix.MTRANS_Y]) - deltaY) + 2
                                    )
                                    savedMatrix.postTranslate(
                                        0f,
                                        (abs(values[Matrix.MTRANS_Y]) - deltaY) + 2
                                    )
                                } else if (deltaX <= abs(values[Matrix.MTRANS_X])) {
                                    tempMatrix.postTranslate(
                                        (abs(values[Matrix.MTRANS_X]) - deltaX),
                                        0f
                                    )
                                    savedMatrix.postTranslate(
                                        (abs(values[Matrix.MTRANS_X]) - deltaX),
                                        0f
                                    )
                                }
                            } else if (values[Matrix.MTRANS_X] > 0 && values[Matrix.MTRANS_Y] > 0
                            ) {

                                // With both translations positive, the image's top-left corner
                                // snaps back to the view's top-left.
                                tempMatrix.postTranslate(
                                    -values[Matrix.MTRANS_X],
                                    -values[Matrix.MTRANS_Y]
                                )
                                savedMatrix.postTranslate(
                                    -values[Matrix.MTRANS_X],
                                    -values[Matrix.MTRANS_Y]
                                )
                            } else if (values[Matrix.MTRANS_X] < 0 || values[Matrix.MTRANS_Y] < 0
                            ) {
                                // Only one translation is negative here. With x negative and still
                                // within the horizontal overflow, the y translation is zeroed and
                                // x moves by deltaXY.x. Otherwise x is pulled back by the excess.
                                if (values[Matrix.MTRANS_X] < 0) {
                                    val matrixX = bmWidth - viewWidth

                                    if (matrixX >= abs(values[Matrix.MTRANS_X])) {
                                        tempMatrix.postTranslate(
                                            deltaXY.x,-values[Matrix.MTRANS_Y])
                                        savedMatrix.postTranslate(
                                            deltaXY.x,-values[Matrix.MTRANS_Y])
                                    } else {
                                        val extraSpace =
                                            (abs(values[Matrix.MTRANS_X]) - matrixX)
                                        tempMatrix.postTranslate(extraSpace, -values[Matrix.MTRANS_Y])
                                        savedMatrix.postTranslate(extraSpace,-values[Matrix.MTRANS_Y])
                                    }
                                } else {
                                    // The vertical counterpart of the branch above: y stays within
                                    // the vertical overflow or is pulled back by the excess, and
                                    // the x translation is zeroed.
                                    val matrixY = h - viewHeight

                                    if (matrixY >= abs(values[Matrix.MTRANS_Y])) {
                                        tempMatrix.postTranslate(-values[Matrix.MTRANS_X], deltaXY.y)
                                        savedMatrix.postTranslate(
                                            -values[Matrix.MTRANS_X],
                                            deltaXY.y
                                        )
                                    } else {
                                        val extraCount =
                                            (abs(values[Matrix.MTRANS_Y]) - matrixY)
                                        tempMatrix.postTranslate(
                                            -values[Matrix.MTRANS_X],



                                            extraCount
                                        )
                                        savedMatrix.postTranslate(
                                            -values[Matrix.MTRANS_X],
                                            extraCount
                                        )
                                    }
                                }
                            } else {
                                Log.d(tag, "onTouchEvent: ELSE ELSE")
                            }
                            // Makes the next delta relative to this event, and makes the next
                            // setZoom pick its pivot from here.
                            lastTouch.x = event.x
                            lastTouch.y = event.y
                            zoomStarted = false
                            Log.d(
                                tag,
                                "onTouchEvent11: height:$viewHeight $viewHeight"
                            )

                            Log.e(
                                "qwerty", "X== " + event.x + "_" + lastTouch.x + " == " +
                                        event.y + "_" + lastTouch.y
                            )
                        }
                        // Moves shorter than 4 px in bitmap space on both axes are ignored.
                        // Otherwise a quadratic curve runs with the last point as control and the
                        // midpoint as end. Example: last (100, 100) and touch (110, 104) add a
                        // curve ending at (105, 102).
                        0, 1 -> {
                            val dx = abs(touchX - lastX)
                            val dy = abs(touchY - lastY)
                            if (dx >= 4f || dy >= 4f) {
                                if (mode == 0) {
                                    erasePath.quadTo(
                                        lastX,
                                        lastY,
                                        (touchX + lastX) / 2,
                                        (touchY + lastY) / 2
                                    )
                                    allPath.quadTo(
                                        lastX,
                                        lastY,
                                        (touchX + lastX) / 2,
                                        (touchY + lastY) / 2
                                    )
                                    maskPath.quadTo(
                                        lastX,
                                        lastY,
                                        (touchX + lastX) / 2,
                                        (touchY + lastY) / 2
                                    )
                                } else {
                                    drawPath.quadTo(
                                        lastX,
                                        lastY, (touchX + lastX) / 2,
                                        (touchY + lastY) / 2
                                    )
                                    allPath.quadTo(
                                        lastX,
                                        lastY,
                                        (touchX + lastX) / 2,
                                        (touchY + lastY) / 2
                                    )
                                    maskPath.quadTo(
                                        lastX,
                                        lastY,
                                        (touchX + lastX) / 2,
                                        (touchY + lastY) / 2
                                    )
                                }
                                lastX = touchX
                                lastY = touchY
                            }
                            // The whole growing path is redrawn on every move. With SRC or CLEAR,
                            // redrawing the same area writes the same pixels again, so alpha does
                            // not build up along the stroke.
                            if (mode == 1) {
                                drawCanvas.drawPath(drawPath, strokePaint)
                                maskCanvas.drawPath(drawPath, previewPaint)
                                Log.d(
                                    tag,
                                    "onDraw: mPathLis" + strokeArray.size
                                )
                            } else {
                                // Erasing clears under the path on both the overlay and the shape
                                // bitmap.
                                drawCanvas.drawPath(erasePath, strokePaint)
                                maskCanvas.drawPath(erasePath, strokePaint)
                                Log.d(
                                    tag,
                                    "onDraw: mPathLis" + strokeArray.size
                                )
                            }
                        }
                        // During a move the wand only tracks the point; the fill runs on release.
                        3 -> {
                            magicPoint.x = touchX
                            magicPoint.y = touchY
                        }
                    }
                    invalidate()
                } else if (touchMode == 2) {
                    if (mode == 4) {
                        if (spacing(event) > 5f) {
                            tempMatrix.set(startMat)
                            Log.d(
                                tag,
                                "scale =$zoomScale"
                            )
                        }
                        val values = FloatArray(9)
                        tempMatrix.getValues(values)
                        val scaleX = values[Matrix.MSCALE_X]
                        val scaley = values[Matrix.MSCALE_Y]
                        // height and width are the view's laid-out size here. With positive sizes,
                        // this is true when either scale is below 1, and drawMatrix is then
                        // rebuilt at scale 1 from savedMatrix, which holds pans only.
                        if (height > height * scaley || width > width * scaleX) {
                            Log.d(tag, "resetZoom: ")
                            tempMatrix.set(savedMatrix)
                            zoomScale = 1f
                            tempMatrix.postScale(zoomScale, zoomScale, pivot.x, pivot.y)
                            invalidate()
                            Log.d(
                                tag,
                                "onTouchEvent: " + zoomScale + "    " + height * scaley + "    " +
                                        width * scaleX
                            )
                        }
                        invalidate()

                    }
                }
            }
            // After a finger lifts, touchMode 0 makes further moves do nothing until the next
            // press.
            MotionEvent.ACTION_POINTER_UP -> {
                touchMode = 0
                Log.d(tag, "mode=NONE")
            }

            MotionEvent.ACTION_UP -> {
                when (mode) {
                    0, 1 -> {
                        if (mode == 0) {
                            // Ends the stroke at the last accepted point. The paired paint decides
                            // how it is replayed on each canvas.
                            erasePath.lineTo(lastX, lastY)
                            allPath.lineTo(lastX, lastY)
                            strokeArray.add(
                                PathEntry(
                                    erasePath,
                                    strokePaint
                                )
                            )

                            strokeArray1.add(PathEntry(erasePath, strokePaint))
                        } else {
                            drawPath.lineTo(lastX, lastY)
                            allPath.lineTo(lastX, lastY)
                            // Only restore strokes enter pathList. In both branches strokeList and
                            // strokePaints grow together, which keeps their indices aligned.
                            pathList.add(drawPath)

                            strokeArray.add(PathEntry(drawPath, strokePaint))
                            strokeArray1.add(PathEntry(drawPath, previewPaint))
                        }
                        // New Path objects must be swapped in before resetPaths runs at the end of
                        // ACTION_UP; otherwise the stroke just stored would be emptied.
                        erasePath = Path()
                        drawPath = Path()
                        allPath = Path()
                        maskPath = Path()
                        // The overlay is cleared and rebuilt from strokeList in order, so it
                        // always equals a replay of the stored strokes. maskCanvas is not cleared
                        // and receives them again on top.
                        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        if (mode == 0) {

                            drawCanvas.drawPath(erasePath, strokePaint)

                            maskCanvas.drawPath(erasePath, strokePaint)

                            Log.d(
                                tag,
                                "onDraw: mPathLis" + strokeArray.size
                            )
                            try {
                                // Indexes strokePaints with strokeList's indices. A size mismatch
                                // throws, the exception is caught, and the replay stops there.
                                for (i in strokeArray.indices) {
                                    drawCanvas.drawPath(strokeArray[i].path, strokeArray[i].paint)
                                    maskCanvas.drawPath(strokeArray1[i].path, strokeArray1[i].paint)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            drawCanvas.drawPath(drawPath, strokePaint)
                            maskCanvas.drawPath(drawPath, previewPaint)
                            Log.d(
                                tag,
                                "onDraw: mPathLis" + strokeArray.size
                            )
                            try {
                                for (i in strokeArray.indices) {
                                    drawCanvas.drawPath(strokeArray[i].path, strokeArray[i].paint)
                                    maskCanvas.drawPath(strokeArray1[i].path, strokeArray1[i].paint)
                                }
                            } catch (e: Exception) {
                                e.getStackTrace()
                            }
                        }
                        Log.d(tag, "add to stack")
                        // The undo button is fully opaque when canUndo is true and dimmed to 0.6
                        // otherwise.
                        if (drawStartListener != null) {
                            val activity = (drawStartListener as SegmentationResultListener).activity
                            val drawView = activity.drawView!!
                            if (drawView.canUndo()) {
                                Log.d("EditImageActivity", "alpha: alpha 1")
                                activity.findViewById<View>(ResourceIds.undo).alpha = 1.0f
                            } else {
                                activity.findViewById<View>(ResourceIds.undo).alpha = 0.6f
                            }
                        }
                    }
                    3 -> {
                        // Magic wand: keep or clear pixels near the touch point by color similarity
                        magicPoint.x = touchX
                        magicPoint.y = touchY
                        val width = clippedBitmap.width
                        val height = clippedBitmap.height
                        if (magicPoint != null) {
                            // Works on a copy of the current cutout's pixels, which are written
                            // back in one call.
                            val newMask = IntArray(clippedBitmap.width * clippedBitmap.height)
                            clippedBitmap.getPixels(
                                newMask,
                                0,
                                clippedBitmap.width,
                                0,
                                0,
                                clippedBitmap.width,
                                clippedBitmap.height
                            )
                            val x1: Int = magicPoint.x.toInt()
                            val y1 = magicPoint.y.toInt()
                            // A seed outside the bitmap leaves the cutout unchanged, but a history
                            // snapshot is still saved below.
                            if (x1 < width && x1 >= 0 && y1 < height && y1 >= 0) {
                                // The seed color comes from the original image, not the cutout.
                                // This requires basePixels and clippedBitmap to share the same
                                // width.
                                val color = basePixels[width * y1 + x1]
                                val r = color shr 16 and 255
                                val g = color shr 8 and 255
                                val b = color and 255
                                // Scans a square from x1 - radius up to, but not including, x1 +
                                // radius, clamped to the bitmap. Example: width 1000, x1 = 980 and
                                // radius 50 give columns 930 to 999.
                                var start_x = x1 - magicRadius
                                if (start_x < 0) start_x = 0
                                var end_x = x1 + magicRadius
                                if (end_x > width) end_x = width
                                var start_y = y1 - magicRadius
                                if (start_y < 0) start_y = 0
                                var end_y = y1 + magicRadius
                                if (end_y > height) end_y = height
                                // Pixels that are transparent in the cutout come back from the
                                // base image when every channel is within the threshold. Visible
                                // pixels that carry no stroke alpha are cleared when any channel
                                // is at or beyond it. Example: seed (200, 100, 50) with threshold
                                // 20 matches (210, 95, 65); (230, 100, 50) does not.
                                for (y in start_y until end_y) for (x in start_x until end_x) {
                                    val pos = width * y + x
                                    val maskVal = newMask[pos] shr 24 and 255
                                    val strokeVal = maskPixels[pos] shr 24 and 255
                                    if (maskVal == 0) {
                                        val pixel = basePixels[pos]
                                        val alpha = pixel shr 24 and 255
                                        val rX = pixel shr 16 and 255
                                        val gX = pixel shr 8 and 255
                                        val bX = pixel and 255
                                        if ((abs(rX - r) < magicThreshold &&
                                                    (abs(gX - g) < magicThreshold) &&
                                                    (abs(bX - b) < magicThreshold))
                                        ) {
                                            // Rebuilds the base pixel from its four channels, so
                                            // the restored value equals basePixels[pos].
                                            newMask[pos] = alpha shl 24 or
                                                    (rX shl 16) or (gX shl 8) or bX
                                        }
                                    } else {
                                        if (maskVal > 0) {
                                            if (strokeVal == 0) {
                                                val pixel = basePixels[pos]
                                                if ((abs(((pixel shr 16) and 255) - r)
                                                            >= magicThreshold) ||
                                                    (abs(((pixel shr 8) and 255) - g)
                                                            >= magicThreshold) ||
                                                    (abs((pixel and 255) - b) >= magicThreshold)
                                                ) newMask[pos] = 0
                                            }
                                        }
                                    }
                                }


                                clippedBitmap.setPixels(
                                    newMask,
                                    0,
                                    width,
                                    0,
                                    0,
                                    width,
                                    height
                                )
                            }
                        }
                        // Each snapshot holds two arrays of width x height ints, about 8 MB for a
                        // 1000 x 1000 image. If memory runs out, the wand result stays but no
                        // history entry is added.
                        try {
                            saveState()
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                        }

                        // Refreshes maskPixels so the next wand use sees the current overlay.
                        resetPixels()
                    }
                }
                invalidate()
                // Clears in-progress paths after every release, whatever the tool.
                resetPaths()
            }
        }


        return true
    }

    /**
     * Returns the history list itself, so changes made by the caller are seen by saveState.
     */
    fun getStackChange(): ArrayList<IntArray>? {
        return pixelHistory
    }

    /**
     * Does nothing before setBitmap creates the history lists. It appends copies of the cutout's
     * and overlay's pixels as one pair and points stackIndex at the new pair.
     */
    fun saveState() {
        if (pixelHistory != null && maskHistory != null) {
            val pixels: IntArray
            val pixels1: IntArray
            // Drop the newer history entries when the stack points back at the first one
            if (stackIndex == 0) {
                // Example: 4 entries with stackIndex 0 leave 1 entry, and the new snapshot makes 2
                // with stackIndex 1. Any other index simply appends.
                for (i in pixelHistory!!.size - 1 downTo 1) {
                    pixelHistory!!.removeAt(i)
                    maskHistory!!.removeAt(i)
                }
            }
            pixels = IntArray(clippedBitmap.width * clippedBitmap.height)

            pixels1 = IntArray(overlayBitmap.width * overlayBitmap.height)

            clippedBitmap.getPixels(
                pixels, 0,
                clippedBitmap.width, 0, 0,
                clippedBitmap.width, clippedBitmap.height
            )
            // The overlay is read with clippedBitmap's size, so both bitmaps must have the image's
            // size.
            overlayBitmap.getPixels(
                pixels1, 0,
                clippedBitmap.width, 0, 0,
                clippedBitmap.width, clippedBitmap.height
            )
            pixelHistory!!.add(pixels)
            maskHistory!!.add(pixels1)
            stackIndex = pixelHistory!!.size - 1
        }


    }

    companion object {

        /**
         * Distance between the first two pointers, so the event must carry at least two. Example:
         * (0, 0) and (3, 4) give 5.
         */
        @JvmStatic
        fun spacing(event: MotionEvent): Float {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            return sqrt((x * x + y * y))
        }

        /**
         * Last factor applied by setZoom, shared by all instances.
         */
        var zoomScale: Float = 1f

        // 0: erase, 1: unerase, 3: magic wand, 4: zoom and pan
        @JvmField
        var mode = 0

        /**
         * Canvas over clippedBitmap, created in setBitmap.
         */
        var clippedCanvas: Canvas? = null


        /**
         * Working cutout that the magic wand edits and saveState snapshots. It lives in the
         * companion, so it is shared across instances.
         */
        @JvmStatic
        lateinit var clippedBitmap: Bitmap

        /**
         * Brush width in bitmap pixels. Strokes are drawn on the image-sized overlay, so their
         * on-screen width scales with zoom.
         */
        var brushSize: Int = 50
        /**
         * Index of the newest pixel snapshot. A value of -1 means no snapshot yet.
         */
        var stackIndex: Int = -1


        /**
         * Vertical distance in view pixels between the finger and the brush point, as set by
         * setEraseOffset.
         */
        var eraseOffset = 0
    }


}
