/*
 * Shows one promotion row with a state label and a title, and reports taps on the row back to the
 * listener. The constructor inflates the layout and keeps its views. bindData styles the row by
 * whether the promotion's condition is met. For unmatched promotions that are
 * shipping-incompatible, it adds a question icon and a touch handler on the title. Row clicks and
 * non-icon title taps both end in notifyPromotionSelected. That method maps the promotion's kind
 * to a type name and passes it with the id as an int.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;
import com.torlanix.shipping.ShippingCompatibility;

public final class ShoppingCartActivityItemView extends RelativeLayout {

    private View rootView;
    private TextView stateText;
    private TextView titleText;
    private RelativeLayout rootLayout;

    public ShoppingCartActivityItemView(Context context) {
        super(context);
        // Inflated without a parent, so the layout's own root is not attached until addView adds
        // it as this view's only child.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.shoppingcart_activities_view_layout, /*root*/null
                );
        stateText =(TextView) rootView.findViewById(R.id.item_activity_state);
        titleText =(TextView) rootView.findViewById(R.id.item_activity_title);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.activity_root_layout);
        addView(rootView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindData(final boolean isCheckShipping,final SalePagePromotionList activity, final CheckSalePageAdapter2.SalePageListener listener) {
        if (activity.getIsConditionMatched()) {
            stateText.setText(rootView.getContext().getString(R.string.shoppingcart_activity_match));
            DrawableUtils.setTextColor(stateText, getActivityEnableColor());
            // Clears any trailing icon left on the title by an earlier bind of an unmatched
            // promotion.
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            stateText.setText(rootView.getContext().getString(R.string.shoppingcart_activity_non_match));
            DrawableUtils.setTextColor(stateText, getActivityDisableColor());
            DrawableUtils.setTextColor(titleText, getActivityDisableColor());
            // The icon appears only when shipping checking is on and the calculate type equals the
            // Incompatible name, ignoring case.
            if(isCheckShipping && ShippingCompatibility.Incompatible.toString().equalsIgnoreCase(activity.getCalculateTypeDef())){
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
                // Because onTitleTouch returns true for every event, the title consumes its
                // touches and the root's click listener never sees them; that is why onTitleTouch
                // selects the promotion itself for taps off the icon.
                titleText.setOnTouchListener((v, event) -> onTitleTouch(activity, listener, v, event));

            }else{
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        titleText.setText(activity.getTitle());
        // Taps anywhere else on the row select the promotion directly.
        rootLayout.setOnClickListener(v -> onItemClick(activity, listener, v));
    }

    /**
     * On ACTION_UP, an X relative to the title at or beyond its width minus its total right padding
     * counts as a tap on the icon. For example, width 500 with padding 60 means x of 440 or more
     * opens the dialog. Any other release on the title selects the promotion. Other actions are
     * consumed without effect.
     */
    private boolean onTitleTouch(SalePagePromotionList activity, CheckSalePageAdapter2.SalePageListener listener, View v, MotionEvent event) {
        // Only ACTION_UP is acted on, so a press that never lifts does nothing.
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:

                // a touch on the trailing question icon opens the explanation dialog
                if(event.getX() >= (titleText.getWidth() - titleText.getTotalPaddingRight())){

                    DialogUtils.showAlertDialog(getContext()
                            ,getContext().getString(R.string.promotion_mutually_exclusive_dialog_title)
                            ,getContext().getString(R.string.promotion_mutually_exclusive_dialog_message)
                            ,(dialog, which) -> dismissDialog(dialog, which));
                    return true;
                }else{
                    notifyPromotionSelected(activity, listener);
                }
                break;
        }
        return true;
    }

    /**
     * The dialog's button handler only closes the dialog; nothing is reported to the listener.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onItemClick(SalePagePromotionList activity, CheckSalePageAdapter2.SalePageListener listener, View v) {
        notifyPromotionSelected(activity, listener);
    }

    /**
     * The first matching check wins, and the promotion-engine test runs last. An engine promotion
     * that also fits one of the four helper kinds is therefore reported as that kind. A promotion
     * fitting none of the checks triggers no callback. The id is narrowed with intValue, so ids
     * beyond the int range wrap.
     */
    private static void notifyPromotionSelected(SalePagePromotionList activity, CheckSalePageAdapter2.SalePageListener listener) {
        String conditionTypeDef = activity.getPromotionConditionTypeDef();
        String discountTypeDef =activity.getPromotionConditionDiscountTypeDef();

        if (PromotionTypeHelper.isReachQtyFixedPrice(conditionTypeDef, discountTypeDef)) {
            listener.onItemAction(activity.getPromotionId().intValue(), PromotionTypeDef.ReachQty.name());
        } else if (PromotionTypeHelper.isTotalPricePromotion(conditionTypeDef, discountTypeDef)) {
            listener.onItemAction(activity.getPromotionId().intValue(), PromotionTypeDef.TotalPrice.name());
        } else if (PromotionTypeHelper.isTotalQtyPromotion(conditionTypeDef, discountTypeDef)) {
            listener.onItemAction(activity.getPromotionId().intValue(), PromotionTypeDef.TotalQty.name());
        } else if (PromotionTypeHelper.isCrmMemberTierDiscountRate(conditionTypeDef, discountTypeDef)) {
            // Member-tier discount rates are reported under the TotalPrice name, the same as
            // total-price promotions.
            listener.onItemAction(activity.getPromotionId().intValue(), PromotionTypeDef.TotalPrice.name());
        } else if (activity.isPromotionEngine()) {
            listener.onItemAction(activity.getPromotionId().intValue(), PromotionTypeDef.PromotionEngine.name());
        }
    }

    /**
     * Looked up from the view's resources on each call rather than cached.
     */
    private int getActivityEnableColor() {
        return rootView.getContext().getResources().getColor(R.color.icon_text_shoppingcart_activities_enable);
    }

    private int getActivityDisableColor() {
        return rootView.getContext().getResources().getColor(R.color.icon_text_shoppingcart_activities_disable);
    }
}
