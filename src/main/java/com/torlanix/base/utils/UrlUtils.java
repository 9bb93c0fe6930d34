package com.torlanix.base.utils;

/**
 * Holder of the URL helpers; UiUtils.convertUrlPath creates one before it rewrites a path.
 */
public final class UrlUtils {
}
