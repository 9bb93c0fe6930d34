package com.torlanix.searchview;

/**
 * A dropdown that its content can close.
 */
public interface SearchDropdown {

    void dismiss();
}
