/*
 * Requests the calendar for yearId and enqueues an AppDao callback built from the view model, a
 * new index holder, yearId, 8 and false.
 */
package app.search

import app.data.AppDao
import kotlin.jvm.internal.Ref
import com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel.YearlyCalResponse
import retrofit2.Callback

fun YearlyCalendarLoader(viewModel: YearlyViewModel, yearId:String) {

    val call = viewModel.repository.api.getYearlyCalendar(yearId)
    val indexRef = Ref.IntRef()
    call.enqueue(AppDao( viewModel, indexRef, yearId, 8, false ) as Callback<YearlyCalResponse>)
}
