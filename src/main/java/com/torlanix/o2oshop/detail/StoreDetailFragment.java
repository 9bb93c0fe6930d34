/*
 * Shows one store's details in a fixed layout: onCreateView finds the views, onActivityCreated
 * picks the store from the arguments, and showStore fills the texts and wires the call and map
 * buttons, either at once or after loadStore fetches the shop's store list. Both buttons hand
 * their intents to open, which ignores a missing app.
 */
package com.torlanix.o2oshop.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * One store: name, address, phone, opening hours, with buttons to call it and to show it on a map.
 * The store comes from the "o2oStore" argument, or is looked up in the shop's store list by the
 * "com.torlanix.o2oshop.shopDetail" id of a store link.
 */
public class StoreDetailFragment extends BaseFragment2 {
    public static final String ARG_STORE = "o2oStore";
    public static final String ARG_STORE_ID = "com.torlanix.o2oshop.shopDetail";

    private TextView nameText;
    private TextView addressText;
    private TextView telText;
    private TextView hoursText;
    private View callButton;
    private View mapButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.o2o_store_detail, container, false);
        nameText = view.findViewById(R.id.o2o_store_detail_name);
        addressText = view.findViewById(R.id.o2o_store_detail_address);
        telText = view.findViewById(R.id.o2o_store_detail_tel);
        hoursText = view.findViewById(R.id.o2o_store_detail_hours);
        callButton = view.findViewById(R.id.o2o_store_detail_call);
        mapButton = view.findViewById(R.id.o2o_store_detail_map);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(R.string.actionbar_title_physicalstore_info));
        // Missing arguments are treated as an empty bundle, so with neither key set nothing is
        // filled and the texts stay as laid out.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A passed store takes precedence over an id; only the id path needs a network call.
        LocationListDataList store = args.getParcelable(ARG_STORE);
        if (store != null) {
            showStore(store);
        } else if (args.containsKey(ARG_STORE_ID)) {
            loadStore(args.getInt(ARG_STORE_ID));
        }
    }

    /**
     * Fetches every store of the current shop with both filters null and scans them for a matching
     * id, showing the first match. With no data or no match the view stays unfilled, and errors
     * are left to ApiSubscriber.
     */
    private void loadStore(final int storeId) {
        addDisposable(TorlaNixApiClient.getLocationList(AppConfig.INSTANCE.getShopId(), null, null)
                .subscribeWith(new ApiSubscriber<LocationListRoot>() {
                    @Override
                    public void onNext(LocationListRoot root) {
                        if (root.getDatum() == null || root.getDatum().getLists() == null) {
                            return;
                        }
                        for (LocationListDataList store : root.getDatum().getLists()) {
                            if (store.getId() == storeId) {
                                showStore(store);
                                return;
                            }
                        }
                    }
                }));
    }

    private void showStore(final LocationListDataList store) {
        nameText.setText(store.getName());
        addressText.setText(store.getAddress());
        telText.setText(store.getTel());
        hoursText.setText(store.getBusinessHours());
        // The call button hides when the store has no phone number, null or empty; its listener is
        // still set, but a gone view cannot be tapped.
        callButton.setVisibility(TextUtils.isEmpty(store.getTel()) ? View.GONE : View.VISIBLE);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.getTel())));
            }
        });
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A geo URI centred on the store with its address as the search query: for 25.03,
                // 121.56 and "1 Main St" it reads geo:25.03,121.56?q=1%20Main%20St, with
                // Uri.encode escaping the spaces.
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + store.getLatitude() + ","
                        + store.getLongitude() + "?q=" + Uri.encode(store.getAddress()))));
            }
        });
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no dialer or map app on this device
        }
    }
}
