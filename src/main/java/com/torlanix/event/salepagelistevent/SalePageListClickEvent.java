package com.torlanix.event.salepagelistevent;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Posted on the EventBus when a sale page of a list was tapped: the page, its picture's view and
 * its position in the list.
 */
public final class SalePageListClickEvent {

    private final SalePageShort salePageShort;
    private final View imageView;
    private final int position;

    public SalePageListClickEvent(SalePageShort salePageShort, View imageView, int position) {
        this.salePageShort = salePageShort;
        this.imageView = imageView;
        this.position = position;
    }

    public SalePageShort getSalePageShort() {
        return salePageShort;
    }
}
