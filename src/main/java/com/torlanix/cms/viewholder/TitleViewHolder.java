/*
 * Binds a module's title: the item's data is cast to CmsTitle, and its text goes into the TextView
 * found once in the constructor.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsTitle;

/**
 * Shows a module's title.
 */
public final class TitleViewHolder extends CmsViewHolder {

    private final TextView titleView;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cms_item_title_text);
    }

    @Override
    public void bind(ICmsItem item) {
        // Data of any other type makes this cast throw ClassCastException.
        CmsTitle title = (CmsTitle) item.getData();
        titleView.setText(title.getTitle());
    }
}
