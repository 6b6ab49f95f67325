/*
 * Shows the eye styles from the activity-scoped options view model in a list and lets the close
 * button pop the fragment. The adapter is built with an EyeToolsCallback holding this fragment and
 * 1, filled from the eyes LiveData, and given a selected position taken from the shared secondary
 * data before it is attached to the recycler view.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments

import app.adapter.EyeAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentEyeToolsBinding
import app.icons.presets.IconPickerViewModel
import app.icons.presets.OptionsViewModel
import toolcallbacks.EyeToolsCallback

class EyeToolsFragment : Fragment() {
    lateinit var binding: FragmentEyeToolsBinding
    private val optionsViewModel: OptionsViewModel by activityViewModels()
    val iconPickerViewModel: IconPickerViewModel by activityViewModels()
    lateinit var eyeAdapter: EyeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentEyeToolsBinding.inflate(
            layoutInflater
        )

        return binding.root
    }

    @SuppressLint("IntentReset", "SetTextI18n", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
           super.onViewCreated(view, savedInstanceState)
           // Pauses the calling thread, here the main thread, for 100 ms before the adapter is
           // built.
           Thread.sleep(100)
           eyeAdapter = EyeAdapter(requireContext(), EyeToolsCallback(this, 1))

           binding.closeButton.setOnClickListener {
               if (!isAdded || isDetached) {
                   return@setOnClickListener
               }
               parentFragmentManager.popBackStack()
           }
           // Each non-null emission replaces the list; a null emission keeps the last list shown.
           optionsViewModel.eyes.observe(viewLifecycleOwner) {
               if (it != null) {
                   eyeAdapter.submitList(it)
               }
           }

           val selectData = iconPickerViewModel.secondaryData.value
           if (selectData != null) {
               // selectedPosition is shared by all EyeAdapter instances; it becomes -1 when
               // eyeIcon is null and keeps its earlier value when there is no secondary data.
               EyeAdapter.selectedPosition = selectData.eyeIcon?.position ?: -1
           }

           // Observation starts before this line, but LiveData delivers only once the view
           // lifecycle is started, so the adapter is attached by then.
           binding.eyesRecyclerView.adapter = eyeAdapter
    }

}
