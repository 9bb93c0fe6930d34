package com.torlanix.product.secondscreen.model;

/**
 * The title over the related best sellers.
 */
public class HotSaleSectionModel {
    public final String title;

    public HotSaleSectionModel(String title) {
        this.title = title;
    }
}
