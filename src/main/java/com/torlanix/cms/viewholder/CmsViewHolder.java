package com.torlanix.cms.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.cms.item.ICmsItem;

/**
 * Base of every CMS row holder: the adapter binds each row through bind.
 */
public abstract class CmsViewHolder extends RecyclerView.ViewHolder {

    public CmsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(ICmsItem item);

    /**
     * Screen width in pixels; CMS rows span the whole screen.
     */
    protected final int getScreenWidth() {
        return itemView.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height for an image shown at the given width, keeping the uploaded width:height ratio. A
     * missing size gives a 16:9 image.
     */
    protected static int scaledHeight(int width, int imgWidth, int imgHeight) {
        if (imgWidth <= 0 || imgHeight <= 0) {
            return width * 9 / 16;
        }
        return (int) ((long) width * imgHeight / imgWidth);
    }
}
