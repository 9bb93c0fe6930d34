package com.torlanix.category;

/**
 * Layout of a sale page list: large cards one per row, a two-column grid, or a compact list.
 */
public enum CategoryViewType {
    LARGE,
    GRID,
    LIST
}
