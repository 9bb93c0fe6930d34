/*
 * Keeps a process-wide list of activities in the order they were added, so callers can register
 * and drop them, check whether more than seven are held, and finish the oldest ones. Each activity
 * is added with addActivityToHeap and dropped with removeActivity. The two finishing methods both
 * finish an activity and take it out of the list.
 */
package com.torlanix.base.activity

import android.app.Activity

object ActivityHeapHelper {
    @JvmField val instance: ActivityHeapHelper = this

    private const val NUM_OF_KEEP_ACTIVITIES = 7

    private val activityList = ArrayList<Activity>()

    @JvmStatic fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    @JvmStatic fun removeSpecificTypeActivity(clsName: String, keepNumber: Int = 0) {
        // The filtered copy is a separate list, so removing from activityList inside the loop does
        // not disturb this iteration; with 5 matches and keepNumber 2, subList(0, 3) finishes the
        // three added earliest, and a keepNumber above 5 is clamped so none are finished.
        activityList.filter { it.componentName.className == clsName }.apply {
            // finish every matching activity except the last keepNumber ones
            this.subList(0, (this.size - keepNumber.coerceAtMost(this.size))).forEach { activity ->
                try {
                    activity.finish()
                    // If finish throws, this line is skipped and the activity stays in the list.
                    activityList.remove(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun isMainActivity(activity: Activity): Boolean {
        return activity.componentName.className == "com.torlanix.MainActivity"
    }

    @JvmStatic fun isOutOfKeepNum(): Boolean {
        // True only when 8 or more activities are held.
        return activityList.size > NUM_OF_KEEP_ACTIVITIES
    }

    @JvmStatic fun addActivityToHeap(activity: Activity) {
        activityList.add(activity)
    }

    @JvmStatic fun removeFirstNotMainActivityFromHeap() {
        // Picks the earliest-added activity whose class is not the main one; an empty list or a
        // list holding only the main activity does nothing.
        activityList.find { isMainActivity(it).not() }?.also { activity ->
            try {
                activity.finish()
                activityList.remove(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
