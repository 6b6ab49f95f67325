package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments

import androidx.navigation.NavArgsLazy
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentGenerateBinding
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import app.data.AppDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.icons.presets.LoadColorsCoroutine
import app.icons.presets.LoadEyesCoroutine
import app.icons.presets.LoadGradientsCoroutine
import app.icons.presets.LoadIntOptionsCoroutine
import app.icons.presets.RecycleBitmapsCoroutine
import app.icons.presets.UpdateContentCoroutine
import qrfragments.GenerateArgs
import qrfragments.GenerateClickListener
import app.qr.GenerateObserver
import app.bitmap.TypedBitmap
import app.icons.presets.IconPickerViewModel
import app.icons.presets.OptionsViewModel
import app.resources2.DimenRes
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import androidx.lifecycle.ViewModelLazy
import views.ViewFinder

@Suppress("UseCompatLoadingForDrawables")
class GenerateFragment : Fragment() {
    var timestamp = 0L
    private val navArgs: NavArgsLazy<GenerateArgs> =
        NavArgsLazy(GenerateArgs::class) { requireArguments() }
    lateinit var binding: FragmentGenerateBinding
    var qrBitmap: TypedBitmap? = null
    val iconPicker: IconPickerViewModel get() = iconModel.value
    /**
     * Activity-scoped, so this is the same IconPickerViewModel that MainQrActivity feeds picked
     * images into, and it outlives this fragment.
     */
    private val iconModel: ViewModelLazy<IconPickerViewModel> = ViewModelLazy(IconPickerViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })
    /**
     * Activity-scoped, so the tool sheets (which ask the activity) see the options loaded here.
     */
    val optionsModel: ViewModelLazy<OptionsViewModel> = ViewModelLazy(
        OptionsViewModel::class,
        { requireActivity().viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras })

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onActivityCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(LayoutRes.fragment_generate, null, false)
        // Looks up a required child view and fails when it is missing from the layout
        fun <T : View> requireChild(id: Int): T = ViewFinder.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnActionBack = requireChild<ImageButton>(ResourceIds.btnActionBack)
        val btnActionDone = requireChild<ImageButton>(ResourceIds.btnActionDone)
        val headerConstraint = requireChild<ConstraintLayout>(ResourceIds.headerConstraint)
        val mainQRImageView = requireChild<ImageView>(ResourceIds.mainQRImageView)
        // Checked only for presence, so a layout without these views fails here rather than later.
        requireChild<FragmentContainerView>(ResourceIds.toolsNavHostController)
        requireChild<Guideline>(ResourceIds.verticalEnd)
        requireChild<Guideline>(ResourceIds.verticalStart)
        val viewShadowBottom = requireChild<View>(ResourceIds.viewShadowBottom)
        val viewShadowTop = requireChild<View>(ResourceIds.viewShadowTop)
        binding = FragmentGenerateBinding(
            view as ConstraintLayout,
            btnActionBack,
            btnActionDone,
            headerConstraint,
            mainQRImageView,
            viewShadowBottom,
            viewShadowTop
        )
        val optionsModel = optionsModel.value
        optionsModel.run {
            // The four loads start at once on IO with no order between them, and are cancelled
            // when the view model is cleared.
            viewModelScope.launch(Dispatchers.IO) { LoadIntOptionsCoroutine(this@run)() }
            viewModelScope.launch(Dispatchers.IO) { LoadColorsCoroutine(this@run)() }
            viewModelScope.launch(Dispatchers.IO) { LoadEyesCoroutine(this@run)() }
            viewModelScope.launch(Dispatchers.IO) { LoadGradientsCoroutine(this@run)() }
        }
        return binding.root
    }


    /**
     * Called when the Fragment is no longer resumed.  This is generally
     * tied to [Activity.onPause][] of the containing
     * Activity's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        // Both dialogs live on the child fragment manager, so they are looked up there and
        // dismissed on every pause.
        if (childFragmentManager.findFragmentByTag("save_dialog") != null)
            (childFragmentManager.findFragmentByTag("save_dialog") as CustomDialog).dismiss()
        if (childFragmentManager.findFragmentByTag("discard_dialog") != null)
            (childFragmentManager.findFragmentByTag("discard_dialog") as CustomDialog).dismiss()
    }


    //For Status and Navigation bar Icon
    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the tools container has no NavController attached.
        (childFragmentManager.findFragmentById(ResourceIds.toolsNavHostController) as NavHostFragment)
            .navController
        val s = iconPicker
        val content = navArgs.value.content
        s.run {
            viewModelScope.launch(Dispatchers.IO) { UpdateContentCoroutine(this@run, content)() }
        }
        binding.btnActionBack.setOnClickListener(GenerateClickListener(this, 0))
        binding.btnActionDone.setOnClickListener(GenerateClickListener(this, 1))
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed even if the
        // fragment itself remains.
        iconPicker.secondaryData.observe(viewLifecycleOwner, secondaryObserver)
        iconPicker.primaryData.observe(viewLifecycleOwner, primaryObserver)
        // Any exception while styling the window is swallowed, and the header sizing below still
        // runs.
        try {
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // -0x4000001 is the bitwise inverse of 0x04000000, so only that one bit is cleared and
            // every other flag is kept.
            requireActivity().window.attributes =
                requireActivity().window.attributes.also { it.flags = it.flags and -0x4000001 }
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
        }
        val size44 = resources.getDimension(DimenRes.square44)
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 0 when the platform dimen cannot be found, leaving the header at the bare
        // square44 height.
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        // getDimension returns a float and the sum is truncated, e.g. 115.5 + 63 gives 178.5,
        // stored as 178.
        binding.headerConstraint.layoutParams.height = (size44 + statusBarHeight).toInt()
        binding.headerConstraint.requestLayout()

    }

    fun showSaveDialog() {
        val bitmap = qrBitmap?.bitmap
        val isCalled = Ref.BooleanRef()
        // Disabled before the dialog opens so repeated taps cannot stack several save dialogs.
        binding.btnActionDone.isEnabled = false
        CustomDialog(title = "Save QR Code",
            message = "Are you sure want to save this QR Code?",
            positiveText = "Save",
            negativeText = "Cancel",
            imageResId = DrawableIds.ic_save_dialog,
            listener = AppDao(this, bitmap, isCalled, 20, false)
        ).apply { isCancelable = false }.show(childFragmentManager, "save_dialog")
    }


    /**
     * Kept in fields so that onDestroy can remove exactly the instances registered in
     * onViewCreated.
     */
    private val secondaryObserver: GenerateObserver = GenerateObserver(this, 0)
    private val primaryObserver: GenerateObserver = GenerateObserver(this, 1)


    override fun onDestroy() {
        super.onDestroy()
        Log.d("Generate_Fragment", "onDestroy: ")
        iconPicker.primaryData.removeObserver(primaryObserver)
        iconPicker.secondaryData.removeObserver(secondaryObserver)
        iconPicker.run {
            // Launched on the activity-scoped model's scope, so the recycling continues after this
            // fragment is gone.
            viewModelScope.launch(Dispatchers.IO) { RecycleBitmapsCoroutine(this@run)() }
        }

    }
}
