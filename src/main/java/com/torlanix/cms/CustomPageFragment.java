/*
 * Shows a CMS-driven custom page inside a pull-to-refresh layout. onCreate reads the page hash
 * code from the fragment arguments, and onCreateView builds a CmsViewV2 for PageType.CustomPage
 * with that hash code, registering this fragment as both its refresh listener and its page
 * listener. Lifecycle calls, the top button and refresh gestures are forwarded to that view, which
 * calls back onCmsViewRefreshed so the spinner stops. Page callbacks either open a sale page by
 * numeric id or show a dialog that sends the user back.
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

public class CustomPageFragment
        extends PullToRefreshFragment
        implements CustomPageListener, OnCmsViewRefreshedListener {

    /**
     * Assigned only in onCreateView; onResume, onStop and the refresh callbacks come after it in
     * the fragment lifecycle, so they can dereference it.
     */
    private CmsView cmsView;
    private String customPageHashCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without the "CustomPageHashCode" argument the field stays null and the CMS view is built
        // with a null hash code.
        if (bundle != null && bundle.containsKey("CustomPageHashCode")) {
            this.customPageHashCode = bundle.getString("CustomPageHashCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true, inflate places the page layout inside the refresh container and
        // returns that container, so the lookups below search within it.
        View view = inflater.inflate(R.layout.invisible_sale_page, createRefreshLayout(inflater, container), true);
        LinearLayout contentContainer = view.findViewById(R.id.container);

        ImageView customBtn = view.findViewById(R.id.invisible_sale_page_top_btn);
        customBtn.setOnClickListener(this::onTopButtonClick);

        final CmsViewV2 cmsViewV2 = new CmsViewV2(getContext(), PageType.CustomPage, this.customPageHashCode);
        cmsViewV2.setOnCmsViewRefreshedListener(this);
        cmsViewV2.setCustomPageListener(this);
        contentContainer.addView(cmsViewV2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cmsView = cmsViewV2;

        initRefresh();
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
        cmsView.onPause();
    }

    @Override
    public final void onCmsViewRefreshed() {
        stopRefreshing();
    }

    @Override
    public final void openPage(String productId) {
        // The id must be a decimal integer string: "123" opens sale page 123, while a non-numeric
        // id makes parseInt throw NumberFormatException.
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
                        // Pressing the dialog's only button acts like the back key on the hosting
                        // activity.
                        CustomPageFragment.this.getActivity().onBackPressed();
                    }
                }
                , null
                , null
                , false
                , null);
    }
}
