/*
 * Holds a content view and a page type that starts at 1.
 */
package com.torlanix.category.newcategory;

import android.view.View;

public final class CategoryViewState {
    public View contentView;
    public int pageType = 1;

}
