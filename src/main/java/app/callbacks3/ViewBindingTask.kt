/*
 * Packs many small callbacks into one () -> Any? object whose integer kind picks the branch run on
 * invoke, with target cast to the type that branch expects, so a target of the wrong type throws
 * ClassCastException only when invoked. Kinds 1 and 2 inflate a layout and build a binding by
 * looking up each required child in turn, throwing NullPointerException with the resource name of
 * the first one absent. Kinds 3 to 6 wrap an adapter's context in a ContextViewModel, 7 to 10
 * update fragment views and return Unit, and any other kind returns a DrawPorterDuffView's bounds.
 * Nothing is cached, so every invoke repeats its work.
 */
package app.callbacks3

import android.graphics.Rect
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerOneApero
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeFullNative
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoFullNative
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment
import com.brirevio.design.digital.businessadsmaker.welbetix.DrawPorterDuffView
import com.xiaopo.flying.sticker.StickerView
import ads.nativead.ContextViewModel
import app.data.BackgroundDao
import app.data.BottomSheetBinding
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui.editor.CategoryCoordinatorBinding
import app.ui.editor.EditorLayoutHolder
import app.ui.editor.RestoreScreenBinding
import app.ui.editor.SettingScreenBinding
import app.ui2.HomeCategoryAdapter
import app.ui2.ImageGridAdapter
import app.ui2.MoreCategoryAdapter
import app.utils2.ViewUtils

/**
 * target is held untyped and kind is fixed at construction, so one instance runs the same branch
 * on every call; the class can be passed wherever a () -> Any? is expected.
 */
