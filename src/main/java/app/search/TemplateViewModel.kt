package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch4.ApiRepository

class TemplateViewModel(private val repository: ApiRepository) : ViewModel()
{

	/**
	 * This must be assigned before it is read, or an UninitializedPropertyAccessException is
	 * thrown.
	 */
	lateinit var mContext: Context

	val responseLiveData = MutableLiveData<Any?>()
	val loadingLiveData = MutableLiveData<Any?>()
	val yearlyLiveData = MutableLiveData<Any?>()
	val categoryLiveData = MutableLiveData<Any?>()

	val errorLiveData = MutableLiveData<Any?>()

	val progressLiveData = MutableLiveData<Any?>()


	override fun onCleared() {
		super.onCleared()
	}

}
