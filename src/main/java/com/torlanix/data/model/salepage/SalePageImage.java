package com.torlanix.data.model.salepage;

/**
 * One picture of a sale page; PicUrl has no scheme and no extension.
 */
public class SalePageImage {
    public String PicUrl;
}
