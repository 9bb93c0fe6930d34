package com.torlanix.share.helper;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.ApiUrls;

/**
 * What sharing the app shares: the shop's web address and a line inviting to the shop.
 */
public final class ShareHelper {
    public final String url;

    public ShareHelper(Context context) {
        this.url = ApiUrls.getWebsiteUrl();
    }

    public String getUrl() {
        return url;
    }

    public static String getDescription() {
        Context context = TorlaNixApp.getAppContext();
        return context.getString(R.string.share_app_description, context.getString(R.string.app_name));
    }
}
