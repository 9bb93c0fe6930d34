/*
 * Dependency component for the promotion list, built from an Activity.
 */
package com.torlanix.module.promotion.ui.list;

import android.app.Activity;

public interface PromotionListComponent {

    interface Builder2 {

        Builder2 activity(Activity activity);

        PromotionListComponent build();
    }

}
