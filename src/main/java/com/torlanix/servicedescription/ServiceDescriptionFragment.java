/*
 * Builds a screen of four description rows and wires three of them to open app settings, the
 * shopping cart or a settings page on tap. onCreateView keeps the add-to-member row in a field so
 * that onResume, which runs after the view exists, can hide its reference and drop its click
 * listener once the data store reports enabled. onActivityCreated sets the screen title.
 */
package com.torlanix.servicedescription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.helper.AppSettingsOpener;

public class ServiceDescriptionFragment extends BaseFragment {

    private ServiceDescriptionChildView addToMemberView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.service_description_layout, null, false);

        addToMemberView = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_addtomember);
        ServiceDescriptionChildView shoppingCartView = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_shoppingcart);
        ServiceDescriptionChildView receiveView = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_receive);
        ServiceDescriptionChildView memberZoneView = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_memberzone);

        // The member-zone row gets no click listener, and its reference line is hidden from the
        // start.
        memberZoneView.hideReference();

        addToMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettingsOpener.openSettings((Context) getActivity(), null, null);
            }
        });

        shoppingCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openShoppingCart(getContext());
            }
        });

        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettingsOpener.openSettingsPage(getActivity());
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the screens these rows open, so a
        // change made there takes effect on coming back. Once applied, the row stays without
        // reference and listener until the view is rebuilt.
        if(TorlaNixApp.getDataStore().isEnabled()){
            addToMemberView.hideReference();
            addToMemberView.setOnClickListener(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setTitle(R.string.sidebar_mall_service_intro);
    }

}
