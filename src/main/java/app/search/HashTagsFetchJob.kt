/*
 * Turns a successful hashtag response into a reversed list of names, with null entries or names
 * kept as empty strings. The list goes to TabListUpdateContinuation on the main thread. Unlike the
 * category fetch, a failed response or an unexpected code or message posts nothing.
 */
package app.search

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.data.hashtagmodel.HashTagResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.util.Collections

private suspend fun fetchHashTags(response: Response<HashTagResponse>, viewModel: TemplateViewModel) : Unit {
    if (response.isSuccessful) {
        val data = response.body()
        if (data?.responseCode == "1" && data?.responseMessage == "success") {
            val tempList = ArrayList<String?>()
            data?.data?.let { list ->
                for (dataModel in list) {
                    tempList.add(dataModel?.name ?: "")
                }
            }
            Log.d("TAG", "hashTags: " + tempList.size)
            Collections.reverse(tempList)
            withContext(Dispatchers.Main) {
                TabListUpdateContinuation(viewModel, tempList, null).invokeSuspend(Unit)
            }
        }
    }
}
