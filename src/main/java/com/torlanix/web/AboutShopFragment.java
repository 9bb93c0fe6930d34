package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;
import com.torlanix.data.ApiUrls;

/**
 * AppIntroduce web page.
 */
public class AboutShopFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getShopIntroduceUrlWithParams();
        pageName = "QuestionInsert";
        super.onCreate(savedInstanceState);
        title = getString(AppResources.AnalyticsStrings.actionbar_title_about_shop);
        setActionBarTitle(title);
    }
}
