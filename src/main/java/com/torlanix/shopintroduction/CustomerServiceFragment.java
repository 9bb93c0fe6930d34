/*
 * Builds the customer-service page from a ShopCustomerServiceData read from the fragment arguments
 * under "com.torlanix.shopintroduction.customer". A send-message button is wired first, with no
 * data needed, and its tap picks an AppSettingsOpener based on a flag from TorlaNixApp's data
 * store. When data is present, a phone row is filled with the number, an optional extension and
 * the hours text, and tapping the number dials it through PhoneCaller. A second chat row is shown
 * only when both its display id and its code are non-empty; tapping it opens a URL built from the
 * code.
 */
package com.torlanix.shopintroduction;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.link.UrlOpener;
import com.torlanix.base.utils.PhoneCaller;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.model.shopintroduction.ShopCustomerServiceData;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.web.ExtraUrlWebFragment;
import com.torlanix.text.ForegroundColorDecorator;
import com.torlanix.text.TextEllipsizer;
import com.torlanix.text.TextHolder;

public class CustomerServiceFragment extends BaseFragment2 {
    /**
     * Stacks three text decorators: TextHolder keeps the raw string, TextEllipsizer is given 15 as
     * its limit, and ForegroundColorDecorator paints the result in the link blue. Callers read the
     * finished text with getText() on the outer decorator.
     */
    private static ForegroundColorDecorator createLinkText(final String s) {
        return new ForegroundColorDecorator(new TextEllipsizer(new TextHolder(s), 15),
                Color.parseColor("#459be5"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by this inflate call.
        final View view = inflater.inflate(R.layout.shop_info_customer_recyclerview_layout, container, false);

        /* Find all view by id */
        final View phoneLayout = view.findViewById(R.id.customer_info_phone_layout);
        final View lineLayout = view.findViewById(R.id.customer_info_line_layout);

        {
            final View sendMessageContainerLayout = view.findViewById(R.id.customer_info_send_message_layout);
            final TextView sendMessageLayout = sendMessageContainerLayout.findViewById(R.id.customer_send_message);
            // This listener is set before the data check, so the button works even when the
            // arguments carry no shop data.
            sendMessageLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The flag is read on each tap, not once at view creation, so the branch
                    // follows the data store's current state.
                    if (TorlaNixApp.getDataStore().isEnabled()) {
                        AppSettingsOpener.getLoginOpener().start(getActivity());
                    } else {
                        // The web fragment's class name is handed to AppSettingsOpener.create as
                        // its first argument, with null as the second.
                        final String shouldIntercept = ExtraUrlWebFragment.class.getName();
                        AppSettingsOpener.create(shouldIntercept, null).start(getActivity());
                    }
                }
            });
        }

        // Arguments must be set before the view is created, and the key below must match the one
        // ShopInformationFragment writes.
        final Bundle bundle = this.getArguments();
        final ShopCustomerServiceData shopData = bundle
                .getParcelable("com.torlanix.shopintroduction.customer");
        // With no data, the phone and chat rows keep whatever their layout defines, because
        // nothing below runs.
        if (shopData != null) {
            /*================initial layout======================*/
            final ImageView icon = (ImageView) phoneLayout.findViewById(R.id.customer_icon);
            final TextView title = (TextView) phoneLayout.findViewById(R.id.item_title);
            final TextView text = (TextView) phoneLayout.findViewById(R.id.item_title_content);
            final TextView subText = (TextView) phoneLayout.findViewById(R.id.item_sub_title_content);
            final TextView message = (TextView) phoneLayout.findViewById(R.id.item_message_content);
            icon.setBackgroundResource(R.drawable.icon_phone);
            title.setText(getString(R.string.shop_customer_phone));

            final String phoneCRM = shopData.getPhoneCRM();
            final String phoneCRMExt = shopData.getPhoneCRMExt();

            // The extension line is shown only for a non-empty value. For example, "123" renders
            // as the extension label followed by a blue "123"; TextUtils.concat keeps the color
            // span of the second part.
            if (null != phoneCRMExt && !phoneCRMExt.isEmpty()) {
                final ForegroundColorDecorator coloredsubText = createLinkText(phoneCRMExt);
                subText.setText(
                        TextUtils.concat(
                                getString(R.string.shop_customer_phone_ext),
                                coloredsubText.getText()));
                subText.setVisibility(View.VISIBLE);
            } else {
                subText.setVisibility(View.GONE);
            }
            final ForegroundColorDecorator coloredText = createLinkText(phoneCRM);
            text.setText(coloredText.getText());

            message.setText(shopData.getPhoneCRMTimeData());

            /*==============set on click listener=====================*/
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // phoneCRM is captured from the enclosing final local, and the call is started
                    // with the activity current at tap time.
                    final PhoneCaller call = new PhoneCaller(phoneCRM);
                    call.call(getActivity());
                }
            });

            /*================initial layout ========================*/

            final String onlineCRM = shopData.getOnlineCRM();
            final String onlineCRMCode = shopData.getOnlineCRMCode();


            // Both values are required because the row displays onlineCRM while the tap handler
            // uses onlineCRMCode. If either is null or empty, the whole row is hidden.
            if (null != onlineCRM && !onlineCRM.isEmpty() && null != onlineCRMCode && !onlineCRMCode.isEmpty()) {
                lineLayout.setVisibility(View.VISIBLE);
                final ImageView lineIcon = (ImageView) lineLayout.findViewById(R.id.customer_icon);
                final TextView lineTitle = (TextView) lineLayout.findViewById(R.id.item_title);
                final TextView lineText = (TextView) lineLayout.findViewById(R.id.item_title_content);
                final TextView lineMessage = (TextView) lineLayout.findViewById(R.id.item_message_content);

                lineIcon.setBackgroundResource(R.drawable.icon_line);
                lineTitle.setText(getString(R.string.shop_customer_line));

                ForegroundColorDecorator coloredLine = createLinkText(onlineCRM);

                lineText.setText(coloredLine.getText());

                lineMessage.setText(shopData.getOnlineCRMTimeData());

                /*=================Set on click listener===================*/
                lineText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String lineString = "http://line.naver.jp/ti/p/" + onlineCRMCode;
                        final UrlOpener urlOpener = new UrlOpener(lineString);
                        urlOpener.open(getActivity());
                    }
                });
            } else {
                lineLayout.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
