package com.torlanix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.R;
import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.helper.AppSettingsOpener;

/**
 * Banner of the shop home header (family and PX home types): the brand's point caption and the
 * member's points there; a tap opens the brand's point page.
 */
public class O2oBannerView extends LinearLayout {

    private final TextView captionView;
    private final TextView pointView;
    private CustomizeBrandData brandData;
    private OuterPoint point;

    public O2oBannerView(Context context) {
        this(context, null);
    }

    public O2oBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.o2o_banner_padding);
        setPadding(padding, padding, padding, padding);
        captionView = new TextView(context);
        addView(captionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pointView = new TextView(context);
        addView(pointView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * point is null when the member's points could not be read; the banner then shows the caption
     * only.
     */
    public void setData(FragmentActivity activity, CustomizeBrandData brandData, @Nullable OuterPoint point) {
        this.brandData = brandData;
        this.point = point;
        refresh();
        setOnClickListener(v -> {
            if (activity != null && brandData.OuterUserPoint != null && brandData.OuterUserPoint.Url != null) {
                AppSettingsOpener.openWebUrl(activity, brandData.OuterUserPoint.Url, false);
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Shows the data set last again.
     */
    public void refresh() {
        if (brandData == null) {
            return;
        }
        captionView.setText(brandData.OuterUserPoint != null ? brandData.OuterUserPoint.DisplayText : null);
        pointView.setText(point != null && point.Data != null
                ? getResources().getString(R.string.o2o_banner_points, point.Data) : "");
    }
}
