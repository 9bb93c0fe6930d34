package com.torlanix.module.promotion.di;

import android.app.Activity;

import com.torlanix.module.promotion.listener.PromotionListProvider;
import com.torlanix.module.promotion.ui.list.PromotionListComponent;

import dagger.internal.Preconditions;

/**
 * The promotion module's component: it hands out the promotion list's component builder, which
 * needs the activity that shows the list.
 */
public final class PromotionComponentImpl implements PromotionListProvider {

  @Override
  public PromotionListComponent.Builder2 getFactory() {
    return new PromotionListComponentBuilder();
  }

  private static final class PromotionListComponentBuilder implements PromotionListComponent.Builder2 {
    private Activity activity;

    @Override
    public PromotionListComponent.Builder2 activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public PromotionListComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new PromotionListComponent() { };
    }
  }
}
