/*
 * Entry point of the info module. It reports the class names of the home and list fragments, and
 * start builds the module's Dagger component. The component field stays null until start runs.
 */
package com.torlanix.module.infomodule;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.module.infomodule.di.DaggerInfoModuleComponent;
import com.torlanix.module.infomodule.di.InfoModuleComponent;
import com.torlanix.module.infomodule.ui.home.HomeFragment;
import com.torlanix.module.infomodule.ui.list.ListFragment;

public class InfoModuleEntry implements InfoModule {
  private static InfoModuleEntry instance;
  public InfoModuleComponent component;

  public InfoModuleEntry() {
    instance = this;
  }

  /**
   * If no instance exists yet, this calls the app delegate's getLauncherModule and then returns
   * whatever the constructor has recorded by then, which can still be null.
   */
  public static InfoModuleEntry getInstance() {
    if (null == instance) {
      TorlaNixApp.getAppDelegate().getLauncherModule();
    }
    return instance;
  }

  @Override
  public final void start() {
    // Replaces any earlier component, so each call to start discards the earlier subcomponent
    // builders' parent.
    component = new DaggerInfoModuleComponent.DaggerInfoModuleComponentFactory((byte) 0).create();
  }

  @Override
  public final String getFragmentClassName() {
    return HomeFragment.class.getName();
  }

  public final String getListFragmentClassName() {
    return ListFragment.getClassName();
  }
}
