package com.torlanix.base.views.productinfo;

/**
 * Supplies a single text label through getLabel.
 */
public interface ProductInfoLabelSource {
    String getLabel();
}
