package com.torlanix.module.promotion.ui.list;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of BaseTabPagerFragment: two parallel lists, a title and a fragment class name per
 * tab. Each page is instantiated by its class name.
 */
final class PromotionTabPagerAdapter extends FragmentPagerAdapter {

    final ArrayList<String> titles = new ArrayList<>();
    final ArrayList<String> fragmentClassNames = new ArrayList<>();
    private final Context context;

    PromotionTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(context, fragmentClassNames.get(position));
    }

    @Override
    public int getCount() {
        return fragmentClassNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
