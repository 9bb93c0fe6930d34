package com.torlanix.module.infomodule.ui.detail;

import com.torlanix.base.config.AppInfoProvider;
import com.torlanix.data.model.infomodule.InfoModuleDetail;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Where a detail page comes from: the shop server's article, album or video of that id.
 */
public class DetailRepository {
    public Flowable<InfoModuleDetail> getDetail(String type, int id) {
        return TorlaNixApiClient.getInfoModuleDetail(AppInfoProvider.getInstance().getShopId(), type, id);
    }
}
