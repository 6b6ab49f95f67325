/*
 * Sets up a screen for picking a QR code colour. onCreate chooses one of two layouts from the
 * display size and inflates only the matching binding. setupViews and setupListeners then branch
 * on useAltLayout to wire the same widgets in that binding: a horizontal list of fixed colours
 * that sets color on tap, plus create and cancel buttons. Both methods depend on onCreate having
 * already set the flag and inflated the binding.
 */
package com.brirevio.design.digital.businessadsmaker.qrGenerator

import app.ui2.ColorAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.qrcode.QrCodeClickListener as ClickHandler
import com.brirevio.design.digital.businessadsmaker.databinding.QrCodeFragmentBinding as QrCodeBinding
import app.resources2.LayoutRes

class QrCodeActivity: BaseActivity() {

    /**
     * Only the binding chosen by this flag is ever initialized, so reading the other lateinit
     * binding throws UninitializedPropertyAccessException.
     */
    private var useAltLayout = false
    lateinit var binding10ore: QrCodeBinding
    lateinit var binding: QrCodeBinding
    /**
     * Holds the colour currently selected, starting at black. A tap in the colour list replaces
     * it.
     */
    var color: Int = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHostActivity().windowManager.defaultDisplay.apply {
            val width = this.width
            val height = this.height

            // Any screen other than 1080x1776 uses the alternative layout
            if (width != 1080 || height != 1776) {
                useAltLayout = true
                binding10ore = QrCodeBinding.inflate(layoutInflater, null as ViewGroup?, false, LayoutRes.qr_code_fragment_10ore)
                setContentView(binding10ore.root)
                // Returning here skips the default inflation below, so on a 1080x2340 display only
                // binding10ore is set.
                return
            }

            // This point is reached only for a display of exactly 1080x1776.
            useAltLayout = false
            binding = QrCodeBinding.inflate(layoutInflater, null)
            setContentView(binding.root)
        }
    }

    override fun setupViews() {
        // The list holds 28 colours. The adapter reports a tapped row by its position, which
        // indexes straight into this list.
        val colors = arrayListOf(
            Color.parseColor("#FA5157"),
            Color.parseColor("#018591"),
            Color.parseColor("#457802"),
            Color.parseColor("#2AAA6A"),
            Color.parseColor("#690540"),
            Color.parseColor("#5E31EE"),
            Color.parseColor("#855c04"),
            Color.parseColor("#053440"),
            Color.parseColor("#054018"),
            Color.parseColor("#374005"),
            Color.parseColor("#402805"),
            Color.parseColor("#400d05"),
            Color.parseColor("#05403b"),
            Color.parseColor("#051d40"),
            Color.parseColor("#140540"),
            Color.parseColor("#3a0540"),
            Color.parseColor("#400530"),
            Color.parseColor("#400518"),
            Color.parseColor("#12287d"),
            Color.parseColor("#05630c"),
            Color.parseColor("#3d530d"),
            Color.parseColor("#605908"),
            Color.parseColor("#805026"),
            Color.parseColor("#242364"),
            Color.parseColor("#556e55"),
            Color.parseColor("#3e4f54"),
            Color.parseColor("#241a9d"),
            Color.parseColor("#a43984")
        )

        if (useAltLayout) {
            binding10ore.recyclerView.layoutManager = LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false)
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false)
        }

        if (useAltLayout) {
            val adapter = ColorAdapter(this@QrCodeActivity, colors) { position: Int ->
                color = colors[position]
                binding10ore.recyclerView.adapter?.notifyDataSetChanged()
            }
            binding10ore.recyclerView.adapter = adapter
        } else {
            val adapter = ColorAdapter(
                this@QrCodeActivity,
                colors
            ) { position: Int ->
                color = colors[position]
                // This is the default-layout version of the same tap handler: it stores the colour
                // and rebinds all rows.
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            binding.recyclerView.adapter = adapter
        }
    }

    override fun setupListeners() {
        if (useAltLayout) {
            // Each layout and button pair gets its own number: 0 and 2 in the alternative layout,
            // 1 and 3 in the default one.
            binding10ore.createButton.setOnClickListener(ClickHandler(this@QrCodeActivity, 0))
        } else {
            binding.createButton.setOnClickListener(ClickHandler(this@QrCodeActivity, 1))
        }

        if (useAltLayout) {
            binding10ore.cancelButton.setOnClickListener(ClickHandler(this@QrCodeActivity, 2))
        } else {
            binding.cancelButton.setOnClickListener(ClickHandler(this@QrCodeActivity, 3))
        }
    }

    companion object {
        const val NO_ITEM = 0
    }
}
