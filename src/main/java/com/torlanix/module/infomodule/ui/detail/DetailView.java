package com.torlanix.module.infomodule.ui.detail;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.model.infomodule.InfoModuleDetail;

import io.reactivex.disposables.Disposable;

/**
 * The detail page's views (title, subtitle, body); it holds the page's requests, which end with
 * the page.
 */
public class DetailView {
    private final CompositeDisposableHelper disposables;
    private TextView title;
    private TextView subtitle;
    private TextView content;

    public DetailView(CompositeDisposableHelper disposables) {
        this.disposables = disposables;
    }

    public void bind(View root) {
        title = root.findViewById(R.id.infomodule_detail_title);
        subtitle = root.findViewById(R.id.infomodule_detail_subtitle);
        content = root.findViewById(R.id.infomodule_detail_content);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void show(InfoModuleDetail.Data detail) {
        title.setText(detail.getTitle());
        subtitle.setText(detail.getSubtitle());
        content.setText(detail.getContent());
    }

    /** A message in place of the page (the item is gone, or the server could not be reached). */
    public void showMessage(String message) {
        title.setText(message);
        subtitle.setText(null);
        content.setText(null);
    }

    public void cleanUp() {
        disposables.cleanUp();
    }
}
