/*
 * Loads the shop's payment and shipping settings when it is attached to a window and renders them
 * as rows in a container. The request is held in a disposable helper that is cleared on detach, so
 * a pending response cannot reach a detached view. On a success code the returned data is
 * rendered; on any other code empty lists are rendered instead. salePageWrapper must be set before
 * attach, because the selection listener built while rendering takes it.
 */
package com.torlanix.product.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingData;
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.installment.InstallmentLayoutBuilder;
import com.torlanix.installment.selection.InstallmentSelectionListener;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryView extends LinearLayout {
    /**
     * Receives the payment and shipping rows built by InstallmentLayoutBuilder.
     */
    private final LinearLayout paymentContainer;

    private CompositeDisposableHelper disposables = new CompositeDisposableHelper();
    /**
     * Package-private and set by DeliveryDialog.create.
     */
    SalePageWrapper salePageWrapper;
    private ProgressBar progressBar;

    public DeliveryView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_delivery, this, true);

        paymentContainer = findViewById(R.id.layout_product_delivery_payment_delivery_linearlayout);
        progressBar = findViewById(R.id.layout_product_delivery_progressbar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        disposables.add(
              TorlaNixApiClient.getShopPayShippingType(
                    AppConfig.INSTANCE.getShopId(), AppConfig
                            .INSTANCE.getCountryCode())
              .subscribeWith(new ApiSubscriber<ShopPayShippingReturnCode>() {
                  @Override
                  public void onNext(final ShopPayShippingReturnCode returnCode) {
                      // Success only when the return code matches the API0001 name, ignoring case.
                      if (ApiReturnCode.API0001.toString()
                              .equalsIgnoreCase(returnCode.getReturnCode())) {
                          fillPayment(returnCode.getData(), paymentContainer);
                      } else {
                          /*
                           * If API fail, use default payment type.
                           */
                          ShopPayShippingData shopPayShippingData = new ShopPayShippingData(new ArrayList<>(), new ArrayList<>());
                          fillPayment(shopPayShippingData, paymentContainer);
                      }
                  }
              })
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the pending request but keeps the composite usable, so a later reattach
        // can add a new one.
        disposables.compositeDisposable.clear();
    }

    private void fillPayment(
            ShopPayShippingData
                    shopPayShippingData,
            final LinearLayout paymentDeliverLL) {

        // A new builder per call, tied to the current salePageWrapper through the selection
        // listener.
        final InstallmentLayoutBuilder installmentLayoutBuilder = new InstallmentLayoutBuilder(paymentDeliverLL, getContext(), new InstallmentSelectionListener(salePageWrapper));
        final List<ShopPayTypeDisplaySettingDetail> shopPayTypeDisplaySettingDetailList = shopPayShippingData.getShopPayTypeDisplaySettingDetailList();
        installmentLayoutBuilder.addPayment(shopPayTypeDisplaySettingDetailList);

        final List<ShopShippingTypeDisplaySettingDetail>
                shopShippingTypeDisplaySettingDetailList =
                shopPayShippingData.getShopShippingTypeDisplaySettingDetailList();

        installmentLayoutBuilder.addShipping(
                shopShippingTypeDisplaySettingDetailList
        );

        // The progress bar is hidden only after payments and shipping have both been added.
        progressBar.setVisibility(GONE);
    }
}
