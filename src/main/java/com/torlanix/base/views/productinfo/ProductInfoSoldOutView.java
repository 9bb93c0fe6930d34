/*
 * A text overlay that shows the sold-out string in white on a translucent black background, fills
 * its parent and starts hidden. Its text size comes from the npisoTextSize attribute with 13 as
 * the fallback. setSoldOutVisibility shows it only when the given image info reports sold out and
 * hides it otherwise.
 */
package com.torlanix.base.views.productinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.module.base.R;

public class ProductInfoSoldOutView extends AppCompatTextView {
    public ProductInfoSoldOutView(Context context) {
        // All constructors chain into the three-argument one, so the styling below is applied once
        // whichever constructor is used.
        this(context, null);
    }

    public ProductInfoSoldOutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInfoSoldOutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When this view is inflated from XML, the parent's generated layout params replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setText(R.string.salepage_sale_out);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#99000000"));
        setGravity(Gravity.CENTER);
        setVisibility(GONE);

        TypedArray styledAttrs = this.getContext().obtainStyledAttributes(attrs, R.styleable.NyProductInfoSoldOut);
        DisplayUtils.applyTextSize(styledAttrs, this, R.styleable.NyProductInfoSoldOut_npisoTextSize, 13);
        if (styledAttrs != null) {
            // recycle hands the array back for reuse, so it must not be read after this line.
            styledAttrs.recycle();
        }

    }

    public void setSoldOutVisibility(IProductInfoImage imageBase) {
        if (imageBase.isSoldOut()) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }
}
