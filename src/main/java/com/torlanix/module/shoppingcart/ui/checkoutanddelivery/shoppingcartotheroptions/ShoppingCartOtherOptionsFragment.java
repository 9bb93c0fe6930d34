/*
 * Shows the delivery options of one shipping group, lets the user pick one option per temperature
 * class, and writes the picks back to the cart data manager. newInstance stores the group index.
 * onCreateView reads the cart from the injected manager, sorts the group's options into normal,
 * refrigerator and freezer sections, and builds the adapter. Clicks only change flags on adapter
 * items; the confirm button pushes them, may switch the pay type, routes to Calculate and finishes
 * the activity. onActivityCreated relies on onCreateView having set shoppingCart and
 * selectedPosition.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.module.shoppingcart.ShoppingCartModule;
import com.torlanix.module.shoppingcart.utils.ShoppingCartLogger;
import com.torlanix.shipping.ShippingType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public final class ShoppingCartOtherOptionsFragment extends BaseFragment {

    /**
     * Set by the module component in onAttach; onCreateView reads the cart through it.
     */
    @Inject
    public IShoppingCartDataManager eventListener;
    private RecyclerView recyclerView;

    /**
     * Its items, including header and spacer entries, hold the only record of the user's picks
     * until confirm.
     */
    ShippingTypeAdapter adapter;

    /**
     * Index into the cart's display shipping type list, read from the arguments in onCreateView.
     */
    private int selectedPosition;
    private ShoppingCartV4 shoppingCart;

    /**
     * The index goes into the arguments bundle so it is restored along with the fragment.
     */
    public static ShoppingCartOtherOptionsFragment newInstance(int selectedPosition) {
        ShoppingCartOtherOptionsFragment f = new ShoppingCartOtherOptionsFragment();

        Bundle b = new Bundle();
        b.putInt("selected_position", selectedPosition);

        f.setArguments(b);

        return f;
    }

    @Override
    public final void onAttach(Context context) {
        // Injection runs before super.onAttach so eventListener is ready for every later lifecycle
        // callback.
        ShoppingCartModule.getInstance().component.inject(this);
        super.onAttach(context);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.otheroption_layout, null);

        this.recyclerView = layout.findViewById(R.id.shoppingcart_other_options_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewCompat.setElevation(this.recyclerView, 1f);

        // 返回按鈕
        View backView = layout.findViewById(R.id.shoppingcart_other_options_bottom_confirm);
        backView.setBackground(DrawableUtils.getRoundCornerDrawable(R.drawable.bg_round_corner_submit_btn,
                AppInitializer.application.getResources().getColor(R.color.shoppingcart_use_next_step),
                AppInitializer.application.getResources().getColor(R.color.shoppingcart_use_next_step)));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save selection state.
                HashMap<String, Boolean> itemSelectionMap = new HashMap<>();
                List<ShippingTypeItem> list = adapter.items;
                // Items with no delivery type are skipped. Each option's id string maps to its
                // selection flag, so one map covers all three temperature classes.
                for (ShippingTypeItem wrapper : list) {
                    if (wrapper.deliveryTypeList != null) {
                        itemSelectionMap.put(wrapper.deliveryTypeList.getId().toString(), wrapper.isSelected());
                    }
                }

                // Unselected options are reported as false, not omitted.
                eventListener.updateSelectedCheckoutShippingTypeGroup(selectedPosition, itemSelectionMap);

                // Runs after the selections are pushed and before the route is set to Calculate.
                selectFreeOfChargePayType(list, shoppingCart.getShoppingCartData());

                eventListener.setRoute(IShoppingCartDataManager.AppRoute.Calculate);

                getActivity().finish();
            }
        });
        
        // === INIT DATA ===

        // Prepare ShoppingCart data require
        shoppingCart = this.eventListener.getShoppingCart();
        this.selectedPosition = getArguments().getInt("selected_position");

        // Get shipping type lists.
        DisplayShippingTypeList shippingTypes = shoppingCart.getShoppingCartData()
                .getCheckoutType()
                .getDisplayShippingTypeList()
                .get(this.selectedPosition);

        // Classify different temperature shipping type.
        List<DeliveryTypeList> deliveryTypeLists = shippingTypes.getDeliveryTypeLists();
        ArrayList<ShippingTypeItem> displayItems = new ArrayList<>();
        ArrayList<ShippingTypeItem> normalList = new ArrayList<>();
        ArrayList<ShippingTypeItem> refrigeratorList = new ArrayList<>();
        ArrayList<ShippingTypeItem> freezerList = new ArrayList<>();

        // The wrapper starts from the option's own isSelected flag. An option whose temperature is
        // none of the three known values is left out of the display.
        for (DeliveryTypeList deliveryType : deliveryTypeLists) {
            ShippingTypeItem wrapper = new ShippingTypeItem(deliveryType);
            if (deliveryType.getIsSelected()) {
                wrapper.setSelected(true);
            }

            if (deliveryType.getTemperatureTypeDef().equals(TemperatureTypeDef.Normal.name())) {
                normalList.add(wrapper);
            } else if (deliveryType.getTemperatureTypeDef().equals(TemperatureTypeDef.Freezer.name())) {
                freezerList.add(wrapper);
            } else if (deliveryType.getTemperatureTypeDef().equals(TemperatureTypeDef.Refrigerator.name())) {
                refrigeratorList.add(wrapper);
            }
        }

        // Position types are set before headers and spacers go in, so they count only real
        // options; for example, two normal options become 0 and 2.
        assignItemPositionTypes(normalList);
        assignItemPositionTypes(freezerList);
        assignItemPositionTypes(refrigeratorList);

        // Decide to use two layouts.
        boolean isCompact = normalList.size() > 0 &&
                freezerList.size() == 0 &&
                refrigeratorList.size() == 0;

        // Compact means only normal options exist; then no headers or spacers are added. For
        // example, three normal options give compact, while one normal plus one freezer gives two
        // headed sections.
        if (!isCompact) {
            // Add TemperatureTypes header and padding.
            if (normalList.size() > 0) {
                normalList.add(0, new ShippingTypeItem("NORMAL_HEAD"));
                normalList.add(normalList.size(), new ShippingTypeItem("SPACE"));
            }

            if (freezerList.size() > 0) {
                freezerList.add(0, new ShippingTypeItem("FREEZER_HEAD"));
                freezerList.add(freezerList.size(), new ShippingTypeItem("SPACE"));
            }

            if (refrigeratorList.size() > 0) {
                refrigeratorList.add(0, new ShippingTypeItem("REFRIGERATOR_HEAD"));
                refrigeratorList.add(refrigeratorList.size(), new ShippingTypeItem("SPACE"));
            }
        }

        // One leading spacer is always added. Sections then follow in normal, refrigerator,
        // freezer order, whatever the order the lists were filled in.
        displayItems.add(new ShippingTypeItem("SPACE"));
        displayItems.addAll(normalList);
        displayItems.addAll(refrigeratorList);
        displayItems.addAll(freezerList);

        adapter = new ShippingTypeAdapter(displayItems, isCompact);

        // After a click, only the clicked option is selected within its own temperature class,
        // matched by id. Options of other classes keep their flags.
        adapter.itemClickListener  = new ShippingTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShippingTypeItem item) {

                // === MARK SELECTION ===

                if (item.temperatureTypeDef.equals(TemperatureTypeDef.Normal.name())) {

                    for (ShippingTypeItem wrapper : adapter.items) {
                        if (wrapper.temperatureTypeDef.equals(TemperatureTypeDef.Normal.name())) {
                            if (wrapper.deliveryTypeList.getId().equals(item.deliveryTypeList.getId())) {
                                // 將選取的供應商的 isSelected 設定為 true
                                wrapper.setSelected(true);
                            } else {
                                // 其他的全設定為 false
                                wrapper.setSelected(false);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else if (item.temperatureTypeDef.equals(TemperatureTypeDef.Freezer.name())) {


                    for (ShippingTypeItem wrapper : adapter.items) {
                        if (wrapper.temperatureTypeDef.equals(TemperatureTypeDef.Freezer.name())) {
                            if (wrapper.deliveryTypeList.getId().equals(item.deliveryTypeList.getId())) {
                                // 將選取的供應商的 isSelected 設定為 true
                                wrapper.setSelected(true);
                            } else {
                                // 其他的全設定為 false
                                wrapper.setSelected(false);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else if (item.temperatureTypeDef.equals(TemperatureTypeDef.Refrigerator.name())) {


                    for (ShippingTypeItem wrapper : adapter.items) {

                        if (wrapper.temperatureTypeDef.equals(TemperatureTypeDef.Refrigerator.name())) {
                            if (wrapper.deliveryTypeList.getId().equals(item.deliveryTypeList.getId())) {
                                // 將選取的供應商的 isSelected 設定為 true
                                wrapper.setSelected(true);
                            } else {
                                // 其他的全設定為 false
                                wrapper.setSelected(false);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        };
        recyclerView.setAdapter(adapter);

        return layout;
    }

    /**
     * 當運費為零且使用禮贈品券時, 自動選擇免付款方式
     */
    @VisibleForTesting
    final void selectFreeOfChargePayType(List<ShippingTypeItem> wrapperList,
                                               ShoppingCartData shoppingCartData) {
        new ShoppingCartLogger();

        // -1 means no free-of-charge pay type. The loop does not break, so if several match, the
        // last index wins.
        int freeOfChargeIndex = -1;

        List<DisplayPayType> checkoutTypeList = shoppingCartData
                .getCheckoutType()
                .getDisplayPayTypeList();

        for (int index = 0, length = checkoutTypeList.size(); index < length; index++) {
            DisplayPayType checkoutType = checkoutTypeList.get(index);

            if (StatisticsTypeDef.FreeOfCharge.name().equals(checkoutType.getStatisticsTypeDef())) {
                freeOfChargeIndex = index;
            }
        }

        // Applies only when the cart has no regular sale pages but at least one gift e-coupon
        // group.
        boolean haveGiftECoupon = shoppingCartData.getSalePageGroupList().isEmpty() &&
                shoppingCartData.getSalePageGiftECouponGroupList().size() > 0;

        if (haveGiftECoupon) {
            BigDecimal totalFee = BigDecimal.ZERO;
            // Sums the total fees of the selected options across all classes; for example, 0 + 0
            // triggers the switch, while 0 + 60 leaves the pay type unchanged.
            for (ShippingTypeItem wrapper : wrapperList) {
                if (wrapper.deliveryTypeList != null && wrapper.isSelected()) {
                    totalFee = totalFee.add(wrapper.deliveryTypeList.getTotalFee());
                }

            }

            // compareTo is used because BigDecimal.equals also compares scale, which would treat
            // 0.00 and 0 as different.
            boolean isTotalFeeZero = totalFee.compareTo(BigDecimal.ZERO) == 0;
            if (isTotalFeeZero && freeOfChargeIndex >= 0) {
                eventListener.updateSelectedCheckOut(freeOfChargeIndex);
            }
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the same group as onCreateView, so shoppingCart and selectedPosition must already
        // be set there.
        DisplayShippingTypeList shippingTypes = shoppingCart.getShoppingCartData()
                .getCheckoutType()
                .getDisplayShippingTypeList()
                .get(this.selectedPosition);

        // Parse ShippingType by shippingProfileTypeDef.
        ShippingType type = ShippingType.fromString(shippingTypes.getShippingProfileTypeDef());

        // Set title.
        if (type != ShippingType.Unknown) {
            // The group's own name wins over the type label. An Unknown profile type leaves the
            // title unchanged.
            if (StringUtils.isNullOrEmpty(shippingTypes.getName())) {
                setTitle(type.getLabel(getActivity()));
            } else {
                setTitle(shippingTypes.getName());
            }
        }
    }

    // Position types: 0 first, 1 middle, 2 last, 3 single item.
    private static void assignItemPositionTypes(ArrayList<ShippingTypeItem> items) {
        // The size check comes first, so a lone item gets 3 rather than 0. A list of three gets 0,
        // 1 and 2, and an empty list is left unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.size() == 1) {
                items.get(i).positionType = 3;
            } else if (i == 0) {
                items.get(i).positionType = 0;
            } else if (i == items.size() - 1) {
                items.get(i).positionType = 2;
            } else {
                items.get(i).positionType = 1;
            }
        }
    }

}
