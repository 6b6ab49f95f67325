/*
 * Handles taps on the logo detail screen; the op code passed to the constructor picks the action.
 * Op 0 checks the form before LogoViewAct is opened. Op 1 gets the chosen SubCategory and loads
 * its hints into the activity's rvedadapter. It also shows the font section only when fontList has
 * entries. Op 2 and every other op open or toggle the category picker, and only when the device is
 * online. All branches read and change shared state on the activity and the binding, and the
 * callback returns Unit.
 */
package app.callbacks3

import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.Toast
import app.ui.editor.LogoDetailBinding
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.SubCategory
import app.utils2.ViewUtils

class LogoDetailClickHandler(private val activity: LogoDetailAct, private val binding: LogoDetailBinding, op : Int
    ) : (Any?) -> Any {
    private val kind1 = op

    /**
     * Same as the primary constructor with the first two arguments swapped, so callers can pass
     * the binding first.
     */
    constructor(binding: LogoDetailBinding, activity: LogoDetailAct, op: Int) : this(activity, binding, op)

    override fun invoke(p1: Any?): Any {
        val detailAct = activity
        val binding2 = binding
        when(kind1){
            0->{
                val v = p1 as View
                AppUtils.logFirebaseEventKey(detailAct, "Logo_detail_generate_logo_click_kr")
                ViewUtils.logWithTag(ViewUtils.toGson(detailAct.rvedadapter.items), "DEBUGTAG")
                // A visible category picker means no subcategory has been chosen yet, so
                // generating is blocked before the online check.
                if (binding2.categoryLayout.visibility == View.VISIBLE) {
                    // Shake the category list to point the user at it.
                    val myAnim = TranslateAnimation(binding2.categoryRecycler.x - 5, binding2.categoryRecycler.x + 5, 0.0f, 0.0f)
                    // A 50 ms shift repeated 6 times plays 7 times, about 350 ms of shaking.
                    myAnim.duration = 50
                    myAnim.repeatCount = 6
                    binding2.categoryRecycler.startAnimation(myAnim)
                    detailAct.binding.scrollView.scrollY=(0)
                    Toast.makeText(detailAct.activityContext, "Please Select one category", Toast.LENGTH_SHORT).show()
                } else if (!AppUtils.isContextOnline(detailAct)) {
                    Toast.makeText(detailAct.activityContext, activity.getString(R.string.please_connect_internet), Toast.LENGTH_SHORT).show()
                } else {
                    // Proceeds only when at least one hint has non-blank text and at least one
                    // font is selected. Both checks use trimmed text, so a hint of only spaces
                    // counts as empty.
                    if (detailAct.rvedadapter.items.any { it.textTv.trim().toString().isNotEmpty() } && detailAct.fontList.isNotEmpty() && detailAct.fontList.any { it.isSelected } ) {
                        ViewUtils.openActivity(detailAct, LogoViewAct::class.java, LogoDetailCallback(detailAct,1))

                    } else if (detailAct.rvedadapter.items.any { it.textTv.trim().toString().isEmpty() }) {
                        for (i in detailAct.rvedadapter.items)
                            i.isShowError = i.textTv.trim().toString().isEmpty()

                        detailAct.binding.scrollView.setScrollY(0)

                        detailAct.rvedadapter.notifyDataSetChanged()
                    } else {
                        ViewUtils.showToast(detailAct, detailAct.getString(R.string.please_select_one_font))
                    }
                }
            }
            // Op 1 receives a SubCategory rather than a View. It hides the picker, shows the
            // details and replaces every adapter item with the subcategory's hints.
            1->{
                val hintModel = p1 as SubCategory
                ViewUtils.hide(binding2.categoryLayout)
                binding2.selectedCategoryText.setText(hintModel.poster_sub_category_name)
                ViewUtils.show(binding2.hintRecycler)
                ViewUtils.log("Poster Cat ID: " + hintModel.poster_category_id)
                // subCatIndex stores the subcategory id, not a position in any list.
                detailAct.subCatIndex = hintModel.id
                ViewUtils.show(binding2.detailLayout)

                val hints = hintModel.hints
                detailAct.rvedadapter.items.clear()
                detailAct.rvedadapter.items.addAll(hints)
                detailAct.rvedadapter.notifyDataSetChanged()
                ViewUtils.log("Font Array: " + ViewUtils.toGson(detailAct.fontList))
                // 8 is the value of View.GONE, so the font title and list are hidden whenever
                // fontList is empty.
                binding2.fontTitle.visibility =
                    if (detailAct.fontList.isEmpty()) {
                        8
                    } else {
                        View.VISIBLE
                    }
                binding2.fontRecycler.visibility =
                    if (detailAct.fontList.isEmpty()) {
                        8
                    } else {
                        View.VISIBLE
                    }
                binding2.fontRecycler.adapter?.notifyDataSetChanged()
            }
            // Op 2 acts only while the picker is hidden, so it can open the picker but never close
            // it.
            2->{
                val v = p1 as View
                if(binding2.categoryLayout.visibility!=View.VISIBLE){
                    if (AppUtils.isContextOnline(detailAct)) {
                        ViewUtils.hide(binding2.detailLayout)
                        // Inside this guard the layout is never VISIBLE, so this always sets it to
                        // VISIBLE.
                        detailAct.binding.categoryLayout.setVisibility(
                            if (detailAct.binding.categoryLayout.visibility !=View.VISIBLE) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        )
                    } else {
                        Toast.makeText(detailAct.activityContext, activity.getString(R.string.please_connect_internet),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else->{
                // Every other op toggles the picker both ways when online and hides the details
                // each time.
                val v = p1 as View
                if (AppUtils.isContextOnline(detailAct)) {
                    ViewUtils.hide(binding2.detailLayout)
                    detailAct.binding.categoryLayout.setVisibility(
                        if (detailAct.binding.categoryLayout.visibility !=View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    )
                } else {
                    Toast.makeText(detailAct.activityContext, activity.getString(R.string.please_connect_internet),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
        return Unit
    }
}
