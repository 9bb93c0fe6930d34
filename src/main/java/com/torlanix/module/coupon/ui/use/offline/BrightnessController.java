/*
 * Lets the coupon screen raise the screen brightness and later restore it.
 */
package com.torlanix.module.coupon.ui.use.offline;

public interface BrightnessController {
    void maximizeBrightness();
    void restoreBrightness();
}
