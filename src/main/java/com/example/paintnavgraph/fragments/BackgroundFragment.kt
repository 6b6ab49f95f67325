/*
 * A navigation-graph screen that inflates fragment_background and wires its two containers and
 * close button to click handlers. It reads the host activity in onCreate, then in onViewCreated
 * looks up the NavController, resets the activity's view when asked, and attaches the handlers.
 * The host must be a PaintMainActivity that implements ToolsListener, or the casts throw.
 */
package com.example.paintnavgraph.fragments

import paint.brush.ui.BackgroundFragmentAction as ClickHandler
import androidx.navigation.NavController
import app.utils2.onClick
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brirevio.design.digital.businessadsmaker.R
import app.ui.editor.HeaderBinding as FragmentBackgroundBinding
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

class BackgroundFragment : Fragment() {

    lateinit var binding: FragmentBackgroundBinding
    lateinit var navController: NavController

    lateinit var toolsListener: ToolsListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onViewCreated reads it, so the lateinit field is ready by then.
        toolsListener = activity as ToolsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_background, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must already sit in a NavHost for this lookup to succeed, and the handlers
        // below rely on navController being set first.
        navController = Navigation.findNavController(view)
        (toolsListener as PaintMainActivity).let {
            // Only runs when the activity's needsReset flag is set. When it is false, the view
            // keeps its current state.
            if (it.needsReset) it.resetView(1f, 0f)
        }

        // Each handler gets this fragment plus its own index (0, 1 or 2), which sets apart the
        // three views that share one handler class.
        binding.containerTwo.onClick(ClickHandler(this, 0))

        binding.containerOne.onClick(ClickHandler(this, 1))

        binding.closeButton.onClick(ClickHandler(this, 2))
    }
}
