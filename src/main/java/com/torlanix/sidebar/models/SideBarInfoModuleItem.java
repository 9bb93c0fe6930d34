package com.torlanix.sidebar.models;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.constants.infomodule.InfoModuleType;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.utils.navigator.argument.InfoModuleListArgumentProvider;

/**
 * An info-module row (articles, albums or videos): opens the info module's list of that type,
 * titled with the feature's display name.
 */
public class SideBarInfoModuleItem extends SideBarLinkItem {

    public SideBarInfoModuleItem(InfoModuleType type, SideBarGa ga) {
        super(AppConfig.getModuleTitle(FeatureModule.valueOf(type.name())), fragmentName(),
                new InfoModuleListArgumentProvider.Builder().setType(type.name())
                        .setActionbarTitle(AppConfig.getModuleTitle(FeatureModule.valueOf(type.name()))).bundle,
                ga);
    }

    private static String fragmentName() {
        InfoModule module = TorlaNixApp.getIApplication().getLauncherModule();
        return module == null ? null : module.getFragmentClassName();
    }
}
