package com.torlanix.product.secondscreen.model;

/**
 * The row under the second screen's sticky tabs (where they sit before they stick).
 */
public class TabModel {


    public TabModel() {

    }
}
