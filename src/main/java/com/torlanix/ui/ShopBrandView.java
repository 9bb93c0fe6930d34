package com.torlanix.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.utils.navigation.Navigator;

/**
 * The brand bar of the home header: the shop's logo, which leads back to the home page.
 */
public class ShopBrandView extends LinearLayout {

    private Activity navigatorActivity;

    public ShopBrandView(Context context) {
        this(context, null);
    }

    public ShopBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(ApplicationProvider.getInstance().getLogoDrawable());
        logo.setAdjustViewBounds(true);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (navigatorActivity != null) {
                Navigator.openHomePage(navigatorActivity);
            }
        });
    }

    /**
     * The activity that opens the home page when the bar is tapped.
     */
    public void setNavigatorActivity(Activity activity) {
        this.navigatorActivity = activity;
    }
}
