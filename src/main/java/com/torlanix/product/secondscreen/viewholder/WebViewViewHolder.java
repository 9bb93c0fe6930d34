package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.webkit.WebView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.secondscreen.model.WebViewModel;

/**
 * Shows the product's description (HTML) in a web view; a tap opens it larger.
 */
public class WebViewViewHolder extends BaseViewHolder<WebViewModel> {

    private String shown;

    public WebViewViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(WebViewModel item, int position) {
        // The pinned row keeps its page: it loads only new content.
        if (!item.html.equals(shown)) {
            shown = item.html;
            ((WebView) itemView).loadDataWithBaseURL(null, item.html, "text/html", "utf-8", null);
        }
    }
}
