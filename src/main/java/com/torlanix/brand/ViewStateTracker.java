package com.torlanix.brand;

/**
 * Remembers whether a view (the promotion banner) has already been shown once.
 */
public final class ViewStateTracker {

    private boolean shown = false;

    public boolean wasShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
