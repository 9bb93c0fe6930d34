/*
 * Renders a HotTagsItem as a row of tappable tag labels inside a StackLayout, and rebuilds those
 * labels on every bind. All labels share one layout params object and one gray text color. A tap
 * sends only the tapped label's text to the listener's onHotSuggestClick, with no item or
 * position.
 */
package com.torlanix.searchview.holder;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.searchview.SearchPageAdapter.SearchPageViewHolderClickListener;
import com.torlanix.searchview.model.HotTagsItem;
import com.torlanix.searchview.model.Item;
import com.torlanix.ui.StackLayout;

public final class HotTagsViewHolder extends BaseViewHolder implements View.OnClickListener {

    StackLayout tagLayout;
    SearchPageViewHolderClickListener listener;

    public HotTagsViewHolder(View itemView, SearchPageViewHolderClickListener listener) {
        super(itemView);
        tagLayout = (StackLayout) itemView.findViewById(R.id.search_hotsuggest_layout);
        this.listener = listener;
    }

    @Override
    public final void bind(Item viewItem, int position) {
        HotTagsItem item = (HotTagsItem) viewItem;
        // Clearing first keeps the labels of an earlier binding from piling up when the holder is
        // recycled.
        tagLayout.removeAllViews();
        // Labels are created with the application context rather than the context of the holder's
        // view.
        Application context = TorlaNixApp.application;
        // -2 for both width and height is WRAP_CONTENT, so each label is sized to its own text.
        StackLayout.LayoutParams layoutParams = new StackLayout.LayoutParams(-2,
                -2);
        // The color is computed once per bind and then applied to every label in the loop.
        int color = CmsColorHelper.getInstance().getBlack20Color(Color.parseColor("#666666"));
        // An empty tags list leaves the layout empty. A null list throws NullPointerException
        // here.
        for (String tag : item.tags) {
            TextView tagsText = new TextView(context);
            tagsText.setText(tag);
            tagsText.setLayoutParams(layoutParams);
            tagsText.setBackgroundResource(R.drawable.search_hot_suggest_tag);
            tagsText.setTextColor(color);
            tagsText.setTextSize(13f);
            // The holder itself is the listener for every label, so onClick has to work from the
            // tapped view alone.
            tagsText.setOnClickListener(this);
            tagsText.setSingleLine();
            // A long tag stays on one line and is cut off with an ellipsis at its end.
            tagsText.setEllipsize(TextUtils.TruncateAt.END);
            tagLayout.addView(tagsText);
        }
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            // The cast holds because only the TextViews built in bind get this listener; the item
            // view itself is given none.
            listener.onHotSuggestClick(((TextView) view).getText().toString());
        }
    }
}
