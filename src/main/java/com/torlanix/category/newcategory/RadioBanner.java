/*
 * Shows three radio buttons for choosing how a category list is laid out and reports the choice as
 * a CategoryViewType. initViews inflates the buttons into this group, styles them, and hooks up a
 * check-change listener and a shared click listener. A check change maps the checked button's
 * child index to LARGE, GRID or LIST and calls the listener set through
 * setRadioBannerOnClickListener. Nothing is reported while that listener is unset.
 */
package com.torlanix.category.newcategory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.category.CategoryViewType;
import com.torlanix.drawable.DrawableUtils;

public class RadioBanner extends RadioGroup {

    private OnCategoryClickListener onCategoryClickListener;

    /**
     * Set to true on each check change and cleared by a button click, both only while a listener
     * is set. Nothing else here reads it.
     */
    private boolean isChecking = false;
    private View.OnClickListener onButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onCategoryClickListener != null && isChecking) {
                isChecking = false;
            }
        }
    };

    public RadioBanner(Context context) {
        super(context);
        initViews();
    }

    public RadioBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated layout is added to this group and v is this group
        // itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.radiobanner_layout, this, true);
        RadioButton largeButton = v.findViewById(R.id.listmode_large);
        RadioButton gridButton = v.findViewById(R.id.listmode_middle);
        RadioButton listButton = v.findViewById(R.id.listmode_small);

        // Each button gets its own drawable but the same pair of colors from CmsColorHelper.
        DrawableUtils.setButtonStyle(largeButton,
                R.drawable.btn_item_large,
                CmsColorHelper.getInstance().getBlack20Color(StyleColors.getSideMenuBackgroundColor()),
                CmsColorHelper.getInstance().getBlack865Color(StyleColors.getFixedB4B4B4Color())
        );

        DrawableUtils.setButtonStyle(gridButton,
                R.drawable.btn_item_grid,
                CmsColorHelper.getInstance().getBlack20Color(StyleColors.getSideMenuBackgroundColor()),
                CmsColorHelper.getInstance().getBlack865Color(StyleColors.getFixedB4B4B4Color())
        );

        DrawableUtils.setButtonStyle(listButton,
                R.drawable.btn_item_list,
                CmsColorHelper.getInstance().getBlack20Color(StyleColors.getSideMenuBackgroundColor()),
                CmsColorHelper.getInstance().getBlack865Color(StyleColors.getFixedB4B4B4Color())
        );

        // Listening on the group rather than on each button gives one callback per change of
        // selection.
        this.setOnCheckedChangeListener((group, checkedId) -> onRadioChecked(group, checkedId));

        // All three buttons share one click listener, which only resets isChecking.
        largeButton.setOnClickListener(this.onButtonClickListener);
        gridButton.setOnClickListener(this.onButtonClickListener);
        listButton.setOnClickListener(this.onButtonClickListener);

    }

    private void onRadioChecked(RadioGroup group, int checkedId) {
        // The index is the checked button's position among this group's children, so the order of
        // buttons in the layout decides the mapping: 0 LARGE, 1 GRID, 2 LIST. With nothing checked
        // the id is -1, findViewById returns null and indexOfChild gives -1, so no case matches.
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        if (onCategoryClickListener != null) {
            // Set before the switch, so it becomes true even when the index matches no case.
            isChecking = true;
            switch (index) {
                case 0:
                    onCategoryClickListener.onClick(CategoryViewType.LARGE);
                    break;
                case 1:
                    onCategoryClickListener.onClick(CategoryViewType.GRID);
                    break;
                case 2:
                    onCategoryClickListener.onClick(CategoryViewType.LIST);
                    break;
            }
        }
    }

    public interface OnCategoryClickListener {
        void onClick(CategoryViewType viewType);
    }

    /**
     * Passing null stops the reports, but the selection itself still changes.
     */
    public void setRadioBannerOnClickListener(OnCategoryClickListener categoryClickListener) {
        onCategoryClickListener = categoryClickListener;
    }

}
