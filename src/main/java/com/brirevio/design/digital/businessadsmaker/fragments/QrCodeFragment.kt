/*
 * Shows a QR editing panel over a story editor and keeps the chosen QR colour in qrColor. Setup
 * first locks the host's stickers, through StoriesActivity.lockStickers or one by one in
 * VideoStoryActivity. It then makes seven panel views consume touches and respond to single
 * clicks, and fills a horizontal strip of colour swatches whose callback writes qrColor. The two
 * save buttons are given this fragment itself, with modes 0 and 1. The host must be either
 * StoriesActivity or VideoStoryActivity.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import app.ui2.ColorAdapter
import app.callbacks3.ClickHandler
import app.callbacks3.TouchConsumer
import app.creation.QrSaveClickListener
import app.sticker2.StickerItemView as Sticker
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.databinding.QrCodeFragmentBinding as QrCodeBinding

class QrCodeFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: QrCodeBinding


    /**
     * Stays black until a swatch is tapped; black is not among the offered colours, so it can only
     * be the starting value.
     */
    var qrColor: Int = Color.BLACK

    /** [qrColor] under the name the colour list's callback writes. */
    var color: Int
        get() = qrColor
        set(value) {
            qrColor = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QrCodeBinding.inflate(inflater,container);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }





    override fun initViews(view: View) {




        // Any host other than StoriesActivity is cast to VideoStoryActivity, so a third kind of
        // host fails here with ClassCastException.
        if(requireContext() is StoriesActivity)
        {

            (requireContext() as StoriesActivity).lockStickers(true)

        }else{

            // Each sticker in the VideoStoryActivity sticker view is cast to Sticker before it is
            // locked; a sticker of another type would fail that cast.
            for ( sticker in (requireContext() as VideoStoryActivity).getStickerView()
                .stickers){
                (sticker as Sticker).setLock(true);

            }

        }



        // These seven views each get a TouchConsumer(1) here and, below, a ClickHandler with its
        // own number; the same seven views appear in both lists.
        binding.cardView.setOnTouchListener(TouchConsumer(1))
        binding.contentLayout.setOnTouchListener(TouchConsumer(1))
        binding.imageView.setOnTouchListener(TouchConsumer(1))
        binding.labelTextView.setOnTouchListener(TouchConsumer(1))
        binding.topView.setOnTouchListener(TouchConsumer(1))
        binding.bottomView.setOnTouchListener(TouchConsumer(1))
        binding.actionImageView.setOnTouchListener(TouchConsumer(1))

        ViewUtils.onSingleClick(binding.actionImageView, ClickHandler(14))

        ViewUtils.onSingleClick(binding.cardView, ClickHandler(15))

        ViewUtils.onSingleClick(binding.contentLayout, ClickHandler(16))

        ViewUtils.onSingleClick(binding.imageView, ClickHandler(10))

        ViewUtils.onSingleClick(binding.labelTextView, ClickHandler(11))

        ViewUtils.onSingleClick(binding.topView, ClickHandler(12))

        ViewUtils.onSingleClick(binding.bottomView, ClickHandler(13))


        // There are 28 colours, and ColorAdapter reports a tapped swatch by position, which
        // indexes this same list, so the list order must match the order the swatches are shown
        // in.
        val colors = arrayListOf(
            Color.parseColor("#FA5157"),  // FF FA 51 57
            Color.parseColor("#018591"),  // FF 01 85 91
            Color.parseColor("#457802"),  // FF 45 78 02
            Color.parseColor("#2AAA6A"),  // FF 2A AA 6A
            Color.parseColor("#690540"),  // FF 69 05 40
            Color.parseColor("#5E31EE"),  // FF 5E 31 EE
            Color.parseColor("#855c04"),  // FF 85 5C 04
            Color.parseColor("#053440"),  // FF 05 34 40
            Color.parseColor("#054018"),  // FF 05 40 18
            Color.parseColor("#374005"),  // FF 37 40 05
            Color.parseColor("#402805"),  // FF 40 28 05
            Color.parseColor("#400d05"),  // FF 40 0D 05
            Color.parseColor("#05403b"),  // FF 05 40 3B
            Color.parseColor("#051d40"),  // FF 05 1D 40
            Color.parseColor("#140540"),  // FF 14 05 40
            Color.parseColor("#3a0540"),  // FF 3A 05 40
            Color.parseColor("#400530"),  // FF 40 05 30
            Color.parseColor("#400518"),  // FF 40 05 18
            Color.parseColor("#12287d"),  // FF 12 28 7D
            Color.parseColor("#05630c"),  // FF 05 63 0C
            Color.parseColor("#3d530d"),  // FF 3D 53 0D
            Color.parseColor("#605908"),  // FF 60 59 08
            Color.parseColor("#805026"),  // FF 80 50 26
            Color.parseColor("#242364"),  // FF 24 23 64
            Color.parseColor("#556e55"),  // FF 55 6E 55
            Color.parseColor("#3e4f54"),  // FF 3E 4F 54
            Color.parseColor("#241a9d"),  // FF 24 1A 9D
            Color.parseColor("#a43984"),  // FF A4 39 84
        )


        binding.colorsRecyclerView.layoutManager =
            LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false)

        // Example: tapping the second swatch passes position 1 and sets qrColor to the #018591
        // entry; the color property reads and writes the same field.
        val qrColorAdapter = ColorAdapter(requireActivity(), colors) { position ->
            qrColor = colors[position]
        }

        binding.colorsRecyclerView.adapter=qrColorAdapter;


        // Both save buttons use one listener class and differ only in the mode number, 0 or 1.
        binding.primaryTextView.setOnClickListener(QrSaveClickListener(this, 0))
        binding.secondaryTextView.setOnClickListener(QrSaveClickListener(this, 1))



    }

}
