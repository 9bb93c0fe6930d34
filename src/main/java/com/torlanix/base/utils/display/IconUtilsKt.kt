@file:JvmName("IconUtilsKt")

package com.torlanix.base.utils.display

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.torlanix.module.base.R

private fun convertViewToBitmap(view: View): Bitmap {
    // A zero spec means unspecified in both directions, so the view is measured at its content
    // size. Layout then gives it those bounds, which the drawing cache needs before it is built.
    view.measure(0, 0)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.buildDrawingCache()
    return view.drawingCache
}

fun setIconTypeFace(view: TextView?) {
    view?.apply {
        typeface = Typeface.createFromAsset(context?.assets, "fonts/iconEditor.ttf")
    }
}

fun Context.toast(@StringRes stringRes: Int) {
    Toast.makeText(this, this.resources.getText(stringRes), Toast.LENGTH_SHORT).show()
}

/** An icon of the icon font in one colour. */
fun createIconDrawable(context: Context?, @StringRes text: Int, @ColorInt color: Int): StateListDrawable =
    createIconDrawableFromTextView(context, null, text, null, null, color)

@JvmOverloads
fun createIconDrawableFromTextView(
    context: Context?,
    textView: TextView? = null,
    @StringRes textNormal: Int,
    textSelected: Int? = null,
    size: Float? = null,
    @ColorInt normalColorRes: Int,
    @ColorInt selectedColorRes: Int = normalColorRes
): StateListDrawable {
    val statelist = StateListDrawable()
    // Without a context nothing can be inflated, so an empty drawable with no states is returned.
    if (context == null) {
        return StateListDrawable()
    }
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val tvNormal = inflater.inflate(R.layout.icon_default_textvew, null) as TextView
    val tvSelect: TextView? = if (textSelected == null) {
        null
    } else {
        inflater.inflate(R.layout.icon_default_textvew, null) as TextView
    }
    // default.
    with(tvNormal) {
        setIconTypeFace(tvNormal)
        setIconTypeFace(this)
        setText(context.getText(textNormal))
        setTextColor(normalColorRes)
        if (size != null) {
            setTextSize(size)
        }
    }
    tvSelect?.let {
        with(it) {
            // tvSelect exists only when textSelected is non-null, so this assertion cannot fail.
            text = context.getText(textSelected!!)
            setTextColor(selectedColorRes)
            if (size != null) {
                textSize = size
            }
            setIconTypeFace(this)
        }
    }
    // Without a selected view, the normal view is used for both states.
    val drawableNormal: Drawable = BitmapDrawable(context.resources, convertViewToBitmap(tvNormal))
    val drawableSelect: Drawable = BitmapDrawable(context.resources, convertViewToBitmap(tvSelect ?: tvNormal))

    // register state.
    statelist.addState(intArrayOf(-android.R.attr.state_checked), drawableNormal)
    statelist.addState(intArrayOf(android.R.attr.state_checked), drawableSelect)

    return statelist
}
