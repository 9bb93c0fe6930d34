package com.torlanix.searchview;

/**
 * Marks a view that is shown as the content of a DropdownLayout.
 */
public interface DropdownContent {
}
