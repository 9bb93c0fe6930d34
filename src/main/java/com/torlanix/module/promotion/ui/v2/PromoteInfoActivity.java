/*
 * Shows the details of one promotion: title, date range, rules, member tier, description, and
 * whether some sale pages are excluded. The data arrives as a Parcelable in the intent extras and
 * takes one of two shapes. Promotion-engine data fills a reduced set of fields and returns early.
 * Anything else is treated as PromotionV2Data, whose rule text is built by
 * PromotionDescriptionFormatter.
 */
package com.torlanix.module.promotion.ui.v2;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.R;
import com.torlanix.activity.BaseActionBarActivity;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.navigator.argument.PromotionInfoArgumentProvider;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.data.model.promotion.v3.PromotionEngineDetailData;

public class PromoteInfoActivity extends BaseActionBarActivity {

    private TextView titleView;
    private TextView excludeView;
    private TextView timeView;
    private TextView rulesView;
    private TextView descriptionView;
	/**
	 * Set only on the PromotionV2Data path; it stays null for promotion-engine data.
	 */
	private PromotionV2Data promotionData;
    private TextView memberLevelView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promoteinfo_activity_layout);

        final PromotionInfoArgumentProvider provider =
                new PromotionInfoArgumentProvider(getIntent().getExtras());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setActionBarTitle(R.string.strings_promote_promote_activity_infp);
        setBackButtonListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

		// The value is read under this fixed key from the provider's underlying bundle.
		Parcelable data = provider.getRealArgument().getParcelable("com.torlanix.promoteinfo.activity.data");
        this.titleView = (TextView)findViewById(R.id.promote_info_title);
        this.excludeView = (TextView)findViewById(R.id.promote_info_exclude);
        this.timeView = (TextView)findViewById(R.id.promote_info_time_between);
        this.rulesView = (TextView)findViewById(R.id.promote_info_rules);
        this.memberLevelView = (TextView)findViewById(R.id.promote_crm_member_level);
        this.descriptionView = (TextView)findViewById(R.id.promote_info_description);

        // The promotion engine's info (scheme host new_promotion_detail) hands its own data.
        if (data instanceof PromotionEngineDetailData) {
            // Engine timestamps are already numbers, so they go straight to DateRangeFormatter.
            PromotionEngineDetailData engine = (PromotionEngineDetailData) data;
            titleView.setText(engine.name);
            timeView.setText(DateRangeFormatter.format(engine.startDateTime.getTimeLong(),
                    engine.endDateTime.getTimeLong()).toString());
            rulesView.setText(engine.rule);
            // The member-level line appears only for a non-null, non-empty top label; its text is
            // set either way.
            boolean forTiers = engine.promotionTopLabel != null && !engine.promotionTopLabel.isEmpty();
            memberLevelView.setVisibility(forTiers ? View.VISIBLE : View.GONE);
            memberLevelView.setText(engine.promotionTopLabel);
            descriptionView.setVisibility(View.GONE);
            excludeView.setVisibility(View.GONE);
            // Because of this return, the bottom-navigation step at the end of onCreate runs only
            // for PromotionV2Data.
            return;
        }
        // Any Parcelable that isn't engine data has to be PromotionV2Data, or this cast throws
        // ClassCastException.
        promotionData = (PromotionV2Data) data;


        this.titleView.setText(promotionData.getName());

        String startDate = promotionData.getStartDateTime().getTime();
        String endDate = promotionData.getEndDateTime().getTime();

        // Regular promotions show no date range.
        if(promotionData.isRegular()){
            this.timeView.setVisibility(View.GONE);
        }else{
            this.timeView.setVisibility(View.VISIBLE);
            // The start and end strings are parsed as whole numbers, so text that isn't a number
            // throws NumberFormatException.
            this.timeView.setText(DateRangeFormatter.format(Long.parseLong(startDate), Long
                    .parseLong(endDate))
                    .toString());
        }

        String rule = PromotionDescriptionFormatter.buildDescription(this, promotionData);
        this.rulesView.setText(rule);
        this.descriptionView.setText(promotionData.getDescription());

        if (PromotionTypeHelper.isCrmMemberTierDiscountRate(promotionData.getTypeDef(),
                promotionData.getDiscountTypeDef())) {
            this.memberLevelView.setVisibility(View.VISIBLE);
            // Uses the card name of the first target member tier, so for CRM tier promotions the
            // list must have at least one entry.
            String content = getString(R.string.strings_promote_crm_member,
                    promotionData.getPromotionTargetMemberTierList().get(0)
                            .getCrmShopMemberCardName());
            this.memberLevelView.setText(content);
        } else {
            this.memberLevelView.setVisibility(View.GONE);
        }

        this.excludeView.setVisibility(promotionData.isHasExcludedSalePage() ?
                View.VISIBLE : View.GONE);


        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, false);
    }
}
