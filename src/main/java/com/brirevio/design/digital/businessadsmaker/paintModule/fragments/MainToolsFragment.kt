/*
 * Shows the paint screen's main tool grid, where each tab either navigates to a tool screen
 * through the NavController or runs a MainToolsClickAction. The host activity must implement
 * ToolsListener and be a PaintMainActivity, because onCreate and onViewCreated cast it to both.
 * Tabs one, four, five and seven share a single timestamp, so a tap on any of them within 500 ms
 * of the last accepted tap on any of them is dropped. Tabs two, three and six navigate on every
 * tap.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.ui.editor.ConstraintGridBinding
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener
import app.utils2.onClick

class MainToolsFragment : Fragment() {


    /**
     * The property navController already produces a JVM getter named getNavController, so this
     * function gets a different JVM name to avoid a signature clash.
     */
    @JvmName("getNavControllerValue")
    fun getNavController() = navController
    lateinit var navController: NavController
    private lateinit var binding: ConstraintGridBinding
    /**
     * Time in milliseconds of the last accepted debounced tap. Starting at 0 makes the first tap's
     * difference far larger than 500, so it always passes.
     */
    var timestamp: Long = 0
    lateinit var toolsListener: ToolsListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("MainToolsFragment", "onCreate: MainTools")
        // The activity is attached by onCreate; the cast throws if the host does not implement
        // ToolsListener.
        toolsListener = activity as ToolsListener
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_tools, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        // This runs on every view creation, including when the grid is shown again after returning
        // from a tool screen, so a hidden toolbar is animated back each time.
        if ((toolsListener as PaintMainActivity).isToolbarHidden) {
            (toolsListener as PaintMainActivity).animateToolbar(1.0f, 0.0f)
        }

        binding.tabTwo.onClick {
            getNavController()
                .navigate(
                    R.id.action_mainToolsFragment_to_brushFragment,
                    bundleOf("ComingFrom" to 1)
                )

        }
        // Passes isFromColor true, the same argument TextBrushFragment sends to its colour screen.
        binding.tabThree.onClick {

            getNavController()
                .navigate(R.id.action_mainToolsFragment_to_colorFragment, bundleOf("isFromColor" to true))

        }

        binding.tabOne.onClick {
            // Example: with timestamp at 10000, a tap at 10300 gives 300, which falls in 0..500,
            // so it is dropped and the timestamp stays. A tap at 10600 gives 600, so it is
            // accepted and the timestamp becomes 10600. A negative difference is outside the range
            // and is accepted.
            when (System.currentTimeMillis() - this.timestamp) {
                in 0..500 -> return@onClick Unit
                else -> {
                    this.timestamp = System.currentTimeMillis()
                }
            }
            getNavController()
                .navigate(
                    R.id.action_mainToolsFragment_to_backgroundFragment,
                    bundleOf("ComingFrom" to 1)
                )
        }

        binding.tabSix.onClick {
            getNavController()
                .navigate(R.id.action_mainToolsFragment_to_gradientToolFragment)

        }
        binding.tabFive.onClick {
            when (System.currentTimeMillis() - this.timestamp) {
                in 0..500 -> return@onClick Unit
                else -> {
                    this.timestamp = System.currentTimeMillis()
                }
            }

        }
        // Uses the same shared timestamp, so tapping tab one and then this tab within 500 ms drops
        // this tap.
        binding.tabFour.onClick {
            when (System.currentTimeMillis() - this.timestamp) {
                in 0..500 -> return@onClick Unit
                else -> {
                    this.timestamp = System.currentTimeMillis()
                }
            }

            getNavController()
                .navigate(
                    R.id.action_mainToolsFragment_to_eraseToolFragment,
                    bundleOf("ComingFrom" to 1)
                )

        }
        // Like the gallery button, taps within 500 ms of the last one are dropped.
        binding.tabSeven.onClick {
            when (System.currentTimeMillis() - this.timestamp) {
                in 0..500 -> return@onClick Unit
                else -> {
                    this.timestamp = System.currentTimeMillis()
                }
            }
            // The text brush opens its panel and switches the canvas to text mode.
            app.clicks.MainToolsClickAction(this, 6)()
        }


    }

}
