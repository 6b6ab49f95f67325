/*
 * Plain holder of LiveData slots for the template screen, with the context set by its owner;
 * clearing it does nothing beyond the base class.
 */
package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch4.ApiRepository

class TemplateViewModel(private val repository: ApiRepository) : ViewModel()
{

	lateinit var mContext: Context

	@JvmField
	val responseLiveData = MutableLiveData<Any?>()
	@JvmField
	val loadingLiveData = MutableLiveData<Any?>()
	@JvmField
	val yearlyLiveData = MutableLiveData<Any?>()
	@JvmField
	val categoryLiveData = MutableLiveData<Any?>()

	@JvmField
	val errorLiveData = MutableLiveData<Any?>()

	val progressLiveData = MutableLiveData<Any?>()


	override fun onCleared() {
		super.onCleared()
	}

}
