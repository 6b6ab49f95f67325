/*
 * Shows a searchable three-column grid of size choices and reacts to results returned to it.
 * onCreateView binds the layout by hand and fails at once, naming the first missing view.
 * onViewCreated makes the header tall enough to clear the status bar and wires the grid, the
 * search field and the back button. It then launches SizeListPopulator on this fragment and
 * submits a copy of items to the adapter. onActivityResult dismisses the size dialog for request
 * 102 and opens StoriesActivity for request 1906 when the user is subscribed.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import app.utils.AppUtils
import app.util2.CommonHelpers
import views.ViewFinder
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentSizeBinding as AdNativeBinding
import com.brirevio.design.digital.businessadsmaker.model.SizeModel
import kotlinx.coroutines.launch
import decoration.GridSpacingItemDecoration
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.dialog.SizeDialog
import app.utils2.ViewUtils
import app.ui2.SizeAdapter
import app.creation.SizeFragmentAction
import app.creation.SizeListPopulator
import app.callbacks3.ClickHandler
import app.callbacks3.ViewBindingTask
import watchers.SearchTextWatcher
import actions.SearchActionListener

class SizeFragment : BaseFragment() {



    /**
     * Filled through SizeListPopulator. The adapter shows a copy taken after populate() returns,
     * so later changes appear only after another submitList.
     */
    val items = ArrayList<SizeModel>()
    /**
     * Created fresh in onCreate; the request-102 path looks the dialog up by its tag instead of
     * using this field.
     */
    var sizeDialog: SizeDialog? = null
    /**
     * Null until onViewCreated, hence the safe call when the loader submits its list.
     */
    var sizeAdapter: SizeAdapter? = null


    /**
     * Assigned only at the end of onCreateView's lookup chain, once every required view has been
     * found.
     */
    lateinit var binding : AdNativeBinding





    override fun initViews(view: View) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        // Every result is logged, whatever its code: the line carries the request and result
        // codes, both AppUtils counters and the subscription flag.
        val counterS = AppUtils.counterS
        val counterT = AppUtils.counterT
        val isSub = isSubscribed()
        val builder = CommonHelpers.buildPairString(requestCode, resultCode, "**** onActivityResult: ", "  ", " ")
        builder.append(counterS).append(" ").append(counterT).append(" isSub: ")
        Log.wtf("FATZ", builder.append(isSub).append(" ").toString())

        // The dialog is found through the activity's fragment manager by the tag "SizeDialog", so
        // it must have been shown there under that tag to be dismissed.
        if (requestCode == 102) {
            // Fetch the fragment from the fragment manager
            val s2 = activity?.supportFragmentManager?.findFragmentByTag("SizeDialog")

            // Check that the fragment exists, this fragment is added, and it is a SizeDialog
            if (s2 != null && isAdded && s2 is SizeDialog) {
                s2.dismiss()  // Only call dismiss() if the fragment is properly managed
            } else {
                Log.e("FATZ", "SizeDialog fragment not found or not associated with the fragment manager")
            }
        }

        // Request 1906 opens StoriesActivity only for a subscribed user; an unsubscribed result
        // does nothing beyond the log line.
        if(requestCode==1906 && isSubscribed() == true){

                        ViewUtils.openActivity(
                            requireContext(),
                            StoriesActivity::class.java,
                            ClickHandler(18))

        }

    }

    override fun onAttach(context: Context) {
        // The host must be MainActivity, or the cast throws; each attach replaces its back
        // callback with one bound to this fragment.
        super.onAttach(context)
        (context as MainActivity).backCallback = ViewBindingTask(this, 10)
    }
    /**
     * onCreate runs once per fragment instance, so one SizeDialog is kept across view recreations.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create the size dialog instance
        sizeDialog = SizeDialog()
        arguments
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        val v = inflater.inflate(R.layout.fragment_size, container, false)
        // id is updated before every lookup, so the exception names the view that was missing. For
        // example, if imageView9 is absent, the chain stops with id = R.id.imageView9 and the
        // message reports that resource name.
        var id = R.id.clSearchView
        val clSearchView = ViewFinder.findChildViewById(v, id) as ConstraintLayout?
        if (clSearchView != null) {
            id = R.id.imageView10
            val imageView10 = ViewFinder.findChildViewById(v, id) as ImageView?
            if (imageView10 != null) {
                id = R.id.imageView4
                // imageView4 must exist but is not kept in the binding.
                if ((ViewFinder.findChildViewById(v, id) as ImageView?) != null) {
                    id = R.id.imageView9
                    val imageView9 = ViewFinder.findChildViewById(v, id) as ImageView?
                    if (imageView9 != null) {
                        id = R.id.no_data_found
                        val noDataFound = ViewFinder.findChildViewById(v, id) as TextView?
                        if (noDataFound != null) {
                            id = R.id.recyclerViewSize
                            val recyclerViewSize = ViewFinder.findChildViewById(v, id) as RecyclerView?
                            if (recyclerViewSize != null) {
                                id = R.id.textView19
                                val textView19 = ViewFinder.findChildViewById(v, id) as EditText?
                                if (textView19 != null) {
                                    id = R.id.topView
                                    val topView = ViewFinder.findChildViewById<View>(v, id)
                                    if (topView != null) {
                                        id = R.id.view13
                                        val view13 = ViewFinder.findChildViewById<View>(v, id)
                                        if (view13 != null) {
                                            // The root must be a ConstraintLayout; the binding
                                            // receives it plus eight looked-up views.
                                            binding = AdNativeBinding(
                                                v as ConstraintLayout,
                                                clSearchView,
                                                imageView10,
                                                imageView9,
                                                noDataFound,
                                                recyclerViewSize,
                                                textView19,
                                                topView,
                                                view13
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(id)
        )
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The header height is the square48 dimension plus the system status bar height, if the
        // platform defines one (getIdentifier returns 0 otherwise). For example, 96.0 px plus 63
        // px gives 159; toInt truncates the float sum.
        val layoutParams = binding.clSearchView.getLayoutParams()
        val dimension = getResources().getDimension(R.dimen.square48)
        val statusBarId = requireActivity().getResources()
            .getIdentifier("status_bar_height", "dimen", "android")
        layoutParams.height =
            (dimension + (if (statusBarId > 0) requireActivity().getResources().getDimensionPixelSize(
                statusBarId
            )
            else 0)).toInt()
        // Needed so the changed height is applied.
        binding.clSearchView.requestLayout()



        binding.recyclerViewSize.layoutManager = GridLayoutManager(
            requireContext(), 3, RecyclerView.VERTICAL, false
        )

        binding.recyclerViewSize.let {
            // spanCount must match the layout manager's three columns; the 10 dp spacing is
            // converted to pixels for this screen.
            it.addItemDecoration(GridSpacingItemDecoration().apply {
                spanCount = 3

                val px = ViewUtils.dpToPx(
                    10f,
                    requireContext()
                ).toInt()
                spacing = px
                includeEdge = true
            })
        }

        // Set up the adapter
        sizeAdapter = SizeAdapter(
            requireContext(),
            items,
            SizeFragmentAction(this, 0),
            SizeFragmentAction(this, 1)
        )
        // The adapter is built over items, with actions 0 and 1 bound to this fragment.
        binding.recyclerViewSize.adapter = sizeAdapter




        // Text changes and the keyboard action both go to search helpers that receive the fragment
        // itself.
        binding.textView19.addTextChangedListener(SearchTextWatcher(this, 4))
        binding.textView19.setOnEditorActionListener(SearchActionListener(this, 1))

        ViewUtils.onSingleClick(binding.imageView10, ClickHandler(17))

        // Start the size list loader in the fragment's lifecycle scope
        lifecycleScope.launch {
            // submitList runs only after populate() returns, inside the fragment's lifecycleScope,
            // so the coroutine is cancelled if the fragment is destroyed. A new ArrayList is
            // submitted because a ListAdapter ignores a list that is the same instance as its
            // current one, and later edits to items cannot change the list it compared against.
            SizeListPopulator(this@SizeFragment).populate()
            // The adapter is a ListAdapter: it shows only the list handed to it.
            sizeAdapter?.submitList(ArrayList(items))
        }

    }





    }
