package com.torlanix.settings;

/**
 * Listens to the notification settings (NotifySettingsPresenter keeps a list of them).
 */
public interface NotifySettingsListener {
}
