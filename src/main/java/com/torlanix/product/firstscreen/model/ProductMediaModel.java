/*
 * Pairs a list of tag strings with an optional video URL as a first-screen entry; both are stored
 * as given.
 */
package com.torlanix.product.firstscreen.model;

import androidx.annotation.Nullable;

import com.torlanix.product.FirstScreenModel;

import java.util.ArrayList;

public class ProductMediaModel implements FirstScreenModel {
    @Nullable
    public ArrayList<String> tags;

    @Nullable
    public String videoUrl;

    public ProductMediaModel(ArrayList<String> tags, @Nullable String videoUrl) {
        this.tags = tags;
        this.videoUrl = videoUrl;
    }
}
