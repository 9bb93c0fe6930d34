/*
 * Shows a CMS-driven hidden sale page inside a pull-to-refresh layout. onCreate reads the hidden
 * page hash code from the arguments, and onCreateView builds a CmsViewV2 for PageType.HiddenPage
 * with it, with this fragment receiving both refresh and page callbacks. Resume, stop, the top
 * button and refresh gestures are passed on to the view, whose onCmsViewRefreshed callback ends
 * the spinner. The view can ask the fragment to open a sale page by id or to show a dialog whose
 * button goes back.
 */
package com.torlanix.cms;

import com.torlanix.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.base.views.fragment.PullToRefreshFragment;
import com.torlanix.helper.AppSettingsOpener;

public class HiddenPageFragment
        extends PullToRefreshFragment
        implements CustomPageListener, OnCmsViewRefreshedListener {

    /**
     * Set in onCreateView before any callback that uses it; resume, stop and refresh all rely on
     * that order.
     */
    private CmsView cmsView;
    private String hiddenSalePageHashCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // A missing "HiddenSalePageHashCode" argument leaves the hash code null, and the CMS view
        // receives that null.
        if (bundle != null && bundle.containsKey("HiddenSalePageHashCode")) {
            this.hiddenSalePageHashCode = bundle.getString("HiddenSalePageHashCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating into the refresh container with attachToRoot true returns the container
        // itself, which then holds the page layout.
        View view = inflater.inflate(R.layout.invisible_sale_page, createRefreshLayout(inflater, container), true);
        LinearLayout contentContainer = view.findViewById(R.id.container);

        initRefresh();

        ImageView customBtn = view.findViewById(R.id.invisible_sale_page_top_btn);
        customBtn.setOnClickListener(this::onTopButtonClick);

        final CmsViewV2 cmsViewV2 = new CmsViewV2(getContext(), PageType.HiddenPage, this.hiddenSalePageHashCode);
        cmsViewV2.setOnCmsViewRefreshedListener(this);
        cmsViewV2.setCustomPageListener(this);
        contentContainer.addView(cmsViewV2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cmsView = cmsViewV2;

        return view;
    }

    private void onTopButtonClick(View v) {
        cmsView.onTopBtnClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        cmsView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        cmsView.onStop();
    }

    @Override
    public void onRefresh() {
        this.cmsView.onPause();
    }

    @Override
    public final void onCmsViewRefreshed() {
        stopRefreshing();
    }

    @Override
    public final void openPage(String productId) {
        // The product id is parsed as a decimal int, e.g. "42" opens sale page 42; any other text
        // throws NumberFormatException.
        AppSettingsOpener.openSalePage(getActivity(), Integer.parseInt(productId));
    }

    @Override
    public final void showTurnBackDialog(String message) {
        DialogUtils.showAlertDialog(getContext()
                , null
                , message
                , getString(R.string.hiddenpage_turn_back_dialog_button)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The dialog button leaves the page by triggering the activity's back
                        // handling.
                        HiddenPageFragment.this.getActivity().onBackPressed();
                    }
                }
                , null
                , null
                , false
                , null);
    }
}
