/*
 * Shows an empty-state panel made of an image, a large title, a smaller subtitle and a button,
 * inflated from a layout into this vertical LinearLayout. Construction inflates the layout, keeps
 * references to the four child views and gives the button an outlined pill background. When XML
 * attributes are present, it also applies the image, texts, button visibility and button text
 * color from them. The public setters change the same views at run time. The two layout methods
 * switch between a top-anchored image with a top margin and vertically centered content.
 * Subclasses supply the accent color for the button outline and the default button text color.
 */
package com.torlanix.base.views.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.module.base.R;

public abstract class CommonEmptyView extends LinearLayout {
    /**
     * Called from the constructors, through init and getGradientDrawable, before any subclass
     * constructor body runs, so an implementation must not depend on subclass instance fields.
     */
    public abstract int getGlobalStyleColor();

    private ImageView image;
    private TextView bigTitle;
    private TextView smallTitle;
    private TextView button;

    public CommonEmptyView(Context context) {
        super(context);
        init(null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.torlanix_empty_view, this);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f0f0f0"));
        // With a non-null root, inflate attaches the layout and returns that root, so this 30dp
        // left and right padding applies to this view itself.
        view.setPadding(DisplayUtils.dpToPx(30f, getContext().getResources().getDisplayMetrics()),
                0,
                DisplayUtils.dpToPx(30f, getContext().getResources().getDisplayMetrics()),
                0);
        image = view.findViewById(R.id.torlanix_empty_imgview);
        bigTitle = view.findViewById(R.id.torlanix_empty_big_title);
        smallTitle = view.findViewById(R.id.torlanix_empty_small_title);
        button = view.findViewById(R.id.torlanix_empty_btn);

        button.setBackground(getGradientDrawable());

        if (attrs != null) {
            // Passing 0 for the default style attribute and resource means the defStyleAttr and
            // defStyleRes given to the constructor play no part in these values.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CommonEmptyView, 0, 0);

            Drawable drawable = a.getDrawable(R.styleable.CommonEmptyView_empty_img);
            String titleText = a.getString(R.styleable.CommonEmptyView_empty_title);
            String subTitleText = a.getString(R.styleable.CommonEmptyView_empty_subtitle);
            String buttonText = a.getString(R.styleable.CommonEmptyView_empty_btn_text);
            // Defaults to false, so a view declared in XML hides the button unless this attribute
            // is true.
            boolean buttonVisibility = a.getBoolean(
                    R.styleable.CommonEmptyView_empty_btn_visibility, false);
            int buttonColor = a.getColor(R.styleable.CommonEmptyView_empty_btn_text_color, getGlobalStyleColor());

            if (drawable != null) {
                image.setImageDrawable(drawable);
            }
            // An absent or empty title hides the view instead of leaving blank space; setTitle
            // makes it visible again later.
            if (TextUtils.isEmpty(titleText)) {
                bigTitle.setVisibility(View.GONE);
            } else {
                bigTitle.setText(titleText);
            }

            if (TextUtils.isEmpty(subTitleText)) {
                smallTitle.setVisibility(View.GONE);
            } else {
                smallTitle.setText(subTitleText);
            }

            if (buttonVisibility) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            // Set even when the attribute is absent, in which case the text is null.
            button.setText(buttonText);
            button.setTextColor(buttonColor);
            // Returns the TypedArray for reuse, so nothing may be read from it after this.
            a.recycle();
        }
    }

    public void setOnEmptyBtnClickListener(View.OnClickListener onEmptyBtnClickListener) {
        button.setOnClickListener(onEmptyBtnClickListener);
    }

    public final void hideEmptyButton() {
        button.setVisibility(GONE);
    }

    public void setSubTitle(@StringRes int title) {
        smallTitle.setText(title);
        smallTitle.setVisibility(VISIBLE);
    }

    public void setTitle(@StringRes int title) {
        bigTitle.setText(title);
        bigTitle.setVisibility(VISIBLE);
    }

    public void setEmptyImage(@DrawableRes int res) {
        image.setImageResource(res);
    }

    public void setMarginTopWithGravityTop(int marginTopInDp) {
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // The cast requires the image's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        layoutParams.setMargins(0, Math.round(DisplayUtils.dpToPx(marginTopInDp, getContext().getResources().getDisplayMetrics())),
                0, 0);
        image.setLayoutParams(layoutParams);
    }

    public final void centerContent() {
        // Replaces the whole gravity, dropping the CENTER_HORIZONTAL set by
        // setMarginTopWithGravityTop, and the zero margins below undo its top margin.
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        layoutParams.setMargins(
                0,
                0,
                0,
                0);
        image.setLayoutParams(layoutParams);
    }

    public void setEmptyBtnBackground(@DrawableRes final int res) {
        button.setBackgroundResource(res);
    }

    private GradientDrawable getGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(DisplayUtils.dpToPx(1.5f, getContext().getResources().getDisplayMetrics()),
                getGlobalStyleColor());
        gradientDrawable.setColor(Color.TRANSPARENT);
        // The radius is in pixels; for a button shorter than 180px it exceeds half the height,
        // which gives fully rounded ends.
        gradientDrawable.setCornerRadius(90f);
        return gradientDrawable;
    }
}
