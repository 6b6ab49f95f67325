package com.brirevio.design.digital.businessadsmaker.activities

import app.base.BaseActivity
import app.callbacks3.AppGlobals
import app.callbacks3.StoriesLayoutListener
import app.creation.StringConsumer
import databinding.ActivityBindingHolder
import dialog.DialogHost
import listener.EditorActionListener
import result.ResultListener
import app.sticker2.DispatchRunnable
import sticker.Sticker
import app.sticker2.StickerEditorCallback
import sticker.StickerMode
import utils.logDebug
import utils.logWithTag
import utils.setViewEnabled
import android.app.ProgressDialog
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.util.TypedValue
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.trinity.editor.TimeRange
import com.trinity.editor.VideoEditor
import com.valrero.vision.stickerview.AutoResizingTextView
import com.valrero.vision.stickerview.StickerView
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref

class StoriesActivity : BaseActivity(), StickerEditorCallback, StringConsumer,
    ResultListener, DialogHost {
    var isEditing = false
    var wakeLock: PowerManager.WakeLock? = null
    var hasChanges = false
    var progressDialog: ProgressDialog? = null
    var aspectRatio = "1:1"
    lateinit var binding: ActivityBindingHolder
    lateinit var mVideoEditor: VideoEditor
    lateinit var mStickerList: ArrayList<StickerConfigModel>
    lateinit var mTimeRange: ArrayList<TimeRange>
    /**
     * Maps sticker name to the editor's sticker id, in the order they were added.
     */
    val orderedStickerMap = LinkedHashMap<String?, Int>()

    fun copyFile(sourceFile: File, destFile: File) {
        // Parent folders and the target file are created first, so the copy has somewhere to
        // write.
        if (!destFile.parentFile.exists()) {
            destFile.parentFile.mkdirs()
        }

        if (!destFile.exists()) {
            destFile.createNewFile()
        }

        var source: FileChannel? = null
        var destination: FileChannel? = null

        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel
            destination.transferFrom(source, 0, source.size())

            Log.d(TAG, "onResourceReady: ${sourceFile.absolutePath}")
            Log.d(TAG, "onResourceReady: ${destFile.absolutePath}")
        } catch (e: Exception) {
            Log.d(TAG, "onResourceReady: ${e.message}")
            // A failed copy removes the target rather than leaving a partial file.
            destFile.delete()
        } finally {
            source?.close()
            destination?.close()
        }
    }

    fun copyRecursively(sourceFile: String, destinationPath: String) {
        try {
            val src = File(sourceFile)
            val dest = File(destinationPath)

            if (src.isDirectory) {
                val files = src.list()!!
                for (file in files) {
                    copyRecursively(File(src, file).path, dest.path)
                }
            } else {
                copyFile(src, dest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStickerAttached(sticker: Sticker) {
        // The two editor buttons are enabled only once at least one sticker exists.
        if (stickerView.stickers.size > 0) {
            binding.editorBinding.imageThree.setViewEnabled(true)
            binding.editorBinding.imageTwo.setViewEnabled(true)
        }

        currentSticker.refreshLayout()
        currentSticker.updateIconPositions()
        // Only the last index acts, so a pending change selects the attached sticker once and
        // clears the flag.
        for ((i, v) in stickerView.stickers.withIndex()) {
            if (hasChanges) {
                if (i == stickerView.stickers.size - 1) {
                    sticker.onSingleTap()
                    hasChanges = false
                }
            }
        }
    }

    fun copyToDirectory(sourceFilePath: String, destinationPath: String) {
        try {
            val src = File(sourceFilePath)
            // The file keeps its own base name and extension inside the destination folder, e.g.
            // "a.png" becomes "<dest>/a.png".
            val dest = File(File(destinationPath).absolutePath, "/" + FilenameUtils.removeExtension(src.name) + "." + FilenameUtils.getExtension(src.name))

            if (src.isDirectory) {
                val files = src.list()!!
                for (file in files) {
                    copyRecursively(File(src, file).path, dest.path)
                }
            } else {
                copyFile(src, dest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            File("")
        }
    }

    override fun onStickerDetached() {
        val txt = currentSticker.getTextStickerOrNull()?.text?.let {
            val text = when (it) {
                is EditText -> {
                    // If it's an EditText, get its text content
                    it.text?.toString() ?: "" // Default to empty string if null
                }
                is TextView -> {
                    // If it's a TextView, get its text content
                    it.text?.toString() ?: "" // Default to empty string if null
                }
                is CharSequence -> {
                    // If it's a CharSequence, convert it to a String
                    it.toString()
                }
                else -> {
                    // Otherwise convert it to a String using toString()
                    it.toString()
                }
            }
            text
        } ?: ""  // Default to empty string if null
        val dialog = EditDialog()
        val args = Bundle()
        args.putString("text", txt)
        dialog.arguments = args
        val tag = "edit_dialog"
        // If the dialog is already showing, nothing else happens, including the navigation below.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        dialog.show(supportFragmentManager, tag)
        val navController = binding.editorBinding.navHostFragment.findNavController()

        if (navController.currentBackStackEntry?.destination?.id == R.id.mainEditOptionFragment) return
        // Go back until the text options or the main edit options are shown
        while (true) {
            if (navController.currentBackStackEntry?.destination?.id == R.id.textEditOptionFragment) return
            // Reaching the main options ends the loop. Reaching the text options returns straight
            // away.
            if (navController.currentBackStackEntry?.destination?.id == R.id.mainEditOptionFragment) break
            onBackPressedDispatcher.onBackPressed()
        }
    }

    fun copyToDirectoryWithTimestamp(sourceFilePath: String, destinationPath: String): File {
        try {
            val src = File(sourceFilePath)
            val timeStamp = SimpleDateFormat("yyyyMMdd_ss").format(Date())
            // The copy goes into the parent of destinationPath, e.g. "clip.mp4" becomes
            // "clip_<yyyyMMdd>_<ss>.mp4".
            val dest = File(File(destinationPath).parent, "/" + FilenameUtils.removeExtension(src.name) + "_" + timeStamp + "." + FilenameUtils.getExtension(src.name))
            Log.d(TAG, "onResourceReady: ${dest.absolutePath}")
            if (src.isDirectory) {
                val files = src.list()!!
                for (file in files) {
                    copyRecursively(File(src, file).path, dest.path)
                }
            } else {
                copyFile(src, dest)
            }
            return dest
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure an empty File is returned, so callers must check the result before using
            // it.
            return File("")
        }
    }

    override fun onFontChanged(effect: String) {
        // Subscribers never get their button tagged. For others, a curved effect marks the button
        // "premium".
        if (!subscribedFlag) {
            if (effect == "CURVE") {
                resources.getDimension(R.dimen.square9)
                binding.editorBinding.imageTwo.tag = "premium"
            } else {
                resources.getDimension(R.dimen.square9)
                binding.editorBinding.imageTwo.tag = "normal"
            }
        }
    }

    fun deleteRecursively(file: File) {
        // Children go first, because File.delete fails on a directory that is not empty.
        if (file.isDirectory) {
            for (child in file.listFiles()!!) {
                deleteRecursively(child)
            }
        }
        file.delete()
    }

    fun startProcessing() {
        val bundle = intent.extras
        if (bundle != null) {
            // The wait dialog is only shown when launched with isFromVideo. An existing dialog is
            // reused, and it cannot be cancelled.
            val boolTg = bundle.getBoolean("isFromVideo", false)
            if (boolTg) {
                if (progressDialog != null) {
                    progressDialog!!.show()
                } else {
                    progressDialog = ProgressDialog(hostContext)
                    progressDialog!!.setMessage(getString(R.string.please_wait))
                    progressDialog?.setCancelable(false)
                    progressDialog!!.show()
                }
            }
        }
        lifecycleScope.launch {
            try {
                stickerView.setOnStickerOperationListener(this@StoriesActivity)
            } catch (e: Exception) {
                e.printStackTrace()
                // The dialog is dismissed here only when registering the listener fails.
                progressDialog?.dismiss()
            }
        }
    }

    override fun onFlip() {
        // The status is set before asking for permission so the result is handled as a
        // replacement.
        AppGlobals.lastStatus = "replace"
        requestStoragePermission(
            if (AppGlobals.isLoading) "Video" else "Graphics",
            true,
            AppGlobals.isSubscribed
        )
    }

    fun applyStickerAnimations() {
        stickerView.width
        stickerView.height
        val totalDuration = 1500f
        // Each sticker gets an equal share of 1500 ms. With 3 stickers the share is 500, delays
        // are 0, 250 and 500, and durations are 500, 1000 and 1500. With an empty list the loop
        // below never runs.
        val delayChunk: Float = totalDuration / mStickerList.size

        val stickerAnimMap = HashMap<String?, Anim>()

        var currentDelay = 0f
        // Delays are handed out in id order, not list order, and anim must be non-null here or the
        // !! throws.
        for (v in mStickerList.sortedBy { it.id }) {
            v.anim?.delay = currentDelay
            v.anim?.duration = delayChunk + currentDelay * 2

            // Keyed by path, so stickers sharing a path end up with the last one's timing.
            stickerAnimMap[v.path] = v.anim!!

            currentDelay += delayChunk / 2
        }

        Log.d(TAG, "fadeAnimation: ${orderedStickerMap.size}")
        // Without a time range, stickers default to the span 0 to 5000.
        if (!::mTimeRange.isInitialized) {
            mTimeRange = arrayListOf(
                TimeRange(0, 5000)
            )
        }

        // One failing sticker stops the rest of the loop, but playback still starts below.
        try {
            mStickerList.forEachIndexed { index, v ->
                v.anim = stickerAnimMap[v.path]
                val stickerJsonConfig = Gson().toJson(v)
                // The first time a name is seen, the sticker is added to the editor and its id is
                // kept. Later calls only push the new config to that id.
                if (orderedStickerMap[v.name] == null) {
                    val id = mVideoEditor.addSticker(stickerJsonConfig)
                    orderedStickerMap[v.name] = id
                    mVideoEditor.updateSticker(
                        0, mTimeRange[0].end.toInt(), id
                    )
                } else {
                    val id = orderedStickerMap[v.name] ?: -1
                    mVideoEditor.updateStickerConfig(stickerJsonConfig, id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mVideoEditor.play(false)
    }

    override fun onTypefaceChanged(
        typeface: Typeface?, name: String
    ) {
        try {
            if (stickerView.mSticker!!.isTextSticker()) {
                // Typeface and font name are set together so they stay in step.
                stickerView.mSticker!!.getTextStickerOrNull()?.typeface =
                    typeface
                stickerView.mSticker!!.getTextStickerOrNull()?.mFontName =
                    name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getQrFrame(): FrameLayout = binding.editorBinding.mQrFrame

    fun getQrFrameCard(): CardView = binding.editorBinding.mQrFrameCard

    override fun onStickerDeselected() {

    }

    override fun onOpacityChanged(opacity: Int) {
        try {
            // The value passed in is used as the text size in pixels. Curved text resizes through
            // changeTextSize, plain text through setTextSize. Neither happens in SCALE_D mode.
            if (stickerView.mSticker!!.getTextStickerOrNull()?.textEffect == "CURVE" && stickerView.mSticker!!.currentMode != StickerMode.SCALE_D) {
                Log.d(TAG, "onStickerTextSizeChange: 1")
                stickerView.mSticker!!.changeTextSize(opacity)
            } else {
                Log.d(TAG, "onStickerTextSizeChange: 2")
                if (stickerView.mSticker!!.isTextSticker() && stickerView.mSticker!!.currentMode != StickerMode.SCALE_D) {
                    stickerView.mSticker!!.getTextStickerOrNull()
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, opacity.toFloat())
                    // Lets the sticker react to the new size.
                    stickerView.mSticker!!.getTextStickerOrNull()
                        ?.onResizeSizeChange?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read through binding each time, so binding must be set before any sticker callback runs.
     */
    val stickerView: StickerView
        get() = binding.editorBinding.stickerViewVasu

    override fun onTextEditDone(text: String) {
        try {
            Log.d(TAG, "doneStr: ${currentSticker.getTextStickerOrNull()?.mTextFormat}")
            logWithTag("Click DEonew: ", "JANEDOEEEEEE")
            currentSticker.getTextStickerOrNull()?.setText(text)
            val textFormat = currentSticker.getTextStickerOrNull()?.mTextFormat?.trim()
            // A null format also counts as not "none".
            if (textFormat != "none") {
                // Prefix every line with the first character of the text
                val firstChar = currentSticker.getTextStickerOrNull()?.text.toString()[0]
                logDebug("Get First Char: $firstChar")
                val lines = currentSticker.getTextStickerOrNull()?.text.toString().split("\n").toTypedArray()
                for (i in lines.indices) {
                    // Example: "•a\nb" becomes "•a\n•b". Blank lines and lines that already start
                    // with the character are left alone.
                    if (lines[i].isNotEmpty() && lines[i][0] != firstChar) {
                        lines[i] = firstChar + lines[i]
                    }
                }
                val newText = lines.joinToString("\n")
                logDebug("New Text: $newText")
                currentSticker.getTextStickerOrNull()?.setText(newText)
            }
            currentSticker.updateTextBounds()
            currentSticker.refreshBorder()
            (currentSticker.getTextStickerOrNull() as AutoResizingTextView).adjustTextSize()
            (currentSticker.mEditorListener as EditorActionListener).notifyTextChanged()
        } catch (e: Exception) {
        }
    }

    fun setupLayoutListener() {
        // Ref holders let the runnable and the layout listener share and update the same values.
        val oldRootSize = Ref.FloatRef().apply { element = 0.97704345f }
        val newRootSize = Ref.FloatRef().apply { element = 0.0f }

        binding.editorBinding.cardOne?.post(DispatchRunnable(28, this, newRootSize))

        val rootRect = Ref.ObjectRef<Rect>().apply { element = Rect() }
        val oldRootRect = Ref.ObjectRef<Rect>().apply { element = Rect() }
        binding.editorBinding.cardTwo.addOnLayoutChangeListener(
            StoriesLayoutListener(
                this,
                rootRect,
                oldRootRect,
                oldRootSize,
                newRootSize
            )
        )
    }
}
