/*
 * Extends the module host with getters for six modules, so callers reach the factory and each
 * module through one registry.
 */
package com.torlanix.base.coupon;

import androidx.annotation.Nullable;

import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.coupon.contract.BootstrapModule;
import com.torlanix.base.modules.debug.DebugModule;
import com.torlanix.base.modules.hotsale.HotSaleModule;
import com.torlanix.base.modules.session.SessionModule;
import com.torlanix.base.modules.promotion.AppSettings;

/**
 * 模組註冊介面.
 */
public interface ModuleRegistry extends ModuleHost {

    /**
     * @return If null, it is unavailable.
     */
    @Nullable
    SessionModule getSessionModule();

    /**
     * Like the session getter, this is nullable, so callers must check the result before use.
     */
    @Nullable
    BootstrapModule getBootstrapModule();

    @Nullable
    HotSaleModule getNotifyModule();

    @Nullable
    InfoModule getLauncherModule();

    @Nullable
    DebugModule getDebugModule();

    @Nullable
    AppSettings getTrackingModule();

}
