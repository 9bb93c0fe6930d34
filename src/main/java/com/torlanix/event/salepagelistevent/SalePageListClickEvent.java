package com.torlanix.event.salepagelistevent;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Posted on the EventBus when a row of a sale page list asks for its sale page: the sale page,
 * the row's picture and its position.
 */
public class SalePageListClickEvent {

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
