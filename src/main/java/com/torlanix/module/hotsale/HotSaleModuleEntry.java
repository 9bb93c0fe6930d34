/*
 * Gives the module system the hot-sale ranking fragment's class name. Each construction records
 * itself in a static field.
 */
package com.torlanix.module.hotsale;

import com.torlanix.base.modules.hotsale.HotSaleModule;

public class HotSaleModuleEntry implements HotSaleModule {

  private static HotSaleModuleEntry instance;

  public HotSaleModuleEntry() {
    instance = this;
  }

  @Override
  public final String getFragmentClassName() {
    return HotSaleRankingFragment.class.getName();
  }
}
