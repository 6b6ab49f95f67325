/*
 * Shows and edits business profile details kept in the "data" shared preferences. setupViews fills
 * the text fields and toggles from stored values, loads any saved logo through Glide, and attaches
 * indexed click listeners. A picked logo path returned to onActivityResult is decoded into a small
 * bitmap for the logo loader. copyFile writes a file into a target folder and records its path and
 * the logo toggle in the same preferences. Storage permission checks and requests share request
 * code 1002, and a refused grant may bring up an explanatory dialog.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.callbacks3.SettingsDismissListener
import app.callbacks3.UserDetailsClickListener
import app.callbacks3.UserDetailsDialogListener
import app.callbacks3.UserDetailsLogoLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import android.graphics.Bitmap
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityUserDetailsBinding
import org.apache.commons.io.FilenameUtils as FileExtensions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.utils.LogUtils
import app.resources2.DrawableIds
import app.utils2.ViewUtils
import views.ViewFinder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Its handlers, listeners and loaders reach its state through public fields and accessors, so
 * those members form the surface other classes depend on.
 */
class UserDetails : BaseActivity() {
    companion object {
        /**
         * Zero is used as the MODE_PRIVATE mode for getSharedPreferences, as View.VISIBLE for
         * visibilities and as the first array index.
         */
        const val initialValue = 0

        /** Screen id the business-details dialogs' listeners read. */
        @JvmField
        var screenId: Int = 0

        // Gives the click listeners access to the default back handling.
        @JvmStatic
        fun callSuperBackPressed(details: UserDetails) {
            // Code outside the class can't make a super call, so this goes through the private
            // bridge to reach the Activity's own back handling.
            details.superOnBackPressed()
        }
    }

    // The business prefs ("data"); the Java handlers read them as the field prefs.
    @JvmField
    var prefs: SharedPreferences? = null
    /**
     * Alias over prefs: both names read and write the same field, so a change through either is
     * seen by the other.
     */
    var preferences: SharedPreferences?
        get() = prefs
        set(value) { prefs = value }
    /**
     * Mirrors the stored isDetailSaved flag once setupViews runs; when true, the note text is
     * hidden.
     */
    var isDetailSaved = false
    // Public for the click handlers; the getter keeps a JVM name apart from getBinding().
    @get:JvmName("bindingValue")
    lateinit var binding: ActivityUserDetailsBinding
    // The logo picked in this visit; the handlers name it selectedLogoUri (a field for Java).
    @JvmField
    var selectedLogoUri: String? = null
    /**
     * Alias over selectedLogoUri, in the same way preferences wraps prefs.
     */
    var selectedImagePath: String?
        get() = selectedLogoUri
        set(value) { selectedLogoUri = value }

    /** This screen as the context and activity its Java handlers use. */
    fun getContext(): android.content.Context = this

    fun getActivity(): android.app.Activity = this

    private val logTag: String = "UserDetails"

