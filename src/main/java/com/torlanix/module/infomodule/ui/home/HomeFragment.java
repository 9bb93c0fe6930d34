/*
 * Connects a recommendation presenter to a ModuleListView. onCreate injects both with a
 * disposables holder the fragment owns, and onViewCreated hooks up pull-to-refresh and starts the
 * first fetch. The presenter reports back through showInfoModules, showEmpty and hideRefreshing.
 * The presenter's view is cleared with the fragment's view, but subscriptions are cleared only in
 * onDestroy.
 */
package com.torlanix.module.infomodule.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.R;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.InfoModuleEntry;
import com.torlanix.module.infomodule.ui.ModuleListView;
import com.torlanix.module.infomodule.ui.data.ModuleListItem;
import com.torlanix.module.infomodule.ui.wrapper.InfoModuleItem;
import com.torlanix.module.infomodule.ui.wrapper.InfoModuleWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The info module's main page (its main-screen tab and recommendation link): the editors' picks
 * of articles, albums and videos; pulling down reloads them.
 */
public class HomeFragment extends Fragment implements InfoModuleRecommendContract.View {
    public InfoModuleRecommendPresenter presenter;
    public ModuleListView listView;
    /**
     * Created with the fragment and handed to the component, so the requests it collects outlive
     * view recreation and are cleared in onDestroy.
     */
    private final CompositeDisposableHelper disposables = new CompositeDisposableHelper();
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoModuleEntry.getInstance().component.createHomeBuilder().setRetrofit(disposables).build().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.infomodule_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.infomodule_refresh);
        // A pull passes true, unlike the opening load below, so the presenter receives which kind
        // of fetch it is running.
        refreshLayout.setOnRefreshListener(() -> presenter.fetchListData(true));
        listView.attach(view.findViewById(R.id.infomodule_list), view.findViewById(R.id.infomodule_message));
        // The view is set before the first fetch, so results have somewhere to go.
        presenter.setView(this);
        presenter.fetchListData(false);
    }

    @Override
    public void showInfoModules(@NonNull List<? extends InfoModuleWrapper> infoModules) {
        List<ModuleListItem> items = new ArrayList<>();
        for (InfoModuleWrapper wrapper : infoModules) {
            // Every wrapper must be an InfoModuleItem, since this cast throws ClassCastException
            // for any other type.
            InfoModuleItem item = (InfoModuleItem) wrapper;
            // pubContentId becomes the row's id, which a tap passes to the detail page along with
            // the type.
            items.add(new ModuleListItem(item.getType(), item.getPubContentId(), item.getTitle(), item.getSubTitle()));
        }
        listView.showItems(items);
    }

    @Override
    public void showEmpty() {
        listView.showMessage(getString(R.string.infomodule_empty));
    }

    @Override
    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the presenter while its views are gone; fetch subscriptions
        // stay alive until onDestroy.
        presenter.setView(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.cleanUp();
        super.onDestroy();
    }
}
