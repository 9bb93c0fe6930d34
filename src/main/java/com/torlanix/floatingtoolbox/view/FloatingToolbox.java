/*
 * Floating view that lists toolbox entries and opens each entry's target. The constructor inflates
 * the layout into itself, starts hidden and builds the injection for this view. Attaching to a
 * window asks the presenter to load, and detaching cleans it up. The presenter calls back either
 * showToolbox, which rebuilds every row, or hideToolbox. Unpinned rows are kept in foldedViews,
 * and setExpanded shows or hides only those while the toggle's text follows the state.
 */
package com.torlanix.floatingtoolbox.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.floatingtoolbox.FloatingToolboxContract;
import com.torlanix.floatingtoolbox.di.FloatingToolboxComponentImpl;
import com.torlanix.floatingtoolbox.model.ToolboxItem;
import com.torlanix.helper.AppSettingsOpener;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating toolbox at the bottom corner of a screen: the shop's contact and link entries from its
 * CMS theme. Pinned entries always show; a toggle unfolds the others. Without entries the toolbox
 * stays hidden.
 */
public class FloatingToolbox extends LinearLayout implements FloatingToolboxContract.FloatingToolboxDependencies {

    public FloatingToolboxContract.Presenter presenter;

    private final LinearLayout itemContainer;
    private final TextView toggleButton;
    /**
     * Rows of unpinned entries; rebuilt on each showToolbox, and the only rows setExpanded
     * touches.
     */
    private final List<View> foldedViews = new ArrayList<>();
    private boolean expanded;

    public FloatingToolbox(Context context) {
        this(context, null);
    }

    public FloatingToolbox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        // With attachToRoot true, the layout's views become children of this LinearLayout, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.floating_toolbox, this, true);
        itemContainer = findViewById(R.id.floating_toolbox_items);
        toggleButton = findViewById(R.id.floating_toolbox_toggle);
        toggleButton.setOnClickListener(v -> setExpanded(!expanded));
        // Stays hidden until showToolbox runs.
        setVisibility(GONE);
        // presenter is not assigned anywhere else in this class, and onAttachedToWindow uses it at
        // once.
        new FloatingToolboxComponentImpl.Builder2((byte) 0).module(this).build().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.loadToolbox();
    }

    @Override
    protected void onDetachedFromWindow() {
        // cleanUp clears the presenter's subscriptions, so a load still running cannot reach the
        // detached view.
        presenter.cleanUp();
        super.onDetachedFromWindow();
    }

    @Override
    public void showToolbox(@NonNull List<ToolboxItem> items) {
        // The old rows and the folded list are cleared first, so repeated calls do not stack rows.
        itemContainer.removeAllViews();
        foldedViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final ToolboxItem item : items) {
            View row = inflater.inflate(R.layout.floating_toolbox_item, itemContainer, false);
            TextView label = row.findViewById(R.id.floating_toolbox_item_label);
            ImageView icon = row.findViewById(R.id.floating_toolbox_item_icon);
            label.setText(getLabel(item));
            // Without a picture URL, the icon keeps whatever the row layout gives it.
            if (!TextUtils.isEmpty(item.getImageUrlMobile())) {
                ImageLoader.with(getContext()).load(item.getImageUrlMobile(), icon);
            }
            row.setOnClickListener(v -> open(item));
            if (!item.isPinned()) {
                foldedViews.add(row);
            }
            itemContainer.addView(row);
        }
        // When every entry is pinned there is nothing to fold, so the toggle hides; for example,
        // three entries with one pinned keep the toggle and fold two rows.
        toggleButton.setVisibility(foldedViews.isEmpty() ? GONE : VISIBLE);
        // Each rebuild starts folded, whatever the state was before.
        setExpanded(false);
        setVisibility(VISIBLE);
    }

    @Override
    public void hideToolbox() {
        setVisibility(GONE);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (View view : foldedViews) {
            view.setVisibility(expanded ? VISIBLE : GONE);
        }
        toggleButton.setText(expanded ? R.string.floating_toolbox_close : R.string.floating_toolbox_open);
    }

    /**
     * A non-empty custom name wins; otherwise the type's string is used, and CUSTOM and UNKNOWN
     * fall to the generic link label.
     */
    private String getLabel(ToolboxItem item) {
        if (!TextUtils.isEmpty(item.getCustomName())) {
            return item.getCustomName();
        }
        switch (item.getType()) {
            case LINE:
                return getContext().getString(R.string.floating_toolbox_line);
            case FACEBOOK:
                return getContext().getString(R.string.floating_toolbox_facebook);
            case INSTAGRAM:
                return getContext().getString(R.string.floating_toolbox_instagram);
            case FB_MESSENGER:
                return getContext().getString(R.string.floating_toolbox_messenger);
            case STORE_INFO:
                return getContext().getString(R.string.floating_toolbox_store_info);
            case COUPON:
                return getContext().getString(R.string.floating_toolbox_coupon);
            default:
                return getContext().getString(R.string.floating_toolbox_link);
        }
    }

    /**
     * Coupons open the coupon list, store info the store list; social entries open their app (or
     * browser); other links open in the app's web page.
     */
    private void open(ToolboxItem item) {
        Context context = getContext();
        switch (item.getType()) {
            case COUPON:
                Navigator.createCouponList().navigate(context);
                return;
            case STORE_INFO:
                // Store list for the shop id from AppConfig.
                AppSettingsOpener.storeListLauncher(AppConfig.INSTANCE.getShopId()).attach(context);
                return;
            case LINE:
            case FACEBOOK:
            case INSTAGRAM:
            case FB_MESSENGER:
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is
                        // not an Activity; the URL goes to whichever app handles it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the URL, it opens in the app's web page instead.
                        AppSettingsOpener.openWebUrl(context, item.getLinkUrl(), false);
                    }
                }
                return;
            default:
                // Other types, CUSTOM and UNKNOWN included, open a non-empty link in the web page;
                // an empty link does nothing.
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    AppSettingsOpener.openWebUrl(context, item.getLinkUrl(), false);
                }
        }
    }
}
