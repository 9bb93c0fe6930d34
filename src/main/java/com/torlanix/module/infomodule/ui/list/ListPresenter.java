package com.torlanix.module.infomodule.ui.list;

/**
 * Loads the list screen's items of one type (Article, Album or Video) from the start.
 */
public class ListPresenter {
    private final ModuleListLoader loader;

    public ListPresenter(ModuleListLoader loader) {
        this.loader = loader;
    }

    public void loadList(String type, ModuleListLoader.Callback callback) {
        loader.loadList(0, type, false, callback);
    }
}
