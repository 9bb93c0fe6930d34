package com.torlanix.searchview;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.R;
import com.torlanix.activity.DrawerActivity;
import com.torlanix.helper.AppSettingsOpener;

/**
 * The search page (Navigator.openSearch, the bottom navigation's search button): the search
 * input with its history and hot keywords, in the side drawer's frame. It is the searchable
 * activity: a keyword submitted in the search field comes back here and opens its result page.
 */
public class SearchPageActivity extends DrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SearchPageFragment())
                    .commitNow();
            attachSidebar();
        }
    }

    /**
     * Called by the page's fragment once its view is made: the bottom navigation shows the search
     * button selected.
     */
    public void initSearchPage() {
        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        NyBottomNavigationViewUtils.INSTANCE.determineNowSelectedId(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String keyword = intent.getStringExtra(SearchManager.QUERY);
            if (keyword != null && !keyword.trim().isEmpty()) {
                new SearchViewSharedPreference(this).saveKeyword(keyword);
                AppSettingsOpener.openSearchResult(this, keyword, getString(R.string.fa_search_type_keyword));
            }
        }
    }
}
