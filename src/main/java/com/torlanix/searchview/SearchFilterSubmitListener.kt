package com.torlanix.searchview

/**
 * Told when the search filters are applied.
 */
interface SearchFilterSubmitListener {
    fun onSubmit()
}
