/*
 * Draws one titled row of the coupon detail screen. The constructor inflates detail_item into this
 * vertical layout, paints a white background obtained through CmsColorHelper, and pads the row
 * 16dp on the sides and 8dp top and bottom. It then caches the three text views that the setters
 * write to.
 */
package com.torlanix.module.coupon.ui.detail;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.module.coupon.R;

public final class DetailItemView extends LinearLayout {

    TextView titleView;
    TextView contentView;
    TextView checkDetailView;

    public DetailItemView(@NonNull Context context) {
        super(context);
        inflate(getContext(), R.layout.detail_item, this);
        setOrientation(LinearLayout.VERTICAL);
        int bgColor = CmsColorHelper.getInstance().getWhiteColor(getResources().getColor(android.R.color.white));
        setBackgroundColor(bgColor);
        int paddingHorizontal = DisplayUtils.dpToPx(16.0f, getResources().getDisplayMetrics());
        int paddingVertical = DisplayUtils.dpToPx(8.0f, getResources().getDisplayMetrics());
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        this.titleView = (TextView) findViewById(R.id.detail_item_title);
        this.contentView = (TextView) findViewById(R.id.detail_item_content);
        this.checkDetailView = (TextView) findViewById(R.id.detail_item_check_detail);
    }

    /**
     * Content takes a CharSequence, so styled spans are kept; the title is plain text.
     */
    public final void setTitleAndContent(String title, CharSequence content) {
        this.titleView.setText(title);
        this.contentView.setText(content);
    }

    /**
     * Makes the check-detail label visible and attaches the listener to the whole row rather than
     * to the label, so a tap anywhere on the row fires it.
     */
    public final void setCheckDetail(OnClickListener clickListener) {
        this.checkDetailView.setVisibility(VISIBLE);
        setOnClickListener(clickListener);
    }

    public final void setContentMaxLines(int maxLines) {
        contentView.setMaxLines(maxLines);
    }
}
