/*
 * Handles several LogoDetailAct events through one function object. It picks the branch by kind
 * and casts the argument to the type that branch expects, so a mismatched argument throws
 * ClassCastException. The branches fill the category list, write the current selections into a
 * Bundle, open settings, rebuild subcategory and font state from a response, switch to a chosen
 * category, or navigate back. The subcategory and category branches set the values that the Bundle
 * branch reads.
 */
package app.callbacks3

import android.os.Build
import android.os.Bundle
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.model.LogoCat.LogoCatData
import com.brirevio.design.digital.businessadsmaker.model.LogoCat.LogoCatModel
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.PosterSubCatModel
import app.utils.LogUtils
import app.utils2.gone
import app.utils2.log
import app.utils2.logTagged
import app.utils2.openActivity
import app.utils2.toJson
import app.utils2.visible

class LogoDetailCallback(
    private val activity: LogoDetailAct,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val data = p as LogoCatModel

                // Appends to catList rather than replacing it, so a second response adds its
                // categories after the first.
                activity.catList.addAll(data.data)

                activity.getBinding().categoryLayout.visible()
                activity.logocatadapter.notifyDataSetChanged()
                logTagged("OKK 200 From Logo Cat", "DEVLOGTAG")
            }

            1 -> {
                val bundle = p as Bundle

                // Writes into the caller's Bundle and returns nothing; the two ids are stored as
                // strings.
                bundle.putString(
                    "LOGO_DATA",
                    activity.rvedadapter.items.toJson(),
                )

                bundle.putString("Poster_cat_id", activity.catIndex.toString())
                bundle.putString("Poster_sub_cat_id", activity.subCatIndex.toString())

                // Only fonts flagged isSelected are serialized, such as the one picked at random
                // when subcategories load.
                val selectedFonts = activity.fontList
                    .filter { it.isSelected }

                bundle.putString(
                    "selected_fonts",
                    selectedFonts.toJson(),
                )
            }

            2 -> {
                val view = p as View
                LogUtils.startActivityOf(
                    activity,
                    SettingActivity::class.java,
                )
            }

            3 -> {
                val model = p as PosterSubCatModel

                logTagged("OKK 200 From Logo Sub Cat", "DEVLOGTAG")

                // All three lists are emptied before refilling, so a new response replaces the
                // earlier subcategories and fonts.
                activity.fontList.clear()
                activity.subCatList.clear()
                activity.unusedItems.clear()

                // Subcategories are shuffled, so the one shown at index 0 is random; an empty list
                // only refreshes the emptied lists and hides the loading layout.
                model.SubCategory.shuffle()
                activity.subCatList.addAll(model.SubCategory)

                val b = activity.getBinding()

                if (activity.subCatList.isEmpty()) {
                    activity.logosubcatAdapter.notifyDataSetChanged()
                    b.fontRecycler.adapter?.notifyDataSetChanged()
                    b.loadingLayout.gone()
                    return Unit
                }

                // header
                b.tvSubCategoryName.text = activity.subCatList[0].poster_sub_category_name

                // fonts
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Drops fonts that the response already marks selected; removeIf needs API 24,
                    // so older devices keep them.
                    model.Fonts.removeIf { it.isSelected }
                }

                activity.fontList.addAll(model.Fonts)
                activity.logosubcatAdapter.notifyDataSetChanged()
                b.loadingLayout.gone()

                // After the list is filled, exactly one random font is marked selected, or none if
                // the list is empty; the adapter notify above ran before this, and the
                // fontRecycler notify below reflects it.
                activity.fontList
                    .randomOrNull()
                    ?.isSelected = true

                b.loadingLayout.gone()
                b.tvSubCategoryName.text = activity.subCatList[0].poster_sub_category_name

                b.hintRecycler.visible()
                // The first subcategory after shuffling supplies the id and hints that the Bundle
                // branch writes as Poster_sub_cat_id and LOGO_DATA.
                activity.subCatIndex = activity.subCatList[0].id

                b.logosubcatroot.visible()
                activity.rvedadapter.setList(activity.subCatList[0].hints)

                // empty states
                log("Font Array: ${activity.fontList.toJson()}")

                b.fontTitle.visibility =
                    if (activity.fontList.isEmpty()) View.GONE else View.VISIBLE

                b.fontRecycler.visibility =
                    if (activity.fontList.isEmpty()) View.GONE else View.VISIBLE

                b.fontRecycler.adapter?.notifyDataSetChanged()

                b.loadingLayout.gone()
            }

            4 -> {
                val cat = p as LogoCatData

                logTagged("iterm click", "DEVLOGTAG")

                // Hides the category list, shows the subcategory header and hint, and records
                // cat.id as catIndex before asking the view model for that category's
                // subcategories.
                activity.getBinding().tvSubCategoryName.visible()
                activity.getBinding().rvCategories.gone()
                activity.getBinding().tvCategoryHint.visible()

                log("Poster Cat ID: ${cat.id}")

                activity.catIndex = cat.id

                activity.getBinding().tvDescription.text = cat.description

                activity.mViewModel.loadSubCategories(cat.id.toString())
            }

            else -> {
                val view = p as View

                // When opened from a notification, the screen starts MainActivity and finishes;
                // otherwise it uses the normal back dispatch.
                if (activity.fromNotify) {
                    activity.openActivity(
                        MainActivity::class.java,
                        null,
                    )
                    activity.finish()
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        return Unit
    }
}
