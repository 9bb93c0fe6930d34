package com.torlanix.data.model.cms.model.data;

/**
 * Shape of a product card image: height divided by width, 1.0 for a square.
 */
public class CmsProductCardEdge {

    private final double heightWidthRatio;

    public CmsProductCardEdge(double heightWidthRatio) {
        this.heightWidthRatio = heightWidthRatio;
    }

    public double getHeightWidthRatio() {
        return heightWidthRatio;
    }
}
