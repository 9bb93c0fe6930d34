package com.torlanix.module.hotsale;

import com.torlanix.base.coupon.entry.ModuleEntry;

/**
 * Each construction stores itself as the static instance. The entry screen is
 * HotSaleRankingFragment.
 */
public class HotSaleModuleEntry implements ModuleEntry {

  private static HotSaleModuleEntry instance;

  public HotSaleModuleEntry() {
    instance = this;
  }

  @Override
  public final String getEntryClassName() {
    return HotSaleRankingFragment.class.getName();
  }
}
