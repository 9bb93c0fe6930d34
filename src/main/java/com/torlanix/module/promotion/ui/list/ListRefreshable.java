/*
 * Contract for a screen whose content can be reloaded on demand.
 */
package com.torlanix.module.promotion.ui.list;

public interface ListRefreshable {

    void refresh();
}
