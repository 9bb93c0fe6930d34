/*
 * Binds one BlogB text row. bind parses the detail's HTML and points every link in it at the blog
 * text listener, together with the row's event. It then applies the detail's alignment and its
 * padding, converted from dp to pixels.
 */
package com.torlanix.cms.viewholder;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.BlogTextEvent;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsBlogBDetail;

/**
 * The HTML text of a BlogB module. Links in the text go to the blog text listener instead of the
 * browser.
 */
public final class BlogTextViewHolder extends CmsViewHolder {

    private final CmsAdapter.BlogTextListener blogTextListener;
    private final TextView textView;

    public BlogTextViewHolder(@NonNull View itemView, CmsAdapter.BlogTextListener blogTextListener) {
        super(itemView);
        this.blogTextListener = blogTextListener;
        textView = itemView.findViewById(R.id.cms_blog_text);
        // LinkMovementMethod makes the ClickableSpans set in bind respond to taps; without it the
        // links in the text would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(ICmsItem item) {
        final BlogTextEvent event = (BlogTextEvent) item;
        CmsBlogBDetail detail = event.detail;

        // Null content is shown as empty text instead of being passed to fromHtml.
        Spanned html = Html.fromHtml(detail.getContent() == null ? "" : detail.getContent());
        // The parsed text is copied into a builder because Spanned has no way to remove or add
        // spans, and the builder does.
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The URLSpan is removed so its own default handling does not also run on a tap. The
            // ClickableSpan takes the same start and end, and each link keeps its own url so it
            // reports its own target.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    blogTextListener.onBlogTextClick(url, event);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);

        // Only "center" and "right" are recognised. Any other value, null included, aligns the
        // text to the start.
        if ("center".equals(detail.getAlign())) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if ("right".equals(detail.getAlign())) {
            textView.setGravity(Gravity.END);
        } else {
            textView.setGravity(Gravity.START);
        }
        itemView.setPadding(dp(detail.getPaddingLeft()), dp(detail.getPaddingTop()),
                dp(detail.getPaddingRight()), dp(detail.getPaddingBottom()));
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result: at a density of
     * 2.75, 10 dp gives 27 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                itemView.getResources().getDisplayMetrics());
    }
}
