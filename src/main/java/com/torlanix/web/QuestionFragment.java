/*
 * Feedback page: url from ApiUrls.getCustomerServiceUrl() is set before the base onCreate, and the
 * action bar title after it.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

/**
 * 問題反應頁
 */
public class QuestionFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getCustomerServiceUrl();
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_question);
        setActionBarTitle(title);
    }


}
