/*
 * Declares a factory that may build a launcher module from a notify message, from a layout
 * template and a position, or from a name; each may return null.
 */
package com.torlanix.base.coupon;

import androidx.annotation.Nullable;

import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;

public interface ModuleFactory {

    @Nullable
    LauncherModule createLauncherFromMessage(NotifyMessage message);

    @Nullable
    LauncherModule createLauncherFromLayout(LayoutTemplateData layoutTemplateData, int position);

    @Nullable
    LauncherModule createLauncherFromName(String name);

}
