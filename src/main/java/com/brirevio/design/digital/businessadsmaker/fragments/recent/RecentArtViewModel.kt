/*
 * Keeps the recent-art list in liveData for RecentArtFragment to observe. Construction starts
 * loadRecentArts(type) in an IO-dispatched coroutine on viewModelScope, which is cancelled when
 * the view model is cleared.
 */
package com.brirevio.design.digital.businessadsmaker.fragments.recent

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.picker.click.loadRecentArts

class RecentArtViewModel(ctx: Context, type: String) : ViewModel() {
    val context: Context
    val liveData: MutableLiveData<List<Any>>

    init {
        liveData = MutableLiveData<List<Any>>()
        context = ctx
        ArrayList<Any>()
        viewModelScope.launch(Dispatchers.IO) { loadRecentArts(type) }
    }
}
