package com.torlanix.base.modules.info;

/**
 * The info module (articles, videos, albums): started once, the home tab shows its fragment.
 */
public interface InfoModule {

    void start();

    String getFragmentClassName();
}