    /**
     * Preferences load first because every later step reads them; binding must already be inflated
     * by onCreate, or getBinding throws.
     */
    public override fun setupViews() {
        preferences = getSharedPreferences("data", initialValue)
        // getSharedPreferences returns a non-null object, so the !! only narrows the nullable
        // property type.
        isDetailSaved = preferences?.getBoolean("isDetailSaved", false)!!
        this.intent.getBooleanExtra("isFromDialog", false)
        getBinding().txtTitle.text = "Business Details"
        ViewFinder.setupActivity(this)
        // Visibility 0 is View.VISIBLE, so the share icon is shown only for subscribers; otherwise
        // it keeps its layout visibility.
        if (this.subscribedFlag) getBinding().ivShare.visibility =
            initialValue
        if (this.isDetailSaved) {
            try {
                getBinding().txtNote.visibility = View.GONE
            } catch (e: Exception) {
            }
        }
        // Each group of views sits in its own try, so a failure in one group leaves the other
        // groups filled.
        try {
            // A stored value wins; the second argument is the text shown before anything has been
            // saved.
            getBinding().editTitleWidth.setText(preferences?.getString("User_Title", "Brightwave"))
            getBinding().editMobileWidth.setText(preferences?.getString("User_Mobile", "555 0100 200"))
            getBinding().editGmailWidth.setText(preferences?.getString("User_Gmail", "brightwave@mail.example"))
            getBinding().editWebWidth.setText(preferences?.getString("User_Web", "www.brightwave.example"))
            getBinding().editAddressWidth.setText(
                preferences?.getString("User_Address", "12 Sample Street, Example City, 00000.")
            )
            getBinding().textInputLayout.visibility = initialValue
            getBinding().textInputLayout2.visibility = initialValue
            getBinding().textInputLayout5.visibility = initialValue
            getBinding().textInputLayout4.visibility = initialValue
            getBinding().textInputLayout3.visibility = initialValue
        } catch (e: Exception) {
        }
        try {
            // The logo toggle keeps its state as the string "true" or "false" in its tag rather
            // than as a checked state, and the next block compares against that string.
            getBinding().toggleLogo.tag = preferences?.getBoolean("toggleLogo", false)!!.toString()
            getBinding().toggleCompanyName.isChecked = preferences?.getBoolean("toggleCompanyName", true)!!
            getBinding().toggleWeb.isChecked = preferences?.getBoolean("toggleWeb", true)!!
            getBinding().toggleGmail.isChecked = preferences?.getBoolean("toggleGmail", true)!!
            getBinding().toggleMobile.isChecked = preferences?.getBoolean("toggleMobile", true)!!
            getBinding().toggleAddress.isChecked = preferences?.getBoolean("toggleAddress", true)!!
        } catch (e: Exception) {
        }
        try {
            // The tag "false" means no logo is stored: the logo view is cleared and delete is
            // dimmed to half alpha. Otherwise the button reads Change Logo, delete is fully opaque
            // and the add icon is hidden.
            if (getBinding().toggleLogo.tag == "false") {
                getBinding().toggleLogo.background =
                    ContextCompat.getDrawable(this, DrawableIds.bg_add_image)
                getBinding().toggleLogo.setTextColor(Color.BLACK)
                getBinding().toggleDelete.alpha = 0.5f
                getBinding().imgLogo.setImageDrawable(null)
                val constraintSet = ConstraintSet()
                constraintSet.clone(getBinding().consLogo)
                constraintSet.setDimensionRatio(
                    getBinding().imageView39.id,
                    "1:1"
                ) // 1:1 is for aspect ratio which makes width and height equal
            } else {
                getBinding().toggleLogo.background =
                    ContextCompat.getDrawable(this, DrawableIds.bg_add_image)
                getBinding().toggleLogo.setTextColor(Color.BLACK)
                getBinding().toggleLogo.text = "Change Logo"
                getBinding().toggleDelete.alpha = 1.0f
                getBinding().imgADD.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        LogUtils.logDebugConcat(
            "onCreate: ",
            preferences?.getString("User_Logo", null),
            "SDSDSDSD"
        )
        // The stored path is decoded at 200x200 with both disk and memory cache skipped.
        // copyFilesRecursively always writes under the name ic_logo, so a file replaced at the
        // same path is read fresh instead of coming from cache.
        if (preferences?.getString("User_Logo", null) != null) {
            val context = activityContext
            Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .override(200, 200)
                .load(
                    preferences?.getString(
                        "User_Logo",
                        null
                    )
                )
                .into(UserDetailsLogoLoader(this, 0) as CustomTarget<Bitmap>)
        } else {
            try {
                getBinding().imgLogo.setImageDrawable(null)
            } catch (e: Exception) {
            }
        }
        // Repeated outside any try, so the input layouts are made visible even if filling the
        // fields above threw.
        getBinding().textInputLayout.visibility = initialValue
        getBinding().textInputLayout2.visibility = initialValue
        getBinding().textInputLayout5.visibility = initialValue
        getBinding().textInputLayout4.visibility = initialValue
        getBinding().textInputLayout3.visibility = initialValue
        // Every button shares one listener class, told apart by the index passed with this screen.
        getBinding().ivShare.setOnClickListener(UserDetailsClickListener(this, 0))
        getBinding().btnPositive.setOnClickListener(UserDetailsClickListener(this, 1))
        getBinding().btnNagative.setOnClickListener(UserDetailsClickListener(this, 2))
        getBinding().toggleDelete.setOnClickListener(UserDetailsClickListener(this, 3))
        getBinding().toggleLogo.setOnClickListener(UserDetailsClickListener(this, 4))
        getBinding().imgADD.setOnClickListener(UserDetailsClickListener(this, 5))
        getBinding().view13.setOnClickListener(UserDetailsClickListener(this, 6))
    }

    /**
     * The copy is named ic_logo plus the source's extension, so each new copy into the same folder
     * replaces the last one. Errors are printed, not thrown, and the caller can't tell a failure
     * from a success.
     */
    fun copyFilesRecursively(fromPath: String, toPath: String) {
        try {
            val from = File(fromPath)
            val extension: String
            // An empty extension falls back to ".png". For example, /x/photo.jpg into /c gives
            // /c/ic_logo.jpg, while /x/photo gives /c/ic_logo.png.
            if (FileExtensions.getExtension(from.name) == "") {
                extension = ".png"
            } else {
                extension = "." + FileExtensions.getExtension(from.name)
            }
            val to = File(toPath, "ic_logo${extension}")

            if (from.isDirectory) {
                val fileList = from.list()
                val fileListSize: Int = fileList.size
                for (i in initialValue..<fileListSize) {
                    copyFilesRecursively("${File(from, fileList[i]).path}", to.path)
                }
            } else {
                // copyFile also stores the new path as User_Logo and sets toggleLogo to true.
                copyFile(from, to)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if it is called before onCreate inflates the
     * binding.
     */
    fun getBinding(): ActivityUserDetailsBinding {
        return binding
    }

    /**
     * Absolute path of the last file copyFile finished writing; it stays null until a copy gets
     * past the transfer.
     */
    var cachePath: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setContentView, which needs its root view.
        this.binding = ActivityUserDetailsBinding.inflate(this.layoutInflater)
        ViewUtils.setupStatusBar(this, binding.mainSettingCon, binding.vAnd15StatusBar, true)
        this.setContentView(binding.root)
    }

    override fun setupListeners() {
    }


    /**
     * Result code 103, rather than RESULT_OK, marks a returned pick. The path arrives in
     * EXTRA_SELECTED_URI, and a null intent or a missing extra throws at the !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == 103) {
            val stringExtra = intent?.getStringExtra("EXTRA_SELECTED_URI")!!
            // Kept only in memory for this visit; nothing is written to the preferences here.
            selectedImagePath = File(stringExtra).getAbsolutePath()
            val context = activityContext
            Glide.with(context).asBitmap().load(selectedImagePath).diskCacheStrategy(
                DiskCacheStrategy.NONE
            ).skipMemoryCache(true)
                .override(200, 200)
                .into(UserDetailsLogoLoader(this, 1) as CustomTarget<Bitmap>)
        }
    }

    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destFile: File) {
        // The parent folders and the file are created first. Opening the output stream then
        // truncates an existing file, so old longer content can't remain.
        if (!destFile.parentFile.exists()) destFile.parentFile.mkdirs()

        if (!destFile.exists()) {
            destFile.createNewFile()
        }
        var source: FileChannel? = null
        var destination: FileChannel? = null

        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel
            // One transferFrom call of source.size() bytes from position 0 copies the whole file.
            destination.transferFrom(source, 0, source.size())
            // The path and preferences are recorded only after the transfer. On any failure the
            // destination is deleted, and User_Logo keeps its earlier value.
            cachePath = destFile.absolutePath
            Log.d("TAG", "onActivityResult:cachePath  $cachePath")
            try {
                // Two separate edit and apply calls, each queued as its own asynchronous write.
                preferences?.edit()?.putString("User_Logo", cachePath)?.apply()
                preferences?.edit()?.putBoolean("toggleLogo", true)?.apply()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            Log.d("TAG", "onActivityResult:cachePath  " + e.message)
            destFile.delete()
        } finally {
            // Closed in finally whether or not the copy succeeded; a close error propagates as the
            // declared IOException.
            source?.close()
            destination?.close()
        }
    }


    /**
     * From API 33 (TIRAMISU) only READ_MEDIA_IMAGES is checked. Earlier versions need both read
     * and write external storage granted.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result array counts as denied before any index is read; otherwise the results
        // at index 0 and index 1 must both be granted.
        if (requestCode == 1002) {
            if (grantResults.isEmpty() || grantResults[initialValue] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED
            ) {
                // The rationale check uses READ_EXTERNAL_STORAGE on every API level. It returns
                // false after a permanent refusal, and that is when the dialog below is shown.
                val shouldProvideRationale = shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )

                // Without a rationale to show, explain the need for the permission in a dialog.
                if (!shouldProvideRationale) {
                    Log.d(logTag, "onRequestPermissionsResult: ")

                    // Cancel passes index 0 and OK passes index 2 to the same dialog listener
                    // class; dismissal goes to a separate listener with index 1.
                    val builder = MaterialAlertDialogBuilder(activityContext)
                    builder.setMessage(
                        "Storage Permission Required To Load Image From External Storage."
                    )
                    builder.setNegativeButton(
                        "Cancel",
                        UserDetailsDialogListener(this, initialValue)
                    )

                    builder.setPositiveButton(
                        "OK",
                        UserDetailsDialogListener(this, 2)
                    )
                    builder.setOnDismissListener(SettingsDismissListener(1))

                    builder.show()
                }
            } else {
                activityContext.getSharedPreferences(
                    "data",
                    initialValue
                )
            }
        } else {
            // Any other request code is passed to the base handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * commit writes ActivityOpen=false synchronously, so the flag is stored before the system
     * permission request starts.
     */
    fun requestStoragePermission() {
        try {
            val preferences = getSharedPreferences(
                "MySetting", MODE_PRIVATE
            )
            val edit = preferences.edit()
            edit.putBoolean("ActivityOpen", false)
            edit.commit()
        } catch (e: Exception) {
        }
        // The same two-permission request hasStoragePermission checks (READ_MEDIA_IMAGES twice from
        // API 33), so onRequestPermissionsResult reads two results either way.
        ActivityCompat.requestPermissions(
            this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_IMAGES
            ) else arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 1002
        )
    }

    /**
     * Private bridge, reached from outside only through callSuperBackPressed in the companion.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
