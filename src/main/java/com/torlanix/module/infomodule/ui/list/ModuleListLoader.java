/*
 * Fetches one batch of article, album or video module data for the current shop and turns it into
 * list items for a caller-supplied callback. loadList picks the fetch method by matching the type
 * string against InfoModuleType names, ignoring case. Each fetch subscribes to the API client,
 * registers the subscription with the CompositeDisposableHelper, and maps the response's return
 * code in onNext. A success code yields a list of items, the code API0002 passes the server
 * message to onError, and any other or unknown code is dropped. The helper must be supplied
 * through the constructor before any load is started.
 */
package com.torlanix.module.infomodule.ui.list;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.config.AppInfoProvider;
import com.torlanix.base.constants.infomodule.InfoModuleType;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.albumlist.AlbumModuleDataList;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.articlelist.ArticleModuleDataList;
import com.torlanix.data.model.infomodule.videolist.VideoModule;
import com.torlanix.data.model.infomodule.videolist.VideoModuleDataList;
import com.torlanix.helper.CaseInsensitiveFinder;
import com.torlanix.module.infomodule.ui.data.AlbumListItem;
import com.torlanix.module.infomodule.ui.data.ArticleListItem;
import com.torlanix.module.infomodule.ui.data.ModuleDataBundle;
import com.torlanix.module.infomodule.ui.data.ModuleListItem;
import com.torlanix.module.infomodule.ui.data.VideoListItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the article, album and video lists of the info module.
 */
public final class ModuleListLoader {
    /**
     * Receives each API subscription started by the load methods; it is set only by the
     * one-argument constructor, and every load method calls add on it.
     */
    private CompositeDisposableHelper compositeDisposableHelper;

    /**
     * Receives the outcome of one load: onLoaded with the built items, or onError with the
     * server's message; neither is called when the type is unknown or the return code is not one
     * the loader handles.
     */
    public interface Callback {
        void onLoaded(List<ModuleListItem> list, boolean canLoadMore);

        void onError(String message);
    }

    @VisibleForTesting
    public ModuleListLoader() {}

    public ModuleListLoader(CompositeDisposableHelper compositeDisposableHelper) {
        this.compositeDisposableHelper = compositeDisposableHelper;
    }

    /**
     * 選擇模組類別，依照使用者的 position 去拿需要的 item
     */
    public final void loadList(int position, String type, boolean canLoadMore, Callback callback) {

        // Matching compares against the enum constant's name ignoring case, so "article" and
        // "ARTICLE" both select articles; a null or unrecognised type matches no branch, so no
        // request is made and the callback never hears back.
        if (InfoModuleType.Article.name().equalsIgnoreCase(type)) {
            loadArticles(position, canLoadMore, callback);

        } else if (InfoModuleType.Album.name().equalsIgnoreCase(type)) {
            loadAlbums(position, canLoadMore, callback);

        } else if (InfoModuleType.Video.name().equalsIgnoreCase(type)) {
            loadVideos(position, canLoadMore, callback);

        }
    }

