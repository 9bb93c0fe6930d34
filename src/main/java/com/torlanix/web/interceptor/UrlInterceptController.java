package com.torlanix.web.interceptor;

/**
 * Marks a web page whose links are all handed to an interceptor.
 */
public final class UrlInterceptController {
}
