package com.torlanix.shopapp;

import io.reactivex.subjects.ReplaySubject;

/**
 * A shop home tab that reports when its snackbar is shown or dismissed.
 */
public interface SnackbarStatusSource {

    void setSnackbarStatusSubject(ReplaySubject<HeaderVisibilityEvent> statusSubject);
}
