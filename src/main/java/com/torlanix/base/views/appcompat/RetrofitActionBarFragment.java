package com.torlanix.base.views.appcompat;

import androidx.appcompat.widget.Toolbar;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.fragment.BaseFragment2;

/**
 * A screen that brings its own toolbar and makes it the activity's action bar.
 */
public class RetrofitActionBarFragment extends BaseFragment2 {

    /** The screen's server calls, disposed of when the screen is destroyed. */
    protected final CompositeDisposableHelper mCompositeDisposableHelper = new CompositeDisposableHelper();

    @Override
    public void onDestroy() {
        mCompositeDisposableHelper.cleanUp();
        super.onDestroy();
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (compatActivity != null) {
            compatActivity.setSupportActionBar(toolbar);
        }
    }

    protected void switchLayoutTitle(int titleRes) {
        setActionBarTitle(titleRes);
    }
}
