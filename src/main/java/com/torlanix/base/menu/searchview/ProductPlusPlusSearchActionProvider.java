/*
 * Customises the search action view. It reuses the parent's view, then gives the icon a left
 * margin and a background tinted with a blend of two theme colours, weighted by the stored alpha.
 */
package com.torlanix.base.menu.searchview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ColorBlender;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.module.base.R;

/**
 * 產品加加案客製的搜尋 ActionProvider
 */
public class ProductPlusPlusSearchActionProvider extends SearchActionProvider {

    /**
     * Read only in onCreateActionView, so setSearchIconBgAlpha affects views created after the
     * call, not a view that already exists.
     */
    private float mIconBgAlpha = 0;

    public ProductPlusPlusSearchActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {

        // The parent call inflates the view and assigns mSearchIcon, which the steps below depend
        // on.
        View view = super.onCreateActionView();

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins here are in pixels, so 32 is not scaled for screen density.
        param.setMargins(32, 0, 0, 0);
        mSearchIcon.setLayoutParams(param);

        mSearchIcon.setBackgroundResource(R.drawable.bg_product_plus_plus_btn_circle);

        // 設定 icon 背景色
        int darkColor = CmsColorHelper.getInstance().getMainThemeColorDarker(
                getContext().getResources().getColor(R.color.bg_item_navi), R.color.default_main_theme_color_darken);
        int headerColor = StyleColors.getHeaderBackgroundColor();
        int defaultMainThemeColor = CmsColorHelper.getInstance().getMainThemeColor(headerColor, R.color.default_main_theme_color);
        // The background resource must yield a GradientDrawable, or the cast throws. mutate gives
        // this view its own copy, so recolouring leaves other uses of the resource unchanged.
        final GradientDrawable drawable = (GradientDrawable) mSearchIcon.getBackground().mutate();
        drawable.setColor(ColorBlender.blend(mIconBgAlpha, darkColor, defaultMainThemeColor));


        return view;
    }

    /**
     * Returns null until onCreateActionView has run.
     */
    public TextView getSearchIcon() {
        return mSearchIcon;
    }

    public void setSearchIconBgAlpha(float mIconBgAlpha) {
        this.mIconBgAlpha = mIconBgAlpha;
    }
}
