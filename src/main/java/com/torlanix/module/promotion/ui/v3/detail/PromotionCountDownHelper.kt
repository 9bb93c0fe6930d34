/*
 * Drives the countdown on a promotion detail row. Each updateTimer call reads the current time and
 * the end time in data, and splits the remaining milliseconds into days, hours, minutes and
 * seconds. It then sorts that split into a status, which decides whether the countdown views are
 * shown. The date-range text is refreshed on every call. When more than a day remains, the
 * countdown is hidden. When no time remains, the click listener's onCountDownFinish is called and
 * the countdown is hidden.
 */
package com.torlanix.module.promotion.ui.v3.detail

import android.view.View
import android.widget.TextView
import com.torlanix.base.utils.date.DateRangeFormatter
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.data.model.promotion.v3.PromotionEngineDetailData
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v3.PromoteDetailAdapter
import java.util.concurrent.TimeUnit

class PromotionCountDownHelper(
    private val itemView: View,
    private val promoteItemClickListener: PromoteDetailAdapter.PromoteItemClickListener?
) {

    /**
     * Assign this before calling updateTimer. When it is null, the end time falls back to 0, so
     * the remainder is negative and is treated as finished, which fires onCountDownFinish.
     */
    var data: PromotionEngineDetailData? = null

    private val hourText = itemView.findViewById<TextView>(R.id.promote_count_down_hour_value)
    private val minText = itemView.findViewById<TextView>(R.id.promote_count_down_min_value)
    private val secText = itemView.findViewById<TextView>(R.id.promote_count_down_sec_value)
    private val countDownRoot = itemView.findViewById<View>(R.id.promote_count_down_root)
    private val timeBetweenText = itemView.findViewById<TextView>(R.id.promote_time_between)

    fun updateTimer() {
        val nowTime = DateUtils.getNowMillis()
        val endDate = data?.endDateTime?.timeLong ?: 0L
        // A remainder that is already past the end becomes all zeros. For example, an end 90 000
        // ms after now gives 0 days, 0 h, 1 min and 30 s.
        val promoteTime = getPromoteTime(endDate - nowTime)
        val promoteStatus = getCountDownStatus(promoteTime)

        // Promote Date between.
        timeBetweenText.text = DateRangeFormatter.format(data?.startDateTime?.timeLong ?: 0L, endDate).formatted.toString()

        when (promoteStatus) {
            PromoteCountDownTime.OVER_24_HOUR -> {
                countDownRoot.visibility = View.GONE
            }
            PromoteCountDownTime.FINISH -> {
                // This runs on every updateTimer call while the status is finished, because
                // nothing records that it already fired.
                promoteItemClickListener?.onCountDownFinish()
                countDownRoot.visibility = View.GONE
            }
            else -> {
                countDownRoot.visibility = View.VISIBLE
                updateTimerView(promoteTime)
            }
        }
    }

    private fun updateTimerView(promoteTime: PromoteTime) {
        // The status is recomputed from the same PromoteTime. Only the under-a-day case writes
        // digits, and that is the only case updateTimer sends here.
        val status = getCountDownStatus(promoteTime)
        val hour = promoteTime.hour
        val min = promoteTime.min
        val sec = promoteTime.sec

        when (status) {
            PromoteCountDownTime.FROM_24_HOUR_TO_FINISH -> {
                // %02d pads to two digits, so 5 becomes "05". The hour stays below 24 here because
                // day is 0.
                hourText.text = String.format("%02d", hour)
                minText.text = String.format("%02d", min)
                secText.text = String.format("%02d", sec)
            }
            else -> {
            }
        }
    }

    enum class PromoteCountDownTime {
        OVER_24_HOUR,
        FROM_24_HOUR_TO_FINISH,
        FINISH
    }

    class PromoteTime(
        val day: Long,
        val hour: Long,
        val min: Long,
        val sec: Long
    )

    companion object {
        private fun getPromoteTime(promoteTime: Long): PromoteTime {
            // Negative input is clamped to zero, which getCountDownStatus reads as FINISH.
            if (promoteTime < 0) return PromoteTime(0, 0, 0, 0)

            val ms = promoteTime
            val day = TimeUnit.MILLISECONDS.toDays(ms)
            // Each unit is taken after removing the larger units. For example, 93 784 000 ms gives
            // 1 day, 2 h, 3 min and 4 s, and any leftover milliseconds are dropped by truncation.
            val hour = TimeUnit.MILLISECONDS.toHours(ms - TimeUnit.DAYS.toMillis(day))
            val min = TimeUnit.MILLISECONDS.toMinutes(ms - TimeUnit.DAYS.toMillis(day) - TimeUnit.HOURS.toMillis(hour))
            val sec = TimeUnit.MILLISECONDS.toSeconds(ms - TimeUnit.DAYS.toMillis(day) - TimeUnit.HOURS.toMillis(hour) - TimeUnit.MINUTES.toMillis(min))
            return PromoteTime(day, hour, min, sec)
        }

        private fun getCountDownStatus(promoteTime: PromoteTime): PromoteCountDownTime {
            val day = promoteTime.day
            val hour = promoteTime.hour
            val min = promoteTime.min
            val sec = promoteTime.sec
            return when {
                // The order of checks matters: a day or more wins before the zero test. A
                // sub-second remainder such as 500 ms gives all zeros and counts as FINISH.
                day >= 1 -> PromoteCountDownTime.OVER_24_HOUR
                hour == 0L && min == 0L && sec == 0L -> PromoteCountDownTime.FINISH
                else -> PromoteCountDownTime.FROM_24_HOUR_TO_FINISH
            }
        }
    }
}
