package com.torlanix.module.promotion.ui.v2.wrapper;

/**
 * A row of a promotion's (v2) detail: its view type in PromoteAdapter and what the row shows.
 */
public interface IPromoteDetailWrapper<T> {

    int getItemViewType();

    T getResult();
}
