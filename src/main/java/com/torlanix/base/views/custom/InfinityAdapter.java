package com.torlanix.base.views.custom;

/**
 * A pager adapter that reports many more pages than it has so that swiping seems endless; page
 * position modulo getImageCount() is the real page.
 */
public interface InfinityAdapter {
    /** The real number of pages (images). */
    int getImageCount();
}
