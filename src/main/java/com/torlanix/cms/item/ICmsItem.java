package com.torlanix.cms.item;

/**
 * One row of a CMS page. getType is the adapter view type that picks the row's holder and span.
 */
public interface ICmsItem<T> {

    T getData();

    int getType();
}
