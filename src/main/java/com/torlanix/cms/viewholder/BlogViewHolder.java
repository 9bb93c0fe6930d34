/*
 * Binds one BlogA item. It picks a video thumbnail or a mobile image, sizes the image to the
 * screen width, and shows or hides the tag, title and intro. It then sets the tap action: the
 * item's link goes to the blog listener, a video URL goes to the URL listener, and otherwise no
 * action is set.
 */
package com.torlanix.cms.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.BlogItemEvent;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsBlogImageInfo;
import com.torlanix.data.model.cms.model.data.CmsBlogItem;
import com.torlanix.data.model.cms.model.data.CmsBlogVideoInfo;
import com.torlanix.data.model.cms.model.data.CmsMobileImageInfo;

/**
 * One item of a BlogA module: a picture or a video thumbnail with its title, tag and intro. A tap
 * opens the item's link; a video without a link opens the video itself.
 */
public final class BlogViewHolder extends CmsViewHolder {

    private final CmsAdapter.BlogListener blogListener;
    private final CmsAdapter.UrlListener urlListener;
    private final ImageView imageView;
    private final ImageView videoIcon;
    private final TextView tagView;
    private final TextView titleView;
    private final TextView introView;

    public BlogViewHolder(@NonNull View itemView, CmsAdapter.BlogListener blogListener, CmsAdapter.UrlListener urlListener) {
        super(itemView);
        this.blogListener = blogListener;
        this.urlListener = urlListener;
        imageView = itemView.findViewById(R.id.cms_blog_image);
        videoIcon = itemView.findViewById(R.id.cms_blog_video_icon);
        tagView = itemView.findViewById(R.id.cms_blog_tag);
        titleView = itemView.findViewById(R.id.cms_blog_title);
        introView = itemView.findViewById(R.id.cms_blog_intro);
    }

    @Override
    public void bind(ICmsItem item) {
        final BlogItemEvent event = (BlogItemEvent) item;
        CmsBlogItem blog = event.item;

        String imageUrl = null;
        int imgWidth = 0;
        int imgHeight = 0;
        CmsBlogImageInfo imageInfo = blog.getImageInfo();
        final CmsBlogVideoInfo videoInfo = blog.getVideoInfo();
        // A row counts as video only with both the "video" media type and video info. A "video"
        // item without info falls through to the image branch.
        boolean isVideo = "video".equals(blog.getMediaType()) && videoInfo != null;
        if (isVideo) {
            // The video branch reads no size, so imgWidth and imgHeight stay 0 and the image gets
            // a 16:9 height.
            imageUrl = videoInfo.getThumbnailUrl();
        } else if (imageInfo != null) {
            imageUrl = imageInfo.getImageUrlMobile();
            CmsMobileImageInfo size = imageInfo.getMobileImageInfo();
            // The uploaded size is used only when both width and height are present. Otherwise the
            // 0 defaults give 16:9: a 1080 px screen gives 1080 * 9 / 16 = 607 px.
            if (size != null && size.getWidth() != null && size.getHeight() != null) {
                imgWidth = size.getWidth();
                imgHeight = size.getHeight();
            }
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = scaledHeight(getScreenWidth(), imgWidth, imgHeight);
        imageView.setLayoutParams(params);
        // The placeholder is set first because holders are reused. Without it, a row with no URL
        // would keep the previous row's image.
        imageView.setImageResource(R.drawable.bg_default);
        if (imageUrl != null) {
            ImageLoader.with(itemView.getContext()).load(imageUrl, imageView);
        }
        videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        // Tag and intro show only when their flag is exactly TRUE; a null flag hides them just
        // like false.
        showText(tagView, Boolean.TRUE.equals(blog.isEnableTag()) ? blog.getTagText() : null);
        showText(titleView, blog.getArticleTitle());
        showText(introView, Boolean.TRUE.equals(blog.isEnableArticleIntro()) ? blog.getArticleIntro() : null);

        // A link wins over the video URL. The last branch clears the listener so a reused holder
        // does not keep an earlier row's tap action.
        if (blog.getLinkUrl() != null) {
            itemView.setOnClickListener(v -> blogListener.onBlogClick(event));
        } else if (isVideo && videoInfo.getVideoUrl() != null) {
            itemView.setOnClickListener(v -> urlListener.onUrlClick(videoInfo.getVideoUrl()));
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Null or empty text hides the view entirely (GONE), so it takes no space in the row.
     */
    private static void showText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
