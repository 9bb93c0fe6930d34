/*
 * Hosts a pull-to-refresh list. The constructor inflates a layout holding a swipe-refresh
 * container, a RecyclerView and an empty-state view, wires them up, and registers the instance as
 * the refresh listener. Because onRefresh is left unimplemented, each subclass supplies the
 * reload. It then calls stopRefreshing to end the spinner and setEmptyViewVisible to switch
 * between the list and the empty state, reaching the list and empty view through the protected
 * getters.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.views.custom.NySwipeRefreshLayout;

public abstract class LoyaltyPointPullToRefreshView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    private MemberLoyaltyPointEmptyView emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private NySwipeRefreshLayout swipeRefreshLayout;

    public LoyaltyPointPullToRefreshView(Context context) {
        super(context);
        // The layout is inflated without a parent, so its views can be looked up on contentView
        // before it is attached with addView at the end of the constructor.
        View contentView = inflate(getContext(), R.layout.view_pull_to_refresh_recycler_view, null);
        // -1 is MATCH_PARENT, so this view asks to fill its parent in both width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        setLayoutParams(lp);
        this.swipeRefreshLayout = (NySwipeRefreshLayout) contentView.findViewById(R.id.srl_pull_to_refresh);
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_pull_to_refresh);
        this.emptyView = (MemberLoyaltyPointEmptyView) contentView.findViewById(R.id.mlpev_pull_to_refresh_empty_view);
        this.emptyImage = (ImageView) contentView.findViewById(R.id.member_loyalty_point_empty_image);
        this.emptyText = (TextView) contentView.findViewById(R.id.member_loyalty_point_empty_text);
        // The spinner color comes from the CMS color helper, given the common pull-refresh color
        // resource as its argument.
        this.swipeRefreshLayout.setColorSchemeColors(CmsColorHelper.getInstance().getBlack20Color(getContext().getResources().getColor(com.torlanix.module.common.R.color.bg_common_pullrefresh)));
        // A pull on the container calls this view's onRefresh, which the class leaves for
        // subclasses to implement.
        this.swipeRefreshLayout.setOnRefreshListener(this);
        addView(contentView);
    }

    /**
     * Uses the platform visibility values 0 (VISIBLE) and 8 (GONE). The list is always set
     * opposite to the three empty-state views, so when one side is shown the other takes no space.
     */
    public final void setEmptyViewVisible(boolean visible) {
        this.recyclerView.setVisibility(visible ? 8 : 0);
        this.emptyView.setVisibility(visible ? 0 : 8);
        this.emptyImage.setVisibility(visible ? 0 : 8);
        this.emptyText.setVisibility(visible ? 0 : 8);
    }

    /**
     * Ends the refresh spinner; the null check makes it a no-op if the container was not found.
     */
    protected final void stopRefreshing() {
        NySwipeRefreshLayout nySwipeRefreshLayout = this.swipeRefreshLayout;
        if (nySwipeRefreshLayout != null) {
            nySwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    protected MemberLoyaltyPointEmptyView getEmptyView() {
        return this.emptyView;
    }
}
