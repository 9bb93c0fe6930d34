/*
 * Opens any fragment by its class name inside a toolbar screen. createIntent packs the name and an
 * arguments bundle into the intent. On first creation only, onCreate builds the fragment through
 * the fragment factory and puts it in the content frame. After that the fragment manager restores
 * it. The bottom navigation is refreshed on every creation.
 */
package com.torlanix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.ToolbarActivity;

/**
 * Shows one fragment, named in the intent, under the app's toolbar and above the bottom
 * navigation. ActivityNavigator opens fragment screens through it.
 */
public class ContentFragmentHolderActivity extends ToolbarActivity {

    static final String EXTRA_FRAGMENT = "com.torlanix.contentfragmentholder.fragment";
    static final String EXTRA_ARGUMENTS = "com.torlanix.contentfragmentholder.arguments";

    public static Intent createIntent(Context context, String fragmentClassName, Bundle arguments) {
        return new Intent(context, ContentFragmentHolderActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClassName)
                .putExtra(EXTRA_ARGUMENTS, arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_fragment_holder);
        setSupportActionBar(findToolbar(R.id.activity_main_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skipped on recreation because the fragment manager has already restored the fragment,
        // and replacing it here would build a fresh copy and lose its state.
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentName);
            // If the intent carries no arguments extra, the fragment gets null arguments.
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commitNow();
        }
        // Runs after commitNow has attached the fragment synchronously, so the bottom navigation
        // is worked out with the content fragment already in place.
        onFragmentActivityCreated();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Selects and shows or hides the bottom navigation for the fragment now shown.
     */
    public void onFragmentActivityCreated() {
        NyBottomNavigationViewUtils.INSTANCE.determineNowSelectedId(this);
        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, false);
    }
}
