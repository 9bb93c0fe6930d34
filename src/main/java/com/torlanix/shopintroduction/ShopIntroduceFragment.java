/*
 * Shows the shop introduction from a ShopIntroduceData passed in the arguments. Either the HTML
 * summary in a WebView or a blur image is shown, depending on AdultCensorManager, and supplier
 * name, phone and address lines are formatted from string resources. A GestureDetector watches
 * touches on the WebView, and a confirmed single tap opens ShopInformationWebActivity with the
 * summary HTML. The supplier block is hidden when AppConfig.hideSupplierInfo is set, whether or
 * not data was present.
 */
package com.torlanix.shopintroduction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.model.shopintroduction.ShopIntroduceData;
import com.torlanix.web.ShopInformationWebActivity;
import com.torlanix.WebViewConfigurer;

public class ShopIntroduceFragment extends BaseFragment2 {
    /**
     * The detector is created only when data exists, inside the same branch that installs the
     * touch listener using it, so that listener never sees a null detector.
     */
    private GestureDetector gestureDetector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.shop_info_webview_layout, container, false);

        final WebView webView = (WebView) view.findViewById(R.id.shop_info_webview);

        final ImageView mBlurImageView = (ImageView) view.findViewById(R.id.shop_info_blur_iv);
        // Exactly one of the blur image and the WebView is visible after this check.
        if (AdultCensorManager.getInstance().shouldShowCensor()) {

            mBlurImageView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            mBlurImageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }


        final LinearLayout supplierLayout = (LinearLayout) view
                .findViewById(R.id.shop_info_supplier_layout);

        final TextView name = (TextView) view.findViewById(R.id.shop_info_supplier_name);
        final TextView phone = (TextView) view.findViewById(R.id.shop_info_supplier_phone);
        final TextView address = (TextView) view.findViewById(R.id.shop_info_supplier_address);

        // The key must match the one ShopInformationFragment uses when building this page.
        final ShopIntroduceData data = getArguments()
                .getParcelable("com.torlanix.shopintroduction.shop.introduction");

        if (data != null) {
            gestureDetector = new GestureDetector(getActivity(),
                    new SummaryTapListener(getActivity(), data.getShopSummary()));

            // Zoom and JavaScript are turned off before the summary is loaded.
            // WebViewConfigurer.configure is applied after both the settings and the load call.
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(false);
            // The summary is loaded as an HTML string with no base URL and no history URL, decoded
            // as UTF-8.
            webView.loadDataWithBaseURL(null, data.getShopSummary(), "text/html", "UTF-8", null);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Returning false leaves the touch to the WebView, so scrolling still works.
                    // The detector only observes the events to spot single taps.
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
            });

            WebViewConfigurer.configure(webView);

            final String strName = getString(R.string.shop_info_supplier_name,
                    data.getSupplierName());

            final String strPhone = getString(R.string.shop_info_supplier_company_phone,
                    data.getSupplierCompanyPhone());

            final String strCity = data.getSupplierCompanyCity();
            final String strCounty = data.getSupplierCompanyDistrict();
            // The address resource receives three format arguments in this order: city, district,
            // then street address.
            final String strAdress = getString(R.string.shop_info_supplier_company_address,
                    strCity, strCounty, data.getSupplierCompanyAddress());
            name.setText(strName);
            phone.setText(strPhone);
            address.setText(strAdress);
        }

        // This check runs after the data branch and hides the whole supplier block, including
        // texts already filled.
        if (AppConfig.hideSupplierInfo.getValue()) {
            supplierLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Static, so it keeps no reference to the fragment. It holds only the context and summary
     * given at construction.
     */
    static final class SummaryTapListener extends GestureDetector.SimpleOnGestureListener {

        private Context context;
        private String summary;

        public SummaryTapListener(Context context, String summary) {
            this.summary = summary;
            this.context = context;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // When StringUtils.isEmpty reports the summary empty, the tap is not consumed and
            // nothing is opened.
            if (StringUtils.isEmpty(summary)) {
                return false;
            }

            final Intent intent = new Intent(context, ShopInformationWebActivity.class);

            final Bundle bundle = new Bundle();
            // The summary HTML is the only extra placed on the intent.
            bundle.putString("com.torlanix.product.productplus.webviewContent", summary);

            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;
        }
    }
}