class ViewBindingTask(private val target: Any?, private val kind: Int) : () -> Any? {
    /**
     * The result is Any? so branches can return bindings, view models, a Rect or Unit; a caller
     * has to cast it to the type its kind produces.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 hides the restoring view of a RestoreScreenBinding; returning Unit marks the
            // call as done only for its side effect.
            0 -> {
                val binding = target as RestoreScreenBinding
                ViewUtils.gone(binding.restoringid)
                return Unit
            }
            // Kind 1 inflates the settings layout with a null parent and attachToRoot false, so
            // the returned root is not attached to any container and its caller decides where it
            // goes.
            1 -> {
                val binding = target as SettingActivity
                val root = binding.layoutInflater.inflate(LayoutRes.setting_screen_layout, null, false)
                // viewId holds the ID of the most recent required lookup, so when one returns null
                // and control drops out of the nested ifs, the throw after them names exactly that
                // view.
                var viewId = ResourceIds.backicon
                // The nullable cast keeps null for an absent view, but an ImageView-incompatible
                // view at this ID throws ClassCastException instead of reaching the missing-view
                // error.
                val backicon = ViewBindings.findChildViewById(root, viewId) as ImageView?
                if (backicon != null) {
                    viewId = ResourceIds.blureimg
                    // Each check nests one level deeper; a null at any depth skips every remaining
                    // lookup and goes straight to the throw.
                    val blureimg = ViewBindings.findChildViewById(root, viewId) as ImageView?
                    if (blureimg != null) {
                        viewId = ResourceIds.continuebtnid
                        // A TextView is required here; its absence reports continuebtnid in the
                        // thrown message.
                        val continuebtnid = ViewBindings.findChildViewById(root, viewId) as TextView?
                        if (continuebtnid != null) {
                            viewId = ResourceIds.filepathid
                            val filepathid = ViewBindings.findChildViewById(root, viewId) as LinearLayout?
                            if (filepathid != null) {
                                // Not null-checked and viewId is left unchanged, so this view may
                                // be absent without stopping the bind and never appears in the
                                // error message.
                                val language = ViewBindings.findChildViewById(root, ResourceIds.language) as TextView?
                                viewId = ResourceIds.languageid
                                val languageid = ViewBindings.findChildViewById(root, viewId) as LinearLayout?
                                if (languageid != null) {
                                    // The inflated root itself must be a LinearLayout; any other
                                    // root type throws ClassCastException here, before the
                                    // remaining lookups run.
                                    val mainLayoutId = root as LinearLayout
                                    viewId = ResourceIds.procardid
                                    // A CardView is required; a view of another class at this ID
                                    // fails the cast rather than the null check.
                                    val procardid = ViewBindings.findChildViewById(root, viewId) as CardView?
                                    if (procardid != null) {
                                        viewId = ResourceIds.rateid
                                        val rateid = ViewBindings.findChildViewById(root, viewId) as LinearLayout?
                                        if (rateid != null) {
                                            viewId = ResourceIds.shareid
                                            // Each row lookup from here on follows the same rule:
                                            // a null stops the chain and the message names that
                                            // row's ID.
                                            val shareid = ViewBindings.findChildViewById(root, viewId) as LinearLayout?
                                            if (shareid != null) {
                                                viewId = ResourceIds.startfreeid
                                                // Required as a RelativeLayout; a null here makes
                                                // the thrown message name startfreeid.
                                                val startfreeid = ViewBindings.findChildViewById(root, viewId) as RelativeLayout?
                                                if (startfreeid != null) {
                                                    viewId = ResourceIds.tvlanguageid
                                                    val tvlanguageid = ViewBindings.findChildViewById(root, viewId) as TextView?
                                                    if (tvlanguageid != null) {
                                                        viewId = ResourceIds.updateid
                                                        // The last LinearLayout in the chain; only the
                                                        // status bar view is checked after it.
                                                        val updateid = ViewBindings.findChildViewById(root, viewId) as LinearLayout?
                                                        if (updateid != null) {
                                                            viewId = ResourceIds.vAnd15StatusBar
                                                            // Looked up as a plain View, so any view class with
                                                            // this ID passes; only its absence fails.
                                                            val vAnd15StatusBar = ViewBindings.findChildViewById<View>(root, viewId)
                                                            if (vAnd15StatusBar != null) {
                                                                // Built only when every checked lookup succeeded;
                                                                // mainLayoutId is passed in two slots of
                                                                // SettingScreenBinding, and the positional order
                                                                // must match that constructor.
                                                                return SettingScreenBinding(mainLayoutId, backicon, continuebtnid, languageid, mainLayoutId, procardid, rateid, shareid, tvlanguageid, updateid, vAnd15StatusBar)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the stored integer ID into its package:type/entry string,
                // so the message carries a readable name rather than a raw number.
                val missingViewId = root.resources.getResourceName(viewId)
                // Throwing instead of returning null means kind 1 either yields a complete
                // SettingScreenBinding or fails outright.
                throw NullPointerException("Missing required view with ID: ".plus(missingViewId))
            }
            // Kind 2 inflates the video story screen: a root that must be a CoordinatorLayout,
            // holding a bottom-sheet child and a content child whose own children make up
            // EditorLayoutHolder.
            2 -> {
                val binding = target as VideoStoryActivity
                val root = binding.layoutInflater.inflate(LayoutRes.activity_video_story, null, false)
                var viewId = ResourceIds.bottomSheet
                // The bottom sheet is found from the root and bound on its own with
                // EditorSheetBinding.bind before anything in the content layout is searched, so a
                // failure inside that bind surfaces first.
                val rootBottomSheet = ViewBindings.findChildViewById<View>(root, viewId)
                if (rootBottomSheet != null) {
                    val m0 = app.ui.editor.EditorSheetBinding.bind(rootBottomSheet)
                    viewId = ResourceIds.layoutContent
                    // layoutContent becomes the search root for every later lookup in this branch,
                    // so those IDs have to live inside it rather than elsewhere under root.
                    val view = ViewBindings.findChildViewById<View>(root, viewId)
                    if (view != null) {
                        viewId = ResourceIds.blockingView
                        // From here on lookups search view, not root; the error paths use
                        // view.resources or root.resources, and both come from the same inflate
                        // call, so an ID resolves to the same name either way.
                        val blockingView = ViewBindings.findChildViewById<View>(view, viewId)
                        if (blockingView != null) {
                            viewId = ResourceIds.btnExport
                            // An ImageButton is required; a view of another class at btnExport
                            // throws ClassCastException instead of the missing-view error.
                            val btnExport = ViewBindings.findChildViewById(view, viewId) as ImageButton?
                            if (btnExport != null) {
                                viewId = ResourceIds.btnLayer
                                val btnLayer = ViewBindings.findChildViewById(view, viewId) as ImageView?
                                if (btnLayer != null) {
                                    viewId = ResourceIds.cardView
                                    // Must be a ConstraintLayout; any other type at this ID throws
                                    // ClassCastException.
                                    val cardView = ViewBindings.findChildViewById(view, viewId) as ConstraintLayout?
                                    if (cardView != null) {
                                        viewId = ResourceIds.constraintLayout
                                        val constraintLayout = ViewBindings.findChildViewById(view, viewId) as ConstraintLayout?
                                        if (constraintLayout != null) {
                                            viewId = ResourceIds.cv_frgments_host
                                            // A CardView is required at this ID; a null here
                                            // reports cv_frgments_host.
                                            val cvFrgmentsHost = ViewBindings.findChildViewById(view, viewId) as CardView?
                                            if (cvFrgmentsHost != null) {
                                                viewId = ResourceIds.downloadView
                                                // downloadView is bound into its own
                                                // DownloadItemBinding, and only that binding, m1,
                                                // goes into EditorLayoutHolder, in the slot after
                                                // cvFrgmentsHost.
                                                val downloadView = ViewBindings.findChildViewById<View>(view, viewId)
                                                if (downloadView != null) {
                                                    val m1 = layouts.DownloadItemBinding.bind(downloadView)
                                                    viewId = ResourceIds.edit_cl_layer_holder
                                                    val editClLayerHolder = ViewBindings.findChildViewById(view, viewId) as CardView?
                                                    if (editClLayerHolder != null) {
                                                        viewId = ResourceIds.edit_layer_list
                                                        // No adapter or layout manager is attached here; the
                                                        // binding only exposes the RecyclerView.
                                                        val editLayerList = ViewBindings.findChildViewById(view, viewId) as RecyclerView?
                                                        if (editLayerList != null) {
                                                            viewId = ResourceIds.fragmentContainer
                                                            val fragmentContainer = ViewBindings.findChildViewById(view, viewId) as CardView?
                                                            if (fragmentContainer != null) {
                                                                viewId = ResourceIds.guideline6
                                                                // A Guideline is still a View, so findChildViewById
                                                                // finds it like any other child and its absence
                                                                // fails the bind the same way.
                                                                val guideline6 = ViewBindings.findChildViewById(view, viewId) as Guideline?
                                                                if (guideline6 != null) {
                                                                    viewId = ResourceIds.ibBack
                                                                    val ibBack = ViewBindings.findChildViewById(view, viewId) as ImageButton?
                                                                    if (ibBack != null) {
                                                                        viewId = ResourceIds.ib_redo
                                                                        // Redo and undo buttons are both required; a layout
                                                                        // lacking either fails with that button's ID.
                                                                        val ibRedo = ViewBindings.findChildViewById(view, viewId) as ImageButton?
                                                                        if (ibRedo != null) {
                                                                            viewId = ResourceIds.ib_undo
                                                                            val ibUndo = ViewBindings.findChildViewById(view, viewId) as ImageButton?
                                                                            if (ibUndo != null) {
                                                                                viewId = ResourceIds.imgWaterMark
                                                                                val imgWaterMark = ViewBindings.findChildViewById(view, viewId) as ImageView?
                                                                                if (imgWaterMark != null) {
                                                                                    viewId = ResourceIds.imgWaterMarkClose
                                                                                    val imgWaterMarkClose = ViewBindings.findChildViewById(view, viewId) as ImageView?
                                                                                    if (imgWaterMarkClose != null) {
                                                                                        viewId = ResourceIds.iv_play
                                                                                        // An ImageView is required for the play control;
                                                                                        // another class at this ID fails the cast.
                                                                                        val ivPlay = ViewBindings.findChildViewById(view, viewId) as ImageView?
                                                                                        if (ivPlay != null) {
                                                                                            viewId = ResourceIds.layoutVideoRender
                                                                                            val layoutVideoRender = ViewBindings.findChildViewById(view, viewId) as ConstraintLayout?
                                                                                            if (layoutVideoRender != null) {
                                                                                                viewId = ResourceIds.mQrFrames
                                                                                                // A FrameLayout is required here, and its card
                                                                                                // container is checked separately on the next
                                                                                                // lookup.
                                                                                                val mQrFrames = ViewBindings.findChildViewById(view, viewId) as FrameLayout?
                                                                                                if (mQrFrames != null) {
                                                                                                    viewId = ResourceIds.mQrFramesCard
                                                                                                    val mQrFramesCard = ViewBindings.findChildViewById(view, viewId) as CardView?
                                                                                                    if (mQrFramesCard != null) {
                                                                                                        viewId = ResourceIds.mWater_Card
                                                                                                        val mWaterCard = ViewBindings.findChildViewById(view, viewId) as CardView?
                                                                                                        if (mWaterCard != null) {
                                                                                                            // The content layout's own root must be a
                                                                                                            // ConstraintLayout; it becomes mainLayoutId in
                                                                                                            // EditorLayoutHolder, and a different root type
                                                                                                            // throws ClassCastException here, partway through
                                                                                                            // the lookups.
                                                                                                            val mainLayoutId = view as ConstraintLayout
                                                                                                            viewId = ResourceIds.mainVideoLayout
                                                                                                            val mainVideoLayout = ViewBindings.findChildViewById(view, viewId) as ConstraintLayout?
                                                                                                            if (mainVideoLayout != null) {
                                                                                                                viewId = ResourceIds.nav_host_fragment
                                                                                                                // A FragmentContainerView is required; the binding
                                                                                                                // only holds the view and adds no fragment to it.
                                                                                                                val navHostFragment = ViewBindings.findChildViewById(view, viewId) as FragmentContainerView?
                                                                                                                if (navHostFragment != null) {
                                                                                                                    viewId = ResourceIds.pb_progress
                                                                                                                    val pbProgress = ViewBindings.findChildViewById(view, viewId) as ProgressBar?
                                                                                                                    if (pbProgress != null) {
                                                                                                                        viewId = ResourceIds.progressBar9
                                                                                                                        // Two separate ProgressBars are required, each under
                                                                                                                        // its own ID; either one missing stops the bind.
                                                                                                                        val progressBar9 = ViewBindings.findChildViewById(view, viewId) as ProgressBar?
                                                                                                                        if (progressBar9 != null) {
                                                                                                                            viewId = ResourceIds.rlWaterMarlClick
                                                                                                                            val rlWaterMarkClick = ViewBindings.findChildViewById(view, viewId) as ConstraintLayout?
                                                                                                                            if (rlWaterMarkClick != null) {
                                                                                                                                viewId = ResourceIds.statusBarView
                                                                                                                                val statusBarView = ViewBindings.findChildViewById<View>(view, viewId)
                                                                                                                                if (statusBarView != null) {
                                                                                                                                    viewId = ResourceIds.stickerView
                                                                                                                                    // stickerView uses the imported StickerView class,
                                                                                                                                    // while the next lookup uses a different, fully
                                                                                                                                    // qualified StickerView; each ID must hold its
                                                                                                                                    // matching class or the cast fails.
                                                                                                                                    val stickerView = ViewBindings.findChildViewById(view, viewId) as StickerView?
                                                                                                                                    if (stickerView != null) {
                                                                                                                                        viewId = ResourceIds.sticker_view_vasu
                                                                                                                                        val stickerViewVas = ViewBindings.findChildViewById(view, viewId) as com.valrero.vision.stickerview.StickerView?
                                                                                                                                        if (stickerViewVas != null) {
                                                                                                                                            viewId = ResourceIds.surface_view
                                                                                                                                            // The system creates a SurfaceView's drawing surface
                                                                                                                                            // asynchronously, so binding the view here does not
                                                                                                                                            // mean a surface is ready to draw on.
                                                                                                                                            val surfaceView = ViewBindings.findChildViewById(view, viewId) as SurfaceView?
                                                                                                                                            if (surfaceView != null) {
                                                                                                                                                viewId = ResourceIds.tv_end_time
                                                                                                                                                val tvEndTime = ViewBindings.findChildViewById(view, viewId) as TextView?
                                                                                                                                                if (tvEndTime != null) {
                                                                                                                                                    viewId = ResourceIds.tv_start_time
                                                                                                                                                    // Start and end time labels are both required
                                                                                                                                                    // TextViews.
                                                                                                                                                    val tvStartTime = ViewBindings.findChildViewById(view, viewId) as TextView?
                                                                                                                                                    if (tvStartTime != null) {
                                                                                                                                                        viewId = ResourceIds.vAnd15StatusBar
                                                                                                                                                        // Same vAnd15StatusBar ID as in kind 1, here
                                                                                                                                                        // searched under the content layout rather than
                                                                                                                                                        // under a settings root.
                                                                                                                                                        val vAnd15StatusBar = ViewBindings.findChildViewById<View>(view, viewId)
                                                                                                                                                        if (vAnd15StatusBar != null) {
                                                                                                                                                            viewId = ResourceIds.video_layout
                                                                                                                                                            val videoLayout = ViewBindings.findChildViewById(view, viewId) as CardView?
                                                                                                                                                            if (videoLayout != null) {
                                                                                                                                                                viewId = ResourceIds.viewShadow
                                                                                                                                                                // viewShadow is the last required lookup; reaching
                                                                                                                                                                // the block below means every previous checked
                                                                                                                                                                // lookup returned a view.
                                                                                                                                                                val viewShadow = ViewBindings.findChildViewById<View>(view, viewId)
                                                                                                                                                                if (viewShadow != null) {
                                                                                                                                                                    // Arguments are positional and must follow
                                                                                                                                                                    // EditorLayoutHolder's constructor order; m1 goes in
                                                                                                                                                                    // after cvFrgmentsHost, and mainLayoutId is the
                                                                                                                                                                    // content root cast above.
                                                                                                                                                                    val m2 = EditorLayoutHolder(blockingView, btnExport, btnLayer, cardView, cvFrgmentsHost, m1, editClLayerHolder, editLayerList, fragmentContainer, ibBack, ibRedo, ibUndo, imgWaterMarkClose, ivPlay, layoutVideoRender, mQrFrames, mQrFramesCard, mainLayoutId, mainVideoLayout, navHostFragment, pbProgress, progressBar9, rlWaterMarkClick, statusBarView, stickerView, stickerViewVas, surfaceView, tvEndTime, tvStartTime, vAnd15StatusBar, videoLayout, viewShadow)
                                                                                                                                                                    // The inflated activity layout must have a
                                                                                                                                                                    // CoordinatorLayout root; the result groups it with
                                                                                                                                                                    // the bottom-sheet binding m0 and the content holder
                                                                                                                                                                    // m2.
                                                                                                                                                                    return CategoryCoordinatorBinding(root as CoordinatorLayout, m0, m2)
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when a lookup inside the content layout returns null; viewId
                            // still holds that lookup's ID, so the message names the exact missing
                            // child.
                            val missingViewId = view.resources.getResourceName(viewId)
                            throw NullPointerException("Missing required view with ID: ".plus(missingViewId))
                        }
                    }
                    // Reached when an earlier lookup in this chain fails; as elsewhere, the
                    // message reports the ID stored in viewId.
                    val missingViewId = root.resources.getResourceName(viewId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingViewId))
                }
                // Last fallback for this branch; like the other throws, it reports whichever ID
                // viewId held when the chain stopped.
                val missingViewId = root.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: ".plus(missingViewId))
            }
            // Kind 3 builds a ContextViewModel from the adapter's activity; the !! throws
            // NullPointerException if the adapter has no activity set.
            3 -> {
                val adapter = target as HomeCategoryAdapter
                return ContextViewModel(adapter.activity!!)
            }
            // Kind 4 does the same for an ImageGridAdapter, passing its activity with no null
            // assertion.
            4 -> {
                val adapter = target as ImageGridAdapter
                return ContextViewModel(adapter.activity)
            }
            // Kind 5 uses MoreCategoryAdapter's mContext; each call creates a new
            // ContextViewModel, so nothing is shared between invocations.
            5 -> {
                val adapter = target as MoreCategoryAdapter
                return ContextViewModel(adapter.mContext)
            }
            // Kind 6 runs the same code as kind 3, so either number gives the same result for a
            // HomeCategoryAdapter target.
            6 -> {
                val adapter = target as HomeCategoryAdapter
                return ContextViewModel(adapter.activity!!)
            }
            // Kinds 7 to 10 only change fragment views and return Unit; they read
            // fragment.binding, so they have to run while the fragment's view exists, and on the
            // main thread since they touch views.
            7 -> {
                val fragment = target as FragmentPagerOneApero
                ViewUtils.gone(fragment.binding.cardnativeid)
                return Unit
            }
            8 -> {
                val fragment = target as FragmentPagerThreeFullNative
                // Kinds 8 and 9 make the same hideShimmer call on two fragment classes whose
                // bindings both expose shimmerLayout.
                ViewUtils.hideShimmer(fragment.binding.shimmerLayout)
                return Unit
            }
            9 -> {
                val fragment = target as FragmentPagerTwoFullNative
                ViewUtils.hideShimmer(fragment.binding.shimmerLayout)
                return Unit
            }
            10 -> {
                // Kind 10 hides the title and icon, then submits items; sizeAdapter!! throws
                // NullPointerException if the adapter has not been created yet.
                val fragment = target as SizeFragment
                Log.d("TAGS", "addItem: ")
                ViewUtils.invisible(fragment.binding.titleText)
                ViewUtils.invisible(fragment.binding.iconImage)
                fragment.sizeAdapter!!.submitList(fragment.items)
                return Unit
            }
            else -> {
                val view = target as DrawPorterDuffView
                // Bounds are in the view's own coordinates, starting at (0,0); a 300 by 200 view
                // yields Rect(0, 0, 300, 200), and before layout both sizes are 0, giving an empty
                // Rect.
                return Rect(0, 0, view.width, view.height)
            }
        }
    }
}
