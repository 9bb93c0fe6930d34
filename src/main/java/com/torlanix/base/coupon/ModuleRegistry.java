package com.torlanix.base.coupon;

import androidx.annotation.Nullable;

import com.torlanix.base.modules.controller.LauncherController;
import com.torlanix.base.coupon.contract.BootstrapModule;
import com.torlanix.base.modules.debug.DebugModule;
import com.torlanix.base.modules.notify.NotifyModule;
import com.torlanix.base.modules.session.SessionModule;
import com.torlanix.base.modules.tracking.AppSettings;

/**
 * 模組註冊介面.
 */
public interface ModuleRegistry {

    /**
     * @return If null, it is unavailable.
     */
    @Nullable
    SessionModule getSessionModule();

    /**
     * Like the session module, each module may be absent and return null, so callers need a null
     * check before use.
     */
    @Nullable
    BootstrapModule getBootstrapModule();

    @Nullable
    NotifyModule getNotifyModule();

    @Nullable
    LauncherController getLauncherModule();

    @Nullable
    DebugModule getDebugModule();

    @Nullable
    AppSettings getTrackingModule();

}
