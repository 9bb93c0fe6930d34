package com.torlanix.category;

/**
 * Contract for a selectable sort choice: a fixed key plus a user-facing label.
 */
public interface SortOption {

    /**
     * Get the key of the option
     */
    String getKey();

    /**
     * Get the label of the option to show to the user
     */
    String getLabel();
}
