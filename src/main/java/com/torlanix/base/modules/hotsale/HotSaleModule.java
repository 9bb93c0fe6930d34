package com.torlanix.base.modules.hotsale;

/**
 * The hot-sale ranking module: the home tab shows its fragment.
 */
public interface HotSaleModule {

    String getFragmentClassName();
}
