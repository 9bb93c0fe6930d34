package com.torlanix.product;

/**
 * Marks a model shown on the product page's first screen (media, texts, flags, applicable
 * activities, counts...); each kind is told apart by its class.
 */
public interface FirstScreenModel {
}
