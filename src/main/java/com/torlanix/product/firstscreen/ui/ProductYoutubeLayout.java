/*
 * Shows a button-styled frame holding a text label with a leading icon, all tinted with the
 * second-button text colour from CmsColorHelper. Every constructor runs initView, which inflates
 * the layout into this frame and then styles it.
 */
package com.torlanix.product.firstscreen.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.IconUtilsKt;

public class ProductYoutubeLayout extends FrameLayout {

    private TextView textView;

    public ProductYoutubeLayout(Context context) {
        super(context);
        initView();
    }

    public ProductYoutubeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductYoutubeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ProductYoutubeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot true adds the inflated content as children of this frame, so findViewById
        // below can find the text view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_youtube, this, true);

        textView = this.findViewById(R.id.layout_product_youtube_textview);
        textView.setTextColor(CmsColorHelper.getInstance().getSecondBtnTextColor());

        // The icon is built from a string resource in the same colour as the text and placed on
        // the left side of the label.
        StateListDrawable stateListDrawable = IconUtilsKt.createIconDrawable(getContext(), R.string.icon_audio, CmsColorHelper.getInstance().getSecondBtnTextColor());
        textView.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable, null, null, null);

        setBackground(CmsColorHelper.getInstance().createSecondButtonBackground(getContext()));
    }

}
