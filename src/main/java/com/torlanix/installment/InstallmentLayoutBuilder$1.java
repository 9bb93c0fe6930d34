package com.torlanix.installment;

import android.view.View;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiUrls;
import com.torlanix.helper.AppSettingsOpener;

/**
 * Click handler that opens the shipping weight profile page for the configured shop and the
 * profile id captured at construction.
 */
public final class InstallmentLayoutBuilder$1
implements View.OnClickListener {
    final InstallmentLayoutBuilder builder;
    final int profileId;

    public InstallmentLayoutBuilder$1(InstallmentLayoutBuilder installmentLayoutBuilder, int n) {
        this.builder = installmentLayoutBuilder;
        this.profileId = n;
    }

    @Override
    public final void onClick(View view) {
        String url = ApiUrls.getShippingWeightProfileUrl(AppConfig.INSTANCE.getShopId(), this.profileId);
        // The page is opened with the builder's context, so the handler lives no longer than that
        // context is valid.
        AppSettingsOpener.openUrl(this.builder.context, url, true);
    }
}
