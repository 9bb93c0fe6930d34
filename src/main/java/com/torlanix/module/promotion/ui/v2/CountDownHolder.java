/*
 * Shows a promotion countdown as hour, minute and second digit groups inside a RecyclerView row.
 * The constructor looks up the nine TextViews once. updateCountDown then sorts the remaining time
 * into a phase with getPhase. For that phase it shows some groups, hides others and writes each
 * number as a tens digit and a ones digit. Every update first makes all three groups visible
 * again, so which groups show depends only on the current phase.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.promotion.ui.v2.viewholder.PromoteCountDownViewHolder;

public final class CountDownHolder {

    /**
     * The row's root view; each update resets its layout params to wrap-content height.
     */
    private final View rootView;

    private final TextView hourTensView;
    private final TextView hourOnesView;
    private final TextView hourLabelView;

    private final TextView minTensView;
    private final TextView minOnesView;
    private final TextView minLabelView;

    private final TextView secTensView;
    private final TextView secOnesView;
    private final TextView secLabelView;

    public CountDownHolder(View rootView) {
        this.rootView = rootView;
        this.hourTensView = rootView.findViewById(R.id.promote_count_down_hour_digit_0);
        this.hourOnesView = rootView.findViewById(R.id.promote_count_down_hour_digit_1);
        this.hourLabelView = rootView.findViewById(R.id.promote_count_down_hour_name);
        this.minTensView = rootView.findViewById(R.id.promote_count_down_min_digit_0);
        this.minOnesView = rootView.findViewById(R.id.promote_count_down_min_digit_1);
        this.minLabelView = rootView.findViewById(R.id.promote_count_down_min_name);
        this.secTensView = rootView.findViewById(R.id.promote_count_down_sec_digit_0);
        this.secOnesView = rootView.findViewById(R.id.promote_count_down_sec_digit_1);
        this.secLabelView = rootView.findViewById(R.id.promote_count_down_sec_name);
    }

    /**
     * Checks run from the longest to the shortest remaining time, and the first match wins.
     * Example: days 0 and hours 5 give FROM_24_HOUR_TO_3_HOUR; days 0, hours 0, minutes 0 and
     * seconds 12 give FROM_60_SEC_TO_FINISH; all four at zero fall through to FINISH.
     */
    public static CountDownPhase getPhase(PromoteCountDownViewHolder.RemainingTime countDown) {
        final long days = countDown.days;
        final long hours = countDown.hours;
        final long minutes = countDown.minutes;
        final long seconds = countDown.seconds;
        new StringBuilder().append("day ").append(days).append("hour ").append(hours).append(" ")
                .append(minutes).append(" ").append(seconds);
        // One or more whole days wins, whatever the hour, minute and second fields hold.
        if (days >= 1) {
            return CountDownPhase.OVER_24_HOUR;
        } else if (hours < 24 && hours >= 3) {
            return CountDownPhase.FROM_24_HOUR_TO_3_HOUR;
        } else if (hours < 3 && hours >= 1) {
            return CountDownPhase.FROM_3_HOUR_TO_60_MIN;
        } else if (hours < 1 && minutes >= 1) {
            return CountDownPhase.FROM_60_MIN_TO_60_SEC;
        } else if (hours == 0 && minutes == 0 && seconds > 0) {
            return CountDownPhase.FROM_60_SEC_TO_FINISH;
        } else {
            return CountDownPhase.FINISH;
        }
    }

    /**
     * The row's root must sit directly in a RecyclerView, since its layout params are cast to
     * RecyclerView.LayoutParams.
     */
    public final void updateCountDown(PromoteCountDownViewHolder.RemainingTime data) {
        final CountDownPhase countDownPhase = getPhase(data);

        // All groups are made visible first because a reused row may still have groups hidden from
        // an earlier phase.
        setHoursVisibility(View.VISIBLE);
        setMinutesVisibility(View.VISIBLE);
        setSecondsVisibility(View.VISIBLE);

        final RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) rootView.getLayoutParams();

        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(layoutParams);

        final long hours = data.hours;
        final long minutes = data.minutes;
        final long seconds = data.seconds;

        switch (countDownPhase) {
            // The over-a-day and finished phases keep all groups visible and write no new digits.
            case OVER_24_HOUR:
                break;
            // Three to 23 hours shows only the hour group; for example, 14 hours sets the tens
            // view to "1" and the ones view to "4".
            case FROM_24_HOUR_TO_3_HOUR:
                setTensDigit(this.hourTensView, hours);
                this.hourOnesView.setText("" + hours % 10);
                setMinutesVisibility(View.GONE);
                setSecondsVisibility(View.GONE);
                break;
            // One to two hours shows all three groups.
            case FROM_3_HOUR_TO_60_MIN:
                setTensDigit(this.hourTensView, hours);
                this.hourOnesView.setText("" + hours % 10);
                setTensDigit(minTensView, minutes);
                this.minOnesView.setText("" + minutes % 10);
                setTensDigit(this.secTensView, seconds);
                this.secOnesView.setText("" + seconds % 10);
                break;
            // Under an hour the hour group is hidden; for example, 7 minutes hides the minute tens
            // view and shows "7" in the ones view.
            case FROM_60_MIN_TO_60_SEC:
                setHoursVisibility(View.GONE);
                setTensDigit(this.minTensView, minutes);
                this.minOnesView.setText("" + minutes % 10);
                setTensDigit(this.secTensView, seconds);
                this.secOnesView.setText("" + seconds % 10);
                break;
            // Under a minute only the seconds group remains.
            case FROM_60_SEC_TO_FINISH:
                setHoursVisibility(View.GONE);
                setMinutesVisibility(View.GONE);
                setTensDigit(this.secTensView, seconds);
                this.secOnesView.setText("" + seconds % 10);
                break;
            case FINISH:
                break;
        }
    }

    // Shows the tens digit of the number, hiding the view when it is zero
    private static void setTensDigit(TextView textView, long number) {
        // Integer division drops the ones digit: 42 gives 4 and 7 gives 0. The text is still set
        // to "0" when the view is hidden.
        final long ten = number / 10;
        if (ten == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText("" + ten);
    }

    /**
     * Shows or hides both second digits and their label together; the minute and hour versions
     * below do the same for their groups.
     */
    private void setSecondsVisibility(int v) {
        this.secTensView.setVisibility(v);
        this.secOnesView.setVisibility(v);
        this.secLabelView.setVisibility(v);
    }

    private void setMinutesVisibility(int v) {
        this.minTensView.setVisibility(v);
        this.minOnesView.setVisibility(v);
        this.minLabelView.setVisibility(v);
    }

    private void setHoursVisibility(int v) {
        this.hourTensView.setVisibility(v);
        this.hourOnesView.setVisibility(v);
        this.hourLabelView.setVisibility(v);
    }

    /**
     * Listed from the longest to the shortest remaining time, in the same order as the checks in
     * getPhase.
     */
    public enum CountDownPhase {
        OVER_24_HOUR,
        FROM_24_HOUR_TO_3_HOUR,
        FROM_3_HOUR_TO_60_MIN,
        FROM_60_MIN_TO_60_SEC,
        FROM_60_SEC_TO_FINISH,
        FINISH,
    }
}
