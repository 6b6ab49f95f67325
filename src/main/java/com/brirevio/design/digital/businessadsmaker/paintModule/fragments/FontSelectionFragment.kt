/*
 * A font picker screen over the activity's BrushViewModel. It lists fonts from the activity's
 * fontsViewModel, tracks the brush's current font name, and sends each edit of the preview field
 * to the brush text. The select button sets the shared sFontChanged flag before going back, while
 * the back button leaves without setting it. onViewCreated also styles the status bar and grows
 * the header by the status bar height.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import app.clicks.FontListAdapter as FontAdapter

import app.ui.editor.AbstractFontPickerBinding

import app.paint.model.FontItem

import app.paint.brush.BrushViewModel
import app.paint.brush.setText

import androidx.fragment.app.Fragment

import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

class FontSelectionFragment : Fragment() {
    lateinit var binding: AbstractFontPickerBinding
    /**
     * Read anew from the host activity on each access, so it works only while the fragment is
     * attached.
     */
    val viewModel: BrushViewModel
        get() = (activity as PaintMainActivity).viewModel// Activity scoped ViewModel

    var currentFont: String? = null
    /**
     * selectedFontName is copied from currentFont once, when the adapter is first touched; later
     * updates to currentFont do not reach the adapter.
     */
    private val fontAdapter: FontAdapter by lazy {
        FontAdapter(this).apply {
            // Update the font style
            selectedFontName = currentFont
        }
    }

    var fontStyle: FontItem? = null
    lateinit var toolsListener: ToolsListener
    var searchQuery = ""
    override fun onAttach(context: Context) {
        super.onAttach(context)
        toolsListener=activity as ToolsListener

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_font_selection, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //update UI here
        viewModel.brushData.observe(viewLifecycleOwner) { brushModel ->
            currentFont = brushModel.fontName
        }
        (activity as PaintMainActivity).fontsViewModel.fontsData.observe(viewLifecycleOwner) { styleList ->
            fontAdapter.fonts = styleList
            // The adapter's whole list is replaced, so every row is redrawn.
            fontAdapter.notifyDataSetChanged()

        }

        // Both reads take the same current brushData value, which must be non-null here, to build
        // fontStyle from its typeface and font name.
        val fontlist1 = viewModel.brushData.value!!
        val font = fontlist1.fontName
        val fontlist2 = viewModel.brushData.value!!
        val fontStyleFont = fontlist2.typeface
        fontStyle = FontItem(fontStyleFont,font)
        binding.fontsList.setAdapter(fontAdapter)
        binding.previewEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit sends the whole field text, not only the change, and searchQuery keeps
                // the last text sent.
                searchQuery = s.toString()
                viewModel.setText(searchQuery)
            }
        })

        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.selectFontButton.setOnClickListener {
            sFontChanged = true
            requireActivity().onBackPressed()
        }
        // Any exception while changing window flags is swallowed, so the header sizing below still
        // runs.
        try {
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(9472 or 16)
            // Allow content to draw behind status bar
            val window = requireActivity().getWindow()
            val attrs = window.getAttributes()
            // Clears only the translucent-status bit and keeps every other window flag.
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.setAttributes(attrs)
            requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT)
        } catch (e: Exception) {
        }
        val layoutParams: ViewGroup.LayoutParams = binding.headerLayout.getLayoutParams()
        val dimension = getResources().getDimension(R.dimen.square44)
        val identifier = getResources().getIdentifier("status_bar_height", "dimen", "android")
        // The header height is square44 plus the system status bar height when that resource
        // exists; identifier 0 means it was not found. For example, 132 px plus 72 px gives 204,
        // with the Float sum truncated by toInt.
        layoutParams.height =
            (dimension + (if (identifier > 0) getResources().getDimensionPixelSize(identifier) else 0)).toInt()
        binding.headerLayout.requestLayout()
    }

    companion object {
        var sFirstLoad = false
        var sFontChanged = false
    }
}
