package com.torlanix.searchview

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The search history kept on the device: the keywords searched, newest first, each once, at most
 * MAX_HISTORY of them.
 */
class SearchViewSharedPreference(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    val history: List<String>
        get() {
            val json = preferences.getString(KEY_HISTORY, null) ?: return emptyList()
            val array = JSONArray(json)
            return (0 until array.length()).map { array.getString(it) }
        }

    /**
     * Puts the keyword first; a blank keyword is not kept.
     */
    fun saveKeyword(keyword: String) {
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) {
            return
        }
        val updated = (listOf(trimmed) + history.filter { it != trimmed }).take(MAX_HISTORY)
        preferences.edit().putString(KEY_HISTORY, JSONArray(updated).toString()).apply()
    }

    fun clear() {
        preferences.edit().remove(KEY_HISTORY).apply()
    }

    companion object {
        private const val PREFERENCE_NAME = "com.torlanix.searchview"
        private const val KEY_HISTORY = "com.torlanix.searchview.history"
        const val MAX_HISTORY = 10
    }
}
