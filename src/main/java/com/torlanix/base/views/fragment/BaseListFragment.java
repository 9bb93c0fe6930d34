package com.torlanix.base.views.fragment;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A screen around a list: its layout holds a ListView with the id android.R.id.list.
 */
public class BaseListFragment extends BaseFragment2 {

    public ListView getListView() {
        View root = getView();
        return root == null ? null : (ListView) root.findViewById(android.R.id.list);
    }

    public void setListAdapter(ListAdapter adapter) {
        ListView listView = getListView();
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }
}
