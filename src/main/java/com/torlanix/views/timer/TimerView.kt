/*
 * Shows a two-digit number with a unit label in a rounded coloured tile, animating each digit that
 * changes. The constructor inflates the layout into this view, reads the unit type from XML
 * attributes (throwing if there are none), then sets the label text and the theme colour. Callers
 * then pass values to setTimes, which compares each new digit with the one on screen. A changed
 * digit hides its static TextView and slides a pair of helper TextViews, the upper one showing the
 * next digit up and the lower one the new digit. An unchanged digit clears those animations and
 * shows the static view again.
 */
package com.torlanix.views.timer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.R
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.DisplayUtils

class TimerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, inflate returns this layout itself, so view is this TimerView and
     * the lookups below search its inflated children.
     */
    private val view: View =
        LayoutInflater.from(context)
            .inflate(R.layout.timer_view, this, true)

    /**
     * Each digit has three TextViews: a static one, plus a top/below pair used only while
     * animating; all are looked up lazily on first access.
     */
    private val topTensDigit: TextView by lazy {
        view.findViewById<View>(R.id.timer_top_tens_digit) as TextView
    }

    private val belowTensDigit: TextView by lazy {
        view.findViewById<View>(R.id.timer_below_tens_digit) as TextView
    }

    private val tensDigit: TextView by lazy {
        view.findViewById<View>(R.id.timer_tens_digit) as TextView
    }

    private val topUnitsDigit: TextView by lazy {
        view.findViewById<View>(R.id.timer_top_units_digit) as TextView
    }

    private val belowUnitsDigit: TextView by lazy {
        view.findViewById<View>(R.id.timer_below_units_digit) as TextView
    }

    private val unitsDigit: TextView by lazy {
        view.findViewById<View>(R.id.timer_units_digit) as TextView
    }

    private val timeUnit: TextView by lazy {
        view.findViewById<View>(R.id.timer_time_unit) as TextView
    }

    private val timerBackground: ConstraintLayout by lazy {
        view.findViewById<View>(R.id.timer_background) as ConstraintLayout
    }

    /**
     * Loaded once per view and shared by the tens and units pairs, so both digits animate with the
     * same Animation objects.
     */
    private val pushOutAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.push_up_out)
    private val pushInAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in)

    /**
     * Set only in init; stays null only when no attributes are passed, which makes init throw.
     */
    private var unitType: TimerUnitType? = null

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.TimerView
            )
            // The attribute is read as a string and parsed as an index into
            // TimerUnitType.values(); a missing value falls back to index 0, a non-numeric one
            // throws NumberFormatException, and an index past the last constant throws
            // ArrayIndexOutOfBoundsException.
            typedArray?.let { array ->
                unitType = TimerUnitType.values()[Integer.valueOf(array.getString(R.styleable.TimerView_unitType) ?: "0")]
                array.recycle()
            }
        }

        // Reached with null only when attrs is null, as when the view is built from code with the
        // one-argument constructor.
        if (unitType == null) {
            throw RuntimeException("Please provide unit type for this view")
        }

        unitType?.apply {
            when (this) {
                TimerUnitType.Day -> {
                    timeUnit.text = context.getString(R.string.time_unit_day)
                }

                TimerUnitType.Hour -> {
                    timeUnit.text = context.getString(R.string.time_unit_hour)
                }

                TimerUnitType.Minute -> {
                    timeUnit.text = context.getString(R.string.time_unit_minute)
                }

                TimerUnitType.Second -> {
                    timeUnit.text = context.getString(R.string.time_unit_second)
                }

                else -> {
                }
            }
        }

        // Goes through the override below, so the theme colour lands on the inner rounded
        // background and the unit label, not on this layout.
        val cmsColor = CmsColorHelper.getInstance()
        setBackgroundColor(cmsColor.defaultMainThemeColor)
    }

    override fun setBackgroundColor(color: Int) {
        // A new drawable on each call, with 3dp corners converted to pixels for the screen
        // density.
        val background = GradientDrawable()
        background.cornerRadius = DisplayUtils.dpToPx(3f, context.resources.displayMetrics).toFloat()
        background.setColor(color)

        timerBackground.background = background
        timeUnit.setBackgroundColor(color)
    }

    /**
     * Covers the hidden animation pairs too, so a digit keeps the same colour the next time it
     * animates.
     */
    fun setTextColor(color: Int) {
        tensDigit.setTextColor(color)
        topTensDigit.setTextColor(color)
        belowTensDigit.setTextColor(color)
        unitsDigit.setTextColor(color)
        topUnitsDigit.setTextColor(color)
        belowUnitsDigit.setTextColor(color)
        timeUnit.setTextColor(color)
    }

    fun setTimes(times: Long, forceUpdate: Boolean) {
        // Zero-pads to at least two characters: 7 gives "07", so tens "0" and units "7"; 123 gives
        // "123", of which only "1" and "2" are used.
        val format = String.format("%02d", times)
        val tens = format[0].toString()
        val units = format[1].toString()

        // Writes the digits and resets visibility first, so the comparisons below see no change
        // and take their else branches, which also cancel running animations.
        if (forceUpdate) {
            tensDigit.text = tens
            unitsDigit.text = units

            tensDigit.visibility = View.VISIBLE
            topTensDigit.visibility = View.GONE
            belowTensDigit.visibility = View.GONE
            unitsDigit.visibility = View.VISIBLE
            topUnitsDigit.visibility = View.GONE
            belowUnitsDigit.visibility = View.GONE
        }

        // If time digit changes, make animation to show
        if (tensDigit.text.toString() != tens) {
            // The static digit is hidden while its pair animates, but takes the new text now so
            // the next call compares against it.
            tensDigit.visibility = View.GONE

            topTensDigit.visibility = View.VISIBLE
            belowTensDigit.visibility = View.VISIBLE

            tensDigit.text = tens
            val tensValue = tens.toInt()

            unitType?.let { unit ->
                when (unit) {
                    // For hours the upper helper ends up showing tens plus one, wrapping to 0
                    // after 2: tens 1 shows 2 above 1, tens 2 shows 0 above 2.
                    TimerUnitType.Hour -> {
                        val value = if (tensValue != 2) tensValue + 1 else 0
                        topTensDigit.text = value.toString()
                        belowTensDigit.text = tensValue.toString()

                        val value2 = if (tensValue != 2) tensValue + 1 else value
                        topTensDigit.text = value2.toString()
                        belowTensDigit.text = tensValue.toString()
                    }

                    // Here the tens digit wraps after 5: tens 5 shows 0 above 5, and tens 3 shows
                    // 4 above 3.
                    TimerUnitType.Day, TimerUnitType.Minute, TimerUnitType.Second -> {
                        val value = if (tensValue != 5) tensValue + 1 else 0
                        topTensDigit.text = value.toString()
                        belowTensDigit.text = tensValue.toString()
                    }

                    else -> {
                    }
                }
            }
            // The upper helper slides out with push_up_out while the lower one slides in with
            // push_up_in.
            topTensDigit.startAnimation(pushOutAnimation)
            belowTensDigit.startAnimation(pushInAnimation)
        } else {
            // Unchanged digit: stop any animation left from an earlier change and return to the
            // single static view.
            topTensDigit.clearAnimation()
            belowTensDigit.clearAnimation()
            tensDigit.visibility = View.VISIBLE
            topTensDigit.visibility = View.GONE
            belowTensDigit.visibility = View.GONE
        }

        if (unitsDigit.text.toString() != units) {
            unitsDigit.visibility = View.GONE

            topUnitsDigit.visibility = View.VISIBLE
            belowUnitsDigit.visibility = View.VISIBLE

            unitsDigit.text = units
            val unitsValue = units.toInt()

            unitType?.let { unit ->
                when (unit) {
                    // For hours the upper units helper ends up as units plus one, wrapping to 0
                    // after 9: units 9 shows 0 above 9.
                    TimerUnitType.Hour -> {
                        val value = if (unitsValue != 4) unitsValue + 1 else 0
                        topUnitsDigit.text = value.toString()
                        belowUnitsDigit.text = unitsValue.toString()

                        val value2 = if (unitsValue != 9) unitsValue + 1 else 0
                        topUnitsDigit.text = value2.toString()
                        belowUnitsDigit.text = unitsValue.toString()
                    }

                    // Units wrap after 9 for these types too: units 0 shows 1 above 0.
                    TimerUnitType.Day, TimerUnitType.Minute, TimerUnitType.Second -> {
                        val value = if (unitsValue != 9) unitsValue + 1 else 0
                        topUnitsDigit.text = value.toString()
                        belowUnitsDigit.text = unitsValue.toString()
                    }

                    else -> {
                    }
                }
            }

            // Same paired slide as the tens digit, started with the shared animation objects.
            topUnitsDigit.startAnimation(pushOutAnimation)
            belowUnitsDigit.startAnimation(pushInAnimation)
        } else {
            topUnitsDigit.clearAnimation()
            belowUnitsDigit.clearAnimation()
            unitsDigit.visibility = View.VISIBLE
            topUnitsDigit.visibility = View.GONE
            belowUnitsDigit.visibility = View.GONE
        }
    }
}
