/*
 * Shows one list of info-module items. On create it builds the list component with the fragment's
 * own disposables and injects presenter and listView; on view creation it attaches the list view
 * to the layout and asks the presenter to load the type named in the arguments. Results arrive
 * through a callback that shows either the items or a message in the same list view. The
 * disposables helper lives as long as the fragment and is cleaned in onDestroy, so whatever was
 * added to it ends with the screen.
 */
package com.torlanix.module.infomodule.ui.list;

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
import com.torlanix.base.utils.navigator.argument.InfoModuleListArgumentProvider;
import com.torlanix.module.infomodule.InfoModuleEntry;
import com.torlanix.module.infomodule.ui.ModuleListView;
import com.torlanix.module.infomodule.ui.data.ModuleListItem;

import java.util.List;

/**
 * The info module's list of one type (articles, albums or videos), titled as its arguments say.
 */
public class ListFragment extends Fragment {
    public ListPresenter presenter;
    public ModuleListView listView;
    private final CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    public static String getClassName() {
        return ListFragment.class.getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated, which uses presenter and listView;
        // skipping it leaves both null and the view setup fails.
        InfoModuleEntry.getInstance().component.createListBuilder().setRetrofit(disposables).build().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.infomodule_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        InfoModuleListArgumentProvider arguments = new InfoModuleListArgumentProvider(getArguments());
        if (arguments.getActionbarTitle() != null) {
            requireActivity().setTitle(arguments.getActionbarTitle());
        }
        ((SwipeRefreshLayout) view.findViewById(R.id.infomodule_refresh)).setEnabled(false);
        listView.attach(view.findViewById(R.id.infomodule_list), view.findViewById(R.id.infomodule_message));
        presenter.loadList(arguments.getType(), new ModuleListLoader.Callback() {
            @Override
            public void onLoaded(List<ModuleListItem> list, boolean canLoadMore) {
                // canLoadMore is not used, so only this first load is shown; an empty result shows
                // the empty-list text instead of a blank list.
                if (list.isEmpty()) {
                    listView.showMessage(getString(R.string.infomodule_empty));
                } else {
                    listView.showItems(list);
                }
            }

            @Override
            public void onError(String message) {
                // Errors go to the same message area as the empty text, showing the loader's own
                // message.
                listView.showMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        disposables.cleanUp();
        super.onDestroy();
    }
}
