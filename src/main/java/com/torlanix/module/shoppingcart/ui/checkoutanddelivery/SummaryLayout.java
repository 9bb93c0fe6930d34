/*
 * Builds the checkout price summary panel: the subtotal, a shipping-fee row for each temperature
 * class (normal, refrigerated, frozen), the item count, the total payment and a tappable currency
 * note. Each constructor inflates the same child tree through initViews, and setup fills it from a
 * ShoppingCartData. setup first sums group payments per temperature. It then uses either one
 * generic shipping row or one row per temperature. For each selected delivery type it calls
 * getFeeText for the fee and setBuyMoreText for the amount still missing before shipping becomes
 * free.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShippingFeeText;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShippingFeeText.ShippingFeeStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SummaryLayout extends RelativeLayout {
    /**
     * Row roots and their buy-more hints. Every setup call hides all three roots, then shows only
     * those that have a selected delivery type.
     */
    TextView normalBuyMoreText;
    TextView refrigeratorBuyMoreText;
    TextView freezerBuyMoreText;
    View normalRoot;
    View refrigeratorRoot;
    View freezerRoot;
    @VisibleForTesting
    TextView totalPriceText;

    private TextView normalFeeText;
    private TextView refrigeratorFeeText;
    private TextView freezerFeeText;
    private TextView totalQtyText;
    @VisibleForTesting
    TextView totalPaymentText;
    private TextView currencyDescText;
    private TextView feeTitleText;
    private ShippingFeeText otherOptionsHelper;

    public SummaryLayout(Context context) {
        super(context);
        initViews();
    }

    public SummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SummaryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public SummaryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The layout is inflated without a parent, so layout attributes on its XML root are not
     * applied. All lookups run on that detached root, and addView at the end attaches it as this
     * view's child.
     */
    private void initViews() {
        otherOptionsHelper = new ShippingFeeText();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.shipping_delivery_summary, null);
        totalPriceText = (TextView) root.findViewById(R.id.shipping_delivery_summary_totalprice);

        normalRoot = root.findViewById(R.id.shipping_summary_shipping_normal_root);
        normalBuyMoreText = (TextView) root.findViewById(R.id.shipping_delivery_summary_shipping_fee_normal_buy_more);
        normalFeeText = (TextView) root.findViewById(R.id.shipping_delivery_summary_shipping_fee_normal);
        feeTitleText = (TextView) root.findViewById(R.id.shipping_delivery_summary_shipping_fee_title);

        refrigeratorRoot = root.findViewById(R.id.shipping_summary_shipping_refrigerator_root);
        refrigeratorBuyMoreText = (TextView) root.findViewById(R.id.shipping_delivery_summary_shipping_fee_refrigerator_buy_more);
        refrigeratorFeeText = (TextView) root.findViewById(R.id.shipping_delivery_summary_shipping_fee_refrigerator);

        freezerRoot = root.findViewById(R.id.shipping_summary_shipping_freezer_root);
        freezerBuyMoreText = (TextView) root.findViewById(R.id.shipping_delivery_summary_shipping_fee_freezer_buy_more);
        freezerFeeText = (TextView) root.findViewById(R.id.shipping_delivery_summary_shipping_fee_freezer);
        totalQtyText = (TextView) root.findViewById(R.id.shipping_summary_total_qty);
        totalPaymentText = (TextView) root.findViewById(R.id.shipping_summary_shipping_totalpayment);
        // The money color comes from CmsColorHelper, which is handed the regular red color as its
        // argument.
        totalPaymentText.setTextColor(CmsColorHelper.getInstance().getMoneyColor(getContext().getResources().getColor(R.color.cms_color_regularRed)));
        currencyDescText = (TextView) root.findViewById(R.id.shipping_summary_currency_desc);

        // The currency note is formatted with the currency name. Tapping it opens an alert with
        // the longer detail text and no button listener.
        currencyDescText.setText(getContext().getString(R.string.shopping_cart_pay_use_ntd, CurrencyUtils.getCurrencyName()));
        currencyDescText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showAlertDialog(view.getContext(),
                        view.getContext().getString(R.string.shopping_cart_pay_use_ntd_detail, CurrencyUtils.getCurrencyName()),
                        (DialogInterface.OnClickListener) null);
            }
        });
        addView(root);
    }

    /**
     * Shipping rows are hidden before being filled again. The currency text is only hidden here,
     * never reset, so that state from an earlier call carries over.
     */
    public void setup(ShoppingCartData shoppingCartData) {

        // The subtotal is shown with the currency symbol, separately from the total payment set
        // near the end.
        PriceFormatter subTotalFormatter = PriceFormatHelper.getInstance().createFormatter(shoppingCartData.getSubTotalPayment());
        subTotalFormatter.showSymbol = true;
        totalPriceText.setText(subTotalFormatter.toString());

        List<SalePageGroupList> salePageGroupLists = shoppingCartData.getSalePageGroupList();
        List<SalePageGroupList> salePageGroupListGift = shoppingCartData.getSalePageGiftECouponGroupList();

        // Keyed by temperature name. Sale and gift e-coupon groups both feed it, and groups of the
        // same temperature are added together.
        HashMap<String, BigDecimal> salePageGroupTotalPayment = new HashMap<>();
        // Both lists go through addAll, so neither getter may return null; the gift list follows
        // the sale list. Example: sale groups Normal 100 and Normal 50 plus a gift Freezer group
        // 30 give Normal=150 and Freezer=30.
        List<SalePageGroupList> salePageGroupListAll = new ArrayList<>();
        salePageGroupListAll.addAll(salePageGroupLists);
        salePageGroupListAll.addAll(salePageGroupListGift);

        for (SalePageGroupList item : salePageGroupListAll) {
            TemperatureTypeDef t = TemperatureTypeDef.from(item.getTemperatureTypeDef());
            switch (t) {
                case Freezer:
                case Refrigerator:
                case Normal:
                    BigDecimal sum = salePageGroupTotalPayment.get(t.name());
                    salePageGroupTotalPayment.put(t.name(), sum == null ? item.getTotalPayment() : sum.add(item.getTotalPayment()));
                    break;
                // Temperature types other than the three known ones add nothing to any total.
                default:
                    break;
            }
        }

        normalRoot.setVisibility(View.GONE);
        refrigeratorRoot.setVisibility(View.GONE);
        freezerRoot.setVisibility(View.GONE);
        // If no delivery type in the selected shipping group is refrigerated or frozen, one
        // generic row is used. Otherwise each selected delivery type fills the row of its own
        // temperature and uses that temperature's sum for its buy-more hint.
        if (hasOnlyNormalDelivery(shoppingCartData)) {
            // default
            setupDefaultShipping(shoppingCartData, salePageGroupTotalPayment.get(TemperatureTypeDef.Normal.name()));

        } else {
            for (DeliveryTypeList item : shoppingCartData.getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists()) {
                if (!item.getIsSelected()) {
                    continue;
                }
                TemperatureTypeDef t = TemperatureTypeDef.from(item.getTemperatureTypeDef());
                ShippingFeeStatus shippingFeeStatus = ShippingFeeText.getShippingFeeStatus(item);

                switch (t) {
                    // Only the normal row changes the shared fee title, to the normal-shipping
                    // wording. When no normal delivery is selected, the title keeps the text it
                    // already had.
                    case Normal:
                        normalRoot.setVisibility(View.VISIBLE);
                        feeTitleText.setText(R.string.shoppingcart_normal_shipping_fee);
                        normalFeeText.setText(getFeeText(shippingFeeStatus, item));
                        setBuyMoreText(normalBuyMoreText, shippingFeeStatus, item, salePageGroupTotalPayment.get(t.name()));
                        break;
                    case Refrigerator:
                        refrigeratorRoot.setVisibility(View.VISIBLE);
                        refrigeratorFeeText.setText(getFeeText(shippingFeeStatus, item));
                        setBuyMoreText(refrigeratorBuyMoreText, shippingFeeStatus, item, salePageGroupTotalPayment.get(t.name()));
                        break;
                    case Freezer:
                        freezerRoot.setVisibility(View.VISIBLE);
                        freezerFeeText.setText(getFeeText(shippingFeeStatus, item));
                        setBuyMoreText(freezerBuyMoreText, shippingFeeStatus, item, salePageGroupTotalPayment.get(t.name()));
                        break;
                    default:
                        break;
                }
            }
        }
        // A zero count makes the quantity text INVISIBLE, so it keeps its space in the layout,
        // rather than GONE.
        if (shoppingCartData.getSalePageCount().intValue() == 0) {
            totalQtyText.setVisibility(INVISIBLE);
        } else {
            totalQtyText.setVisibility(VISIBLE);
            totalQtyText.setText(getContext().getString(R.string.shoppingcart_shipping_qty_product, shoppingCartData.getSalePageCount().toString()));

        }
        // The grand total is formatted the same way as the subtotal, with the currency symbol.
        PriceFormatter totalFormatter = PriceFormatHelper.getInstance().createFormatter(shoppingCartData.getTotalPayment());
        totalFormatter.showSymbol = true;
        totalPaymentText.setText(totalFormatter.toString());
        if (AppConfig.config.shouldHideCurrencyDesc()) {
            currencyDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the generic fee title and the normal-temperature sum. With several selected delivery
     * types, each one rewrites the same normal row, so the last selected one is what stays on
     * screen.
     */
    private void setupDefaultShipping(ShoppingCartData shoppingCartData, BigDecimal normalTotalPayment) {
        for (DeliveryTypeList item : shoppingCartData.getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists()) {
            if (!item.getIsSelected()) {
                continue;
            }
            normalRoot.setVisibility(View.VISIBLE);
            feeTitleText.setText(R.string.shoppingcart_summary_shipping_fee_wording);
            ShippingFeeStatus shippingFeeStatus = ShippingFeeText.getShippingFeeStatus(item);
            normalFeeText.setText(getFeeText(shippingFeeStatus, item));
            setBuyMoreText(normalBuyMoreText, shippingFeeStatus, item, normalTotalPayment);
        }
    }

    /**
     * Scans every delivery type in the selected shipping group, selected or not, and returns false
     * at the first refrigerated or frozen one. An empty list, or one holding only other
     * temperatures, returns true.
     */
    private boolean hasOnlyNormalDelivery(ShoppingCartData shoppingCartData) {
        for (DeliveryTypeList item : shoppingCartData.getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists()) {
            TemperatureTypeDef t = TemperatureTypeDef.from(item.getTemperatureTypeDef());
            if (t.equals(TemperatureTypeDef.Refrigerator)) {
                return false;
            } else if (t.equals(TemperatureTypeDef.Freezer)) {
                return false;
            } else {
                continue;
            }
        }
        return true;
    }

    /**
     * The hint appears only for NotReachFreeFee and shows the free-shipping threshold minus the
     * temperature's total. Example: threshold 500 and total 350 give 150, formatted with the
     * currency symbol. Any other status hides the hint.
     */
    private void setBuyMoreText(TextView tv, ShippingFeeStatus shippingFeeStatus, DeliveryTypeList deliveryTypeList, BigDecimal totalPrice) {

        if (shippingFeeStatus.equals(ShippingFeeStatus.NotReachFreeFee)) {
            BigDecimal lackMoney = deliveryTypeList.getOverPrice().subtract(totalPrice);
            PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(lackMoney);
            formatter.showSymbol = true;
            tv.setText(getContext().getString(R.string.shoppingcart_lack_money_for_free_shipping_fee,
                    formatter.toString()));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed and NotReachFreeFee both show the delivery fee with the currency symbol, and FreeFee
     * shows the free-shipping text. Any other status returns an empty string, which blanks the fee
     * text.
     */
    private String getFeeText(ShippingFeeStatus shippingFeeStatus, DeliveryTypeList deliveryTypeList) {
        String result = "";
        if (shippingFeeStatus.equals(ShippingFeeStatus.Fixed) || shippingFeeStatus.equals(ShippingFeeStatus.NotReachFreeFee)) {
            BigDecimal fee = deliveryTypeList.getFee();
            PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(fee);
            formatter.showSymbol = true;
            result = formatter.toString();
        } else if (shippingFeeStatus.equals(ShippingFeeStatus.FreeFee)) {
            result = getContext().getString(R.string.shoppingcart_free_shipping_fee);
        }
        return result;
    }
}
