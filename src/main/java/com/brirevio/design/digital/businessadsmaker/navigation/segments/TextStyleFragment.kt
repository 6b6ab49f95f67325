/*
 * Runs a font picker for the current text sticker, backed by a fragment-scoped FontPickerViewModel
 * whose font lists and adapter drive the RecyclerView. The font path passed in as the style
 * argument picks the starting radio tab, and picking a font in the list is forwarded through
 * viewModel.onFontSelected to TextStyleCallback. The import entries open the system document
 * picker, and onActivityResult copies the chosen .ttf or .otf file into cache/import_font and
 * reloads the imported fonts. The callbacks depend on lifecycle order: onAttach stores the host
 * callback, onCreate builds the view model, onCreateView binds it, and onViewCreated records the
 * starting font that onDetach compares against.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import androidx.core.content.ContextCompat as PermissionCompat
import app.ui.editor.TextStyleFragmentBinding
import app.editor.callbacks.FontCheckedChangeListener
import app.editor.callbacks.RadioGroupListener
import app.editor.callbacks.TextStyleCallback
import app.editor.callbacks.TextStyleClickAction
import app.editor.callbacks.TextStyleFragmentArgs
import app.editor.callbacks.TextStyleObserver
import app.fonts.FontPickerViewModel
import app.config.AppConfig
import app.sticker2.StickerEditorCallback
import app.utils2.hide
import app.utils2.logMessage
import app.utils2.logWithTag
import app.utils2.setOnSingleClickListener
import app.utils2.show
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Answers the click callback that the view model and the toolbar call into through onClick, and
 * reports a changed font to the sticker host when it detaches.
 */
class TextStyleFragment : BaseSubFragment(), AlignmentCallback {

    /**
     * Created in onCreate from this fragment's own viewModelStore, so it is not shared with the
     * activity or with other fragments.
     */
    lateinit var viewModel: FontPickerViewModel
    lateinit var binding: TextStyleFragmentBinding
    /**
     * Font path from the navigation arguments, or from a newly imported file; its substrings
     * choose which radio tab is checked.
     */
    var style = ""
    /**
     * Snapshot of the view model's selected font taken in onViewCreated; onDetach compares it with
     * the current selection to decide whether to notify the sticker.
     */
    var initialStyle = ""

    lateinit var mStickerCallback: StickerEditorCallback

    /** The font the sticker uses now (its path), which the font list selects; the same value as [style]. */
    var fontName: String
        get() = style
        set(value) {
            style = value
        }

    /** Whether the user has the subscription (the import tab is free for them). */
    fun isProUser(): Boolean = isPremium()

    /**
     * Property form of isProUser; both read isPremium() afresh on each access.
     */
    val ProUser: Boolean
        get() = isPremium()

    /** Redraws the font list, e.g. after switching to the imported fonts. */
    fun refreshFonts() {
        // Rebinds every row, since the adapter is not told which items changed.
        viewModel.adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[FontPickerViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // The binding's lifecycle owner is the view lifecycle, so LiveData-bound views stop
        // updating once the view is destroyed, even while the fragment lives on.
        binding = androidx.databinding.DataBindingUtil.inflate<TextStyleFragmentBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.text_style_fragment, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@TextStyleFragment.viewModel
        }

        // The view model gets the context and this fragment as its click target here, before
        // onViewCreated installs any observers or callbacks.
        viewModel.context = requireContext()
        viewModel.clickEventCallback = this

        logWithTag("kkkkk", "ALEXMORGANNNNN")
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cast the context to StickerEditorCallback
        mStickerCallback = context as StickerEditorCallback

    }

