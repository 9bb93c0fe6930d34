/*
 * Shows a two-column grid of sale pages passed in through the fragment arguments, each with its
 * add-to-cart button in free-gift mode, and opens the sale page the user taps. onCreate reads the
 * arguments, and onCreateView copies the parcelled list into a SalePageAdapter and sets up a grid
 * decoration and a GridLayoutManager. The adapter's view holders post SalePageListClickEvent on
 * the default EventBus. The fragment receives those events only between onStart and onStop, while
 * it is registered, and turns each one into a sale page launch.
 */
package com.torlanix.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.analytics.ScreenTracker;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.category.decoration.CategoryItemDecoration;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.ui.TripleLayoutRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FreeGiftSalePageListFragment extends BaseFragment {

    private int categoryId;
    private ArrayList<SalePageShort> salePages;

    private TripleLayoutRecyclerView recyclerView;
    private RecyclerView.ItemDecoration itemDecoration;
    private SalePageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read from getArguments(), so the fragment needs an arguments bundle. If
        // the list key is missing, salePages is null and the addAll in onCreateView throws.
        this.categoryId = this.getArguments().getInt("com.torlanix.category.freegiftsalepalgelistfragment.categoryid");
        this.salePages = this.getArguments().getParcelableArrayList("com.torlanix.category.freegiftsalepalgelistfragment.data");

        itemDecoration = new CategoryItemDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.freegift_salepage_list_main, container, false);

        recyclerView = (TripleLayoutRecyclerView) v.findViewById(R.id.recyclerview);
        // The decoration is set to GRID mode with the small spacing resource and an 8dp header
        // spacing. The 8dp is converted to pixels with the application's display metrics.
        itemDecoration = new CategoryItemDecoration();
        ((CategoryItemDecoration) itemDecoration).mode = CategoryViewType.GRID;
        ((CategoryItemDecoration) itemDecoration).setSpacingResource(R.dimen.xsmall_space);
        ((CategoryItemDecoration) itemDecoration).setHeaderSpacing(DisplayUtils.dpToPixel(8, AppInitializer.application.getResources().getDisplayMetrics()));

        recyclerView.addItemDecoration(itemDecoration);
        // The span of 2 matches the span count of the GridLayoutManager set below.
        recyclerView.setViewSpan(2);

        adapter = new SalePageAdapter();
        // The adapter keeps its own list, so the argument list is copied in, and the adapter must
        // be notified after its list changes.
        adapter.salePages.addAll(salePages);
        adapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        String name = this.getString(R.string.ga_free_gift_salepage_list);
        ScreenTracker.getInstance().sendScreenView(name);
        // Registers with priority 0. Because the handler method is named onEventMainThread,
        // greenrobot EventBus delivers SalePageListClickEvent on the main thread.
        EventBus.getDefault().register(this, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register call in onStart, so clicks posted while the
        // fragment is stopped are not handled here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitle(R.string.freegift_mustbuy_title); //Change Title to freegift_mustbuy_title
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every visible row binds again on each resume. The list itself is not reloaded.
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs for each add-to-cart tap posted by SalePageAdapter and opens the sale page by its
     * SalePageId.
     */
    public void onEventMainThread(SalePageListClickEvent event) {
        SalePageShort salePage = event.getSalePageShort();
        AppSettingsOpener.openSalePage((Context) getActivity(), salePage.SalePageId);
    }

}
