/*
 * Turns a yearly calendar response into YearlyDataModel tiles for YearlyViewModel. Each tile gets
 * a random color from the view model's colors and the given type. The list is posted, then loading
 * is hidden on the main thread, and failed responses go to YearlyCalErrorJob.
 */
package app.search

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel.YearlyCalResponse
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel
import retrofit2.Response
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class YearlyCalendarHandler(
	private val result: Response<*>,
	private val viewModel: YearlyViewModel,
	private val colorIndex: Ref.IntRef,
	private val type: String,
) {

	suspend operator fun invoke() {
		// The name and the calendar name with its sub-category id (the uid a tapped event opens)
		// are required, while a missing icon becomes empty.
		val response = result.body() as YearlyCalResponse?
		if (response != null && response.responseCode == "1" && response.responseMessage == "success") {

			val list = ArrayList<YearlyDataModel>()
			val count = response.data!!.size
			Log.d("ViewCategory", "getYearlyCalendar: $count ${response.responseMessage}")
			// A null data list, or any item missing a required field, throws here instead of
			// reaching the error branch.
			for (data in response.data!!) {
				val model = YearlyDataModel(
					data.yearlyCalenderName!!.subCategoryNewId!!,
					data.name!!,
					data.icon ?: "",
					data.yearlyCalenderName!!.name!!
				)
				// The upper bound is exclusive, so with five colors the index is 0 to 3, and fewer
				// than two colors throw.
				val res = Random.nextInt(0, viewModel.colors.size - 1)
				colorIndex.element = res
				model.backgroundColor = viewModel.colors[res]
				model.type = type
				list.add(model)


			}

			Log.d("ViewCategory", "getAllCount: uniqueList ${list.size}")
			viewModel.categoriesData.postValue(list)

			withContext(Dispatchers.Main) {
				(HideLoadingJob(viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
			}
		} else {
			withContext(Dispatchers.Main) {
				(YearlyCalErrorJob(viewModel, result, null) as suspend CoroutineScope.() -> Unit)(this)
			}
		}
	}
}
