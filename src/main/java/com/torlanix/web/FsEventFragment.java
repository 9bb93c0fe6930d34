package com.torlanix.web;

/**
 * A CMS event page for logged-in members, at the "com.torlanix.extra.url" argument.
 */
public class FsEventFragment extends BaseWebFragment {
}
