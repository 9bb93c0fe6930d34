package com.torlanix.ui;

/**
 * What a home page item's click handler hands back to the page: its primary action and its
 * secondary one.
 */
public interface HomeCallback {
    void handlePrimaryAction();

    void handleSecondaryAction();
}
