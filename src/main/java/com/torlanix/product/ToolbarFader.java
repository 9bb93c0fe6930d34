/*
 * Fades a product page toolbar as one alpha value changes. The constructor installs the toolbar as
 * the support action bar and centres the logo as its custom view, starting at zero opacity.
 * updateAlpha recolours the menu icon backgrounds, the navigation icon layers, the toolbar
 * background and the title, and sets the logo opacity. loadLogo fills the logo, or hides it while
 * the adult censor is active. menuItems is set from outside; until it is, menu icons are not
 * faded.
 */
package com.torlanix.product;

import com.torlanix.R;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.menu.helpers.IProductMenuHelper;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ColorBlender;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.drawable.DrawableUtils;

public final class ToolbarFader {

    private ImageView logoView;
    private boolean darkIcon;
    private AppCompatActivity activity;
    private Toolbar toolbar;
    /**
     * Package-private and set by other code; when null, updateAlpha skips menu fading.
     */
    IProductMenuHelper menuItems;

    public ToolbarFader(AppCompatActivity activity, Toolbar toolbar, ImageView imageViewForFade, boolean needShowDarkIcon, View.OnClickListener onClickListener) {

        // init
        this.darkIcon = needShowDarkIcon;
        this.logoView = imageViewForFade;
        // The logo starts fully transparent and appears only as updateAlpha raises the alpha.
        this.logoView.setImageAlpha(0);

        // setup toolbar
        this.activity = activity;
        this.toolbar = toolbar;
        // With no toolbar, the action bar is left alone and the logo is never attached, but
        // updateAlpha still sets its opacity.
        if (this.toolbar != null) {
            activity.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(onClickListener);
            activity.getSupportActionBar().setTitle("");
            activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Home-as-up shows the navigation icon, whose clicks go to onClickListener.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // Adds a 6dp margin above and below the logo, converted to pixels for the current
            // display.
            int sidePadding = DisplayUtils.dpToPx(6.0F, activity.getResources().getDisplayMetrics());
            params.setMargins(0, sidePadding, 0, sidePadding);
            activity.getSupportActionBar().setCustomView(this.logoView, params);
        }
    }

    /**
     * alpha runs from 0 to 1 and is scaled to 0–255 for the logo; for example, 0.5 gives
     * (int)127.5 = 127.
     */
    public final void updateAlpha(float alpha) {

        // colorBg and colorTitle are the two colors blended by alpha for the icon backgrounds.
        int colorBg = CmsColorHelper.getInstance().getMainThemeColorDarker(activity.getResources().getColor(R.color.bg_item_navi),
                R.color.default_main_theme_color_darken);
        int colorTitle = CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getMainThemeColor(),
                R.color.default_main_theme_color);


        if (menuItems != null) {
            this.applyMenuAlpha(menuItems, alpha, colorBg, colorTitle);
        }

        if (toolbar != null) {
            this.applyToolbarAlpha(toolbar, alpha, colorBg, colorTitle);
        }

        int logoAlpha = (int) (alpha * 255);
        this.logoView.setImageAlpha(logoAlpha);
    }

    private void applyToolbarAlpha(Toolbar toolbar, float alpha, int colorBg, int colorTitle) {
        int itemText = StyleColors.getItemTextColor();

        Drawable navigationIcon = toolbar.getNavigationIcon();
        // Requires the navigation icon to be a LayerDrawable with a GradientDrawable at layer 0
        // and the icon at layer 1; any other drawable fails the casts.
        LayerDrawable drawable = (LayerDrawable) navigationIcon;

        // modify the style
        GradientDrawable bgShape = (GradientDrawable) drawable.getDrawable(0);
        Drawable icShape = drawable.getDrawable(1);

        // 導覽圖示背景色
        bgShape.setColor(ColorBlender.blend(alpha, colorBg, colorTitle));

        // The icon gets the sub theme color for both arguments, whatever the alpha.
        DrawableUtils.setIconColors(icShape,
                CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getSubThemeColor(), R.color.default_sub_theme_color),
                CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getSubThemeColor(), R.color.default_sub_theme_color));

        // Only the alpha channel changes, so the background keeps the main theme color while
        // fading.
        toolbar.setBackgroundColor(ColorBlender.withAlpha(alpha,
                CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getMainThemeColor(), R.color.default_main_theme_color)));


        toolbar.setTitleTextColor(ColorBlender.withAlpha(alpha, itemText));
    }

    /**
     * With the censor active, the logo is hidden as INVISIBLE, which keeps its space, and no image
     * is loaded.
     */
    public final void loadLogo(ImageLoader imageLoader, String logoUrl) {

        //adult
        if (AdultCensorManager.getInstance().shouldShowCensor()) {
            this.logoView.setVisibility(View.INVISIBLE);
            return;
        }
        imageLoader.load(logoUrl, logoView);
        this.logoView.setVisibility(View.VISIBLE);

    }

    private void applyMenuAlpha(IProductMenuHelper menuItems, float alpha, int colorBg, int colorTitle) {
        // Each null entry triggers setIconAlpha; each non-null entry has its background
        // recoloured.
        for (View menuItem : menuItems.getMenuIcons()) {
            if (menuItem == null) {
                menuItems.setIconAlpha(alpha);
                continue;
            }
            // mutate stops the color change from reaching other views that share the same
            // background drawable state. The background must be a GradientDrawable.
            Drawable drawable = menuItem.getBackground().mutate();
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(ColorBlender.blend(alpha, colorBg, colorTitle));
        }
        // Sets the same logo opacity that updateAlpha applies again right after.
        logoView.setImageAlpha((int) (alpha * 255));
    }
}
