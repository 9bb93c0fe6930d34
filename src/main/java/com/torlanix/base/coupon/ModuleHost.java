/*
 * Declares one accessor, for the module factory a host exposes.
 */
package com.torlanix.base.coupon;

public interface ModuleHost {

    ModuleFactory getFactory();

}
