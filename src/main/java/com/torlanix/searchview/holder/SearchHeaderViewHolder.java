/*
 * Shows a section title and picks its background by comparing the title text with two string
 * resources.
 */
package com.torlanix.searchview.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.searchview.model.Item;
import com.torlanix.searchview.model.TitleItem;

public final class SearchHeaderViewHolder extends BaseViewHolder {

    TextView titleView;

    public SearchHeaderViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.search_header_title);
    }

    @Override
    public final void bind(Item viewItem, int position) {
        // The cast throws ClassCastException if the item bound here is not a TitleItem.
        TitleItem item = (TitleItem) viewItem;
        String title = item.text;
        titleView.setText(title);

        //設定熱門搜尋標題顏色
        String hotSuggest = TorlaNixApp.application.getResources().getString(R.string.search_hot_suggest);
        // A title equal to the hot-suggest string gets a light gray background, and one equal to
        // the history string gets white. Any other title keeps whatever background the recycled
        // view already had.
        if (hotSuggest.equals(title)) {
            titleView.setBackgroundColor(Color.parseColor("#f9f9f9"));
        } else {
            String history = TorlaNixApp.application.getResources().getString(R.string.search_history);
            if (history.equals(title)) {
                titleView.setBackgroundResource(R.color.white);
            }
        }
    }
}
