package com.torlanix.cms.views;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Load-more state shared by the CMS adapters: whether another page may follow, and whether a page
 * is being loaded now.
 */
public abstract class BaseCmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected boolean hasNextPage = true;

    protected boolean isLoadingMore;
}