    /**
     * Requests articles for the current shop from the given position and, on success, wraps each
     * entry in an ArticleListItem. A null callback returns before any request is made, so nothing
     * is fetched without a listener.
     */
    @VisibleForTesting
    private void loadArticles(int position, final boolean canLoadMore, final Callback callback) {
        if (callback == null) {
            return;
        }
        // The subscription is added to the helper, so it is held alongside the loader's other
        // requests.
        compositeDisposableHelper.add(
                TorlaNixApiClient.getArticleModule(AppInfoProvider.getInstance().getShopId(), position, 100)
                        .subscribeWith(new ApiSubscriber<ArticleModule>() {
                            @Override
                            public void onNext(final ArticleModule m) {
                                // The raw return code string is matched case-insensitively against
                                // the ApiReturnCode constants; a code with no matching constant
                                // yields null, and the response is dropped without notifying the
                                // callback.
                                ApiReturnCode returnCode = CaseInsensitiveFinder.findIgnoreCase(m.getReturnCode(), ApiReturnCode.values());
                                if (returnCode == null) {
                                    return;
                                }
                                switch (returnCode) {
                                    case API0001:
                                        // When the response has no data object the loop is skipped
                                        // and onLoaded still receives an empty list, so a success
                                        // with no data is reported as loaded, not as an error.
                                        ModuleDataBundle moduleDataBundle = new ModuleDataBundle(m);
                                        ArrayList<ModuleListItem> list = new ArrayList<>();
                                        if (moduleDataBundle.articleModule.getData() != null) {
                                            for (ArticleModuleDataList data : moduleDataBundle.articleModule.getData().getList()) {
                                                list.add(new ArticleListItem(data));
                                            }
                                        }
                                        // canLoadMore is passed back exactly as the caller gave
                                        // it; nothing in the response changes it.
                                        callback.onLoaded(list, canLoadMore);
                                        break;
                                    // API0002 is the only code reported as an error; every other
                                    // recognised code falls to default and is ignored.
                                    case API0002:
                                        callback.onError(m.getMessage());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }));
    }

    /**
     * Same flow as loadArticles, but calls the album endpoint and wraps entries in AlbumListItem.
     */
    @VisibleForTesting
    private void loadAlbums(int position, final boolean canLoadMore, final Callback callback) {
        if (callback == null) {
            return;
        }
        compositeDisposableHelper.add(
                TorlaNixApiClient.getAlbumModule(AppInfoProvider.getInstance().getShopId(), position, 100)
                        .subscribeWith(new ApiSubscriber<AlbumModule>() {
                            @Override
                            public void onNext(final AlbumModule m) {
                                ApiReturnCode returnCode = CaseInsensitiveFinder.findIgnoreCase(m.getReturnCode(), ApiReturnCode.values());
                                if (returnCode == null) {
                                    return;
                                }
                                switch (returnCode) {
                                    case API0001:
                                        ModuleDataBundle moduleDataBundle = new ModuleDataBundle(m);
                                        ArrayList<ModuleListItem> list = new ArrayList<>();
                                        // As for articles, missing data yields an empty list that
                                        // is still handed to onLoaded.
                                        if (moduleDataBundle.albumModule.getData() != null) {
                                            for (AlbumModuleDataList data : moduleDataBundle.albumModule.getData().getList()) {
                                                list.add(new AlbumListItem(data));
                                            }
                                        }
                                        callback.onLoaded(list, canLoadMore);
                                        break;
                                    case API0002:
                                        callback.onError(m.getMessage());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }));
    }

    /**
     * Same flow again for the video endpoint, producing VideoListItem entries; any change to the
     * return-code handling must be repeated in all three methods.
     */
    @VisibleForTesting
    private void loadVideos(int position, final boolean canLoadMore, final Callback callback) {
        if (callback == null) {
            return;
        }
        compositeDisposableHelper.add(
                TorlaNixApiClient.getVideoModule(AppInfoProvider.getInstance().getShopId(), position, 100)
                        .subscribeWith(new ApiSubscriber<VideoModule>() {
                            @Override
                            public void onNext(final VideoModule m) {
                                ApiReturnCode returnCode = CaseInsensitiveFinder.findIgnoreCase(m.getReturnCode(), ApiReturnCode.values());
                                if (returnCode == null) {
                                    return;
                                }
                                switch (returnCode) {
                                    case API0001:
                                        ModuleDataBundle moduleDataBundle = new ModuleDataBundle(m);
                                        ArrayList<ModuleListItem> list = new ArrayList<>();
                                        if (moduleDataBundle.videoModule.getData() != null) {
                                            for (VideoModuleDataList data : moduleDataBundle.videoModule.getData().getList()) {
                                                list.add(new VideoListItem(data));
                                            }
                                        }
                                        callback.onLoaded(list, canLoadMore);
                                        break;
                                    case API0002:
                                        callback.onError(m.getMessage());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }));
    }

}
