/*
 * Builds a single-choice dialog from a city and area list: showStoreTree fills parallel lists of
 * entries and labels, marks the entry matching the current storeType and storeId, and shows the
 * dialog. Tapping a closed city records it as open in StoreTreeState and rebuilds the dialog; any
 * other tap posts the entry on the default EventBus. A static field holds at most one dialog at a
 * time.
 */
package com.torlanix.o2oshop.location.tree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.CityAreaListData;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.event.NewStoreTreeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The store filter tree of the store list: nearby stores, each city (tapping a city opens its
 * areas), and overseas stores. Picking an entry posts a NewStoreTreeEvent with the store type
 * (0 nearby, 1 city, 2 area, 3 overseas) and the city or area id.
 */
public final class StoreTreeHelper {
    public static final String KEY_STORE_ID = "com.torlanix.storetree.store_id";
    public static final String KEY_STORE_TYPE = "com.torlanix.storetree.store_type";

    /**
     * Static so that dismissDialog can close the tree without an instance, and so that a rebuilt
     * tree replaces the previous one.
     */
    private static AlertDialog dialog;

    private final Context context;
    private final CityAreaListRoot cityAreaList;
    private final int storeId;
    private final int storeType;

    public StoreTreeHelper(Context context, CityAreaListRoot cityAreaList, int storeId, int storeType) {
        this.context = context;
        this.cityAreaList = cityAreaList;
        this.storeId = storeId;
        this.storeType = storeType;
    }

    public void showStoreTree() {
        // Each entry is {store type, id} and sits at the same index as its label, which is the
        // index the dialog reports on a tap.
        final List<int[]> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Stays -1, so that no row is checked, when the current choice is an area of a city that
        // is not open.
        int checked = -1;

        entries.add(new int[]{0, 0});
        labels.add(context.getString(R.string.o2o_newlocation_header_left));
        if (storeType == 0 && storeId == 0) {
            checked = 0;
        }

        CityAreaListData data = cityAreaList == null ? null : cityAreaList.getDatum();
        final int expandedCityId = StoreTreeState.get().expandedCityId;
        if (data != null && data.CityList != null) {
            for (CityAreaListData.City city : data.CityList) {
                boolean expanded = city.CityId == expandedCityId;
                if (storeType == 1 && storeId == city.CityId) {
                    checked = entries.size();
                }
                entries.add(new int[]{1, city.CityId});
                // Example: cities 1 (open, with areas 11 and 12) and 2 give entries {0,0}, {1,1},
                // {2,11}, {2,12}, {1,2}; tapping row 4 opens city 2 and redraws the tree, while
                // tapping row 1 posts type 1 with id 1.
                labels.add((expanded ? "\u25BE " : "\u25B8 ") + city.CityName);
                if (expanded && city.AreaList != null) {
                    for (CityAreaListData.Area area : city.AreaList) {
                        if (storeType == 2 && storeId == area.AreaId) {
                            checked = entries.size();
                        }
                        entries.add(new int[]{2, area.AreaId});
                        labels.add("      " + area.AreaName);
                    }
                }
            }
        }
        if (data != null && data.HasOverseaLocation) {
            if (storeType == 3) {
                checked = entries.size();
            }
            entries.add(new int[]{3, 0});
            labels.add(context.getString(R.string.o2o_newlocation_footer_oversea));
        }

        // Closes any tree already shown, including the one whose tap led here, before the new one
        // is built.
        dismissDialog();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.o2o_store_tree_title)
                .setSingleChoiceItems(labels.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int[] entry = entries.get(which);
                        if (entry[0] == 1 && entry[1] != expandedCityId) {
                            // A closed city opens to show its areas; an open city is picked.
                            StoreTreeState.get().expandedCityId = entry[1];
                            showStoreTree();
                            return;
                        }
                        // The dialog is not closed here; the map carries the id and the type as
                        // boxed ints under the two keys.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(KEY_STORE_ID, entry[1]);
                        map.put(KEY_STORE_TYPE, entry[0]);
                        EventBus.getDefault().post(new NewStoreTreeEvent(map));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Also drops the static reference, so neither the dialog nor its context is held after
     * closing.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
