package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torlanix.base.utils.display.setIconTypeFace

/**
 * A text view that draws its text (icon code points) in the app's icon font.
 */
class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setIconTypeFace()
    }
}