    override fun onDetach() {
        super.onDetach()


        // Check if the sticker's style changed
        if (initialStyle != viewModel.selectedFont.value) {
            try {
                // Get the sticker once
                val sticker =
                    mStickerCallback.getCurrentSticker().mOldSticker

                // Safe invoke the property change callback
                sticker?.getTextStickerOrNull()?.onPropertyChanged?.invoke(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if selectedFont has no value yet, so the view model must have a selected
        // font before the view is created.
        initialStyle = viewModel.selectedFont.value!!

        style = TextStyleFragmentArgs.fromBundle(requireArguments()).style ?: ""

        logWithTag("onCreate Fragment", "ALEXMORGANNNNN")
        binding.includedToolbar.ibClose.visibility = View.VISIBLE

        // Both font sources use the same observer kind (0), so bundled, template and cached fonts
        // all feed one list; the progress index below uses kind 1.
        viewModel.fontCacheList.observe(this.viewLifecycleOwner, TextStyleObserver(this, 0))
        // The free tab's fonts (bundled and template fonts) fill the same list.
        viewModel.localFontList.observe(this.viewLifecycleOwner, TextStyleObserver(this, 0))


        viewModel.fontCurProgressIndex.observe(this.viewLifecycleOwner, TextStyleObserver(this, 1))


        // ------------------- calling here for selection change logic - ------------------ //
        viewModel.adapter.highlighted = isPremium()

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager


        setupListeners()


        // Retrieve radio button id from style argument
        if (style.contains("OfflineFonts")) {
            binding.radioGroup.check(R.id.freeRadioButton)
        } else if (style.contains("download_font")) {
            binding.radioGroup.check(R.id.proRadioButton)
        } else if (style.contains("import_font")) {
            binding.radioGroup.check(R.id.importRadioButton)
        } else {
            binding.radioGroup.check(R.id.freeRadioButton)
        }

        // The !! means a null font passed to this callback throws NullPointerException instead of
        // being ignored.
        viewModel.onFontSelected = { TextStyleCallback(this, 0).invoke(it!!) }
    }


    fun setupListeners() {
        binding.pro.setOnSingleClickListener(TextStyleCallback(this, 1))
        binding.mImportText.setOnSingleClickListener(TextStyleCallback(this, 2))
        // The import entries click the toolbar's import view, which onClick answers with the picker.
        binding.includedToolbar.importButton.setOnClickListener { onClick(it) }

        // The radio listener is installed again after each import, because onActivityResult swaps
        // it out while it checks the import tab.
        binding.radioGroup.setOnCheckedChangeListener(
            RadioGroupListener(this, 1)
        )
    }

    fun updateFontVisibility() {
        val importfontdir = File(requireContext().cacheDir, "import_font")
        // Hides the import entry and its divider unless cache/import_font exists and holds at
        // least one file; after a successful import this shows them.
        if (!importfontdir.exists() || importfontdir.listFiles().isEmpty()) {
            binding.mImportText.visibility = View.GONE
            binding.divider.visibility = View.GONE

        } else {
            binding.mImportText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val TAG = "TAG"
        Log.d(TAG, "onActivityResult: $requestCode $resultCode")

        // 1001 is the same request code that both picker branches of onClick pass to
        // startActivityForResult; results with any other code or a cancel are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val uri = data.data

                if (uri != null) {
                    // Reads only the display name column of the first row to get the file name the
                    // user picked.
                    val cursor = requireActivity().contentResolver.query(uri, null, null, null, null)!!
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    val fileName = cursor.getString(nameIndex) ?: ""
                    cursor.close()

                    Log.d(TAG, "onActivityResult: $fileName")

                    if (fileName.length > 0) {
                        // This is a substring test on the display name; names without .ttf or .otf
                        // only get a toast and nothing is copied.
                        if (fileName.contains(".ttf") || fileName.contains(".otf")) {
                            val importDir = File(requireContext().cacheDir, "import_font")
                            val font = File(requireContext().cacheDir, "import_font/$fileName")
                            // Resolves the path before writing: a display name such as "../x.ttf"
                            // resolves to cache/x.ttf, outside importDir, so it is logged and
                            // nothing is copied.
                            if (!font.canonicalPath.startsWith(importDir.canonicalPath + File.separator)) {
                                Log.e(TAG, "onActivityResult: invalid file name $fileName")
                                return
                            }
                            val contentResolver = requireActivity().contentResolver

                            // Creates cache/import_font the first time a font is imported.
                            if (!font.parentFile.exists()) {
                                font.parentFile.mkdirs()
                            }

                            // Copy the file to the destination
                            contentResolver.openInputStream(uri)!!.use { inputStream ->
                                val outputStream = FileOutputStream(font)
                                // Copies in 1024-byte chunks until read returns -1;
                                // FileOutputStream truncates, so importing a file with an existing
                                // name replaces its contents.
                                val buffer = ByteArray(1024)
                                while (true) {
                                    val length = inputStream.read(buffer)
                                    if (length <= 0) break
                                    outputStream.write(buffer, 0, length)
                                }
                                inputStream.close()
                                outputStream.close()
                            }

                            // The new path contains "import_font", so it maps to the import tab
                            // under the checks in onViewCreated.
                            this.style = requireContext().cacheDir.absolutePath + "/import_font/" + fileName
                            // A plain FontCheckedChangeListener is set first so that checking the
                            // import tab here does not run RadioGroupListener; setupListeners then
                            // puts that listener back.
                            binding.radioGroup.setOnCheckedChangeListener(FontCheckedChangeListener())
                            binding.radioGroup.check(R.id.importRadioButton)
                            setupListeners()

                            // Handle reset and load imported fonts
                            viewModel.onReset = TextStyleClickAction(this, 0)
                            // Loads the imported fonts first, then refreshes visibility, which now
                            // finds the new file and shows the import entry.
                            viewModel.loadImportedFonts(requireContext())
                            updateFontVisibility()

                        } else {
                            Toast.makeText(requireContext(), "This file format not supported. Please select .ttf or .otf files", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Log.e(TAG, "onActivityResult: error for getting file name $fileName")
                    }
                }
            }
        }
    }


    // Helper method to check if all required permissions are granted
    fun hasStoragePermission(): Boolean {
        // From API 33 only the media-images permission is checked; below that both
        // external-storage read and write must be granted, and callers just return without opening
        // the picker when this is false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && PermissionCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            PermissionCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && PermissionCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }


    override fun onClick(view: View) {
        if (view == binding.mImportText) {
            // onResize runs before the permission check, so it happens even when the picker is not
            // opened.
            mStickerCallback.onResize()

            if (!hasStoragePermission()) {
                return
            }

            val currentapiVersion = Build.VERSION.SDK_INT
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            // Set the MIME type
            var type = "*/*"
            if (currentapiVersion > Build.VERSION_CODES.P) {
                type = "*/*"
                val mimeTypes = arrayOf("font/ttf", "font/otf")  // Only allow .ttf and .otf
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            intent.type = type

            // Show the chooser dialog
            val myApplicationClass = MyApplicationClass.instance
            startActivityForResult(Intent.createChooser(intent, "Choose a file"), 1001)

        } else if (view == binding.includedToolbar.ibClose) {
            val screenlog = "textStyle"
            // Returns the currently selected font to the previous screen under the "textStyle" tag
            // before leaving.
            AppConfig.setNavigationResult(this, viewModel.selectedFont.value, screenlog)
            requireActivity().onBackPressed()

        } else if (view == binding.includedToolbar.divider) {
            // Opens the same picker as the mImportText branch, and also writes NeedToOpenScreen =
            // false.
            mStickerCallback.onResize()

            if (!hasStoragePermission()) {
                return
            }

            val currentapiVersion = Build.VERSION.SDK_INT
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            // Set the MIME type
            var type = "*/*"
            if (currentapiVersion > Build.VERSION_CODES.P) {
                type = "*/*"
                val mimeTypes = arrayOf("font/ttf", "font/otf")  // Only allow .ttf and .otf
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            intent.type = type

            val df = SimpleDateFormat("dd/MM/yyyy")
            val formattedDate = df.format(Date())

            val mypre: SharedPreferences = requireContext().getSharedPreferences("MySetting", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = mypre.edit()
            editor.putBoolean("NeedToOpenScreen", false)
            // commit writes the preference synchronously before the picker opens.
            editor.commit()

            // Show the chooser dialog
            startActivityForResult(Intent.createChooser(intent, "Choose a file"), 1001)
        }


    }

    override fun onResume() {
        logMessage("OnResumne: ${isPremium()} | isSelected: ${viewModel.loading}")

        // The pro entry is shown only to non-subscribers while the view model's loading flag is
        // set; otherwise it is hidden on every resume.
        if (!isPremium() && viewModel.loading) {
            binding.pro.show()
        } else {
            binding.pro.hide()
        }

        super.onResume()
    }
}

/** The toolbar's close button (its first button). */
private val app.ui.editor.BottomMenuToolbarBinding.ibClose: android.widget.ImageButton
    get() = firstButton
