/*
 * Builds the search page view model for a ViewModelProvider, passing in the application, search
 * repository and preference store that the factory holds.
 */
package com.torlanix.searchview

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.search.SearchRepo

class SearchPageViewModelFactory(
    private val application: Application,
    private val repo: SearchRepo,
    private val searchPageSharedPreference: SearchViewSharedPreference

) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for SearchPageViewModel itself or any supertype of it.
        if (modelClass.isAssignableFrom(SearchPageViewModel::class.java)) {
            return SearchPageViewModel(application, repo, searchPageSharedPreference) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
