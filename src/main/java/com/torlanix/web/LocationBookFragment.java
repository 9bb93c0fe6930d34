/*
 * Store record page: url comes from ApiUrls.getLocationBooksUrl() before the base onCreate, and
 * the action bar title is set after it.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

/**
 * 門市紀錄頁
 */
public class LocationBookFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getLocationBooksUrl();
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_location_book);
        setActionBarTitle(title);
    }


}
