/*
 * Shows the posts of the shop's Facebook page in a RecyclerView. onCreateView builds the list
 * around the adapter, and onViewCreated reads the page id from the FacebookPage feature setting
 * and the current Facebook access token. It asks FacebookSession for the page data only when both
 * exist. Each JSON element of the answer is parsed into an FBData, the adapter's list is replaced,
 * and the empty text is shown only when no post came back. Tapping a row opens the post's
 * permalink.
 */
package com.torlanix.fanpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.facebook.FacebookSession;
import com.torlanix.base.facebook.model.FBContainer;
import com.torlanix.base.facebook.model.FBData;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.helper.AppSettingsOpener;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's Facebook fan page in the app's own style: the page's posts (Graph API, read with the
 * member's Facebook login), each opening the post on Facebook.
 * Without a Facebook login or page the empty text shows.
 */
public final class NativeFanPageFragment extends BaseFragment2 {

    /**
     * Bundle key written by newInstance and read back in onViewCreated.
     */
    private static final String ARG_MODIFY_TITLE = "bundle.ismodifytitle";

    /**
     * Created with the fragment, so the same adapter is attached again by each onCreateView.
     */
    private final PostAdapter adapter = new PostAdapter();
    private TextView emptyView;

    /**
     * isModifyTitle: the fragment sets the action bar title (standalone, not as a home tab).
     */
    public static NativeFanPageFragment newInstance(boolean isModifyTitle) {
        NativeFanPageFragment fragment = new NativeFanPageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MODIFY_TITLE, isModifyTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.native_fan_page, container, false);
        RecyclerView list = view.findViewById(R.id.native_fan_page_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.native_fan_page_empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments count as false, and the title is then left as it is.
        if (getArguments() != null && getArguments().getBoolean(ARG_MODIFY_TITLE)) {
            setActionBarTitle(R.string.sidebar_item_fanpage);
        }
        AppConfig.FeatureSetting setting = AppConfig.INSTANCE.getFeatureSetting(FeatureModule.FacebookPage);
        String pageId = setting != null ? setting.value : null;
        AccessToken token = AccessToken.getCurrentAccessToken();
        // With no page id, an empty one, or no Facebook token, no request is made, and the list
        // stays empty with emptyView as the layout leaves it.
        if (TextUtils.isEmpty(pageId) || token == null) {
            return;
        }
        // The subscription goes to the base fragment's addDisposable; only onNext is overridden
        // here, so failures go to ApiSubscriber's own handling.
        addDisposable(FacebookSession.fetchData(pageId, token.getToken())
                .subscribeWith(new ApiSubscriber<FBContainer>() {
                    @Override
                    public void onNext(FBContainer container) {
                        List<FBData> posts = new ArrayList<>();
                        // Null data yields an empty list, which still replaces the old posts and
                        // shows the empty text.
                        if (container.data != null) {
                            Gson gson = new Gson();
                            for (JsonElement post : container.data) {
                                posts.add(gson.fromJson(post, FBData.class));
                            }
                        }
                        // The whole list is swapped and every row rebound, with no diff against
                        // the earlier posts.
                        adapter.posts = posts;
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    static final class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostHolder> {
        List<FBData> posts = new ArrayList<>();

        @NonNull
        @Override
        public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_fan_page_post, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PostHolder holder, int position) {
            // The message and the creation time are shown as given; the time is not formatted.
            FBData post = posts.get(position);
            holder.message.setText(post.message);
            holder.time.setText(post.createdTime);
            holder.itemView.setOnClickListener(v -> {
                // A post without a permalink takes the tap and does nothing.
                if (post.permalinkUrl != null) {
                    AppSettingsOpener.openWebUrl(v.getContext(), post.permalinkUrl, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

        static final class PostHolder extends RecyclerView.ViewHolder {
            final TextView message;
            final TextView time;

            PostHolder(View itemView) {
                super(itemView);
                message = itemView.findViewById(R.id.native_fan_page_post_message);
                time = itemView.findViewById(R.id.native_fan_page_post_time);
            }
        }
    }
}
