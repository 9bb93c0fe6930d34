/*
 * onCreate injects the presenter and repository through the info module component. onViewCreated
 * sets the activity title, binds the layout to the presenter's view and starts the detail request.
 * onDestroy clears the outstanding requests.
 */
package com.torlanix.module.infomodule.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.base.utils.navigator.argument.InfoModuleDetailArgumentProvider;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.InfoModuleEntry;

/**
 * One article, album or video of the info module, as its arguments (type, id, title) name it.
 */
public class DetailFragment extends Fragment {
    public DetailPresenter presenter;
    public DetailRepository repository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment gets a fresh disposables holder, passed to the component so the injected
        // view collects this page's subscriptions.
        InfoModuleEntry.getInstance().component.createDetailBuilder().setRetrofit(new CompositeDisposableHelper()).build().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.infomodule_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        InfoModuleDetailArgumentProvider arguments = new InfoModuleDetailArgumentProvider(getArguments());
        if (arguments.getTitle() != null) {
            // Only a non-null title replaces the activity's title; otherwise the host's title
            // stays.
            requireActivity().setTitle(arguments.getTitle());
        }
        // Binding comes before load, so a response always finds the text views already looked up.
        presenter.view.bind(view);
        presenter.load(repository.getDetail(arguments.getType(), arguments.getId()));
    }

    @Override
    public void onDestroy() {
        presenter.view.cleanUp();
        super.onDestroy();
    }
}
