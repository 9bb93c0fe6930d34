/*
 * Applies shop theme colours to drawables, view backgrounds, texts and images, nearly all through
 * the two-state ColorStateList built by states(). Many public methods only forward to a few core
 * ones: tint() for tinted drawable copies, tintDrawable() for in-place tinting,
 * setBackgroundColors() for backgrounds, applyStateColors() for text, and tintImage() or
 * applyColorStates() for images. Theme colours come from CmsColorHelper, given StyleColors'
 * primary colour and the default main theme colour resource. Resource drawables and screen density
 * come from the ApplicationProvider instance.
 */
package com.torlanix.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.torlanix.R;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;

/**
 * Colours drawables, texts and backgrounds with the shop's theme colours. The two-colour methods
 * take the colour of the active state (checked, selected, pressed or activated) and then the
 * colour of the normal state; drawables given by resource id come from the application's
 * resources.
 */
public final class DrawableUtils {

    /**
     * Only static helpers; no instances.
     */
    private DrawableUtils() {
    }

    /**
     * ColorStateList picks the first state set that the view's current states contain, so the
     * empty set must stay last as the catch-all. For example, a pressed button gets activeColor,
     * while one that is only focused or enabled matches just the empty set and gets normalColor.
     */
    static ColorStateList states(int activeColor, int normalColor) {
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}},
                new int[]{activeColor, activeColor, activeColor, activeColor, normalColor});
    }

    /**
     * Loads through the application's Resources without an activity theme.
     */
    private static Drawable resource(int drawableRes) {
        return ApplicationProvider.getInstance().getResources().getDrawable(drawableRes);
    }

    // ---- drawables ----

    /**
     * A tinted copy of the drawable; the original is left as it is.
     */
    public static Drawable tint(Drawable drawable, int activeColor, int normalColor) {
        // Null in, null out, which lets tintTextView and applyColorStates pass empty slots
        // straight through.
        if (drawable == null) {
            return null;
        }
        // mutate() first so the tint lands on this instance's own state, not on the constant state
        // shared by drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, states(activeColor, normalColor));
        return wrapped;
    }

    public static Drawable applyTint(Drawable drawable, int activeColor, int normalColor) {
        return tint(drawable, activeColor, normalColor);
    }

    public static Drawable getColoredDrawable(Drawable drawable, int activeColor, int normalColor) {
        return tint(drawable, activeColor, normalColor);
    }

    /**
     * Tints the drawable itself.
     */
    public static Drawable tintDrawable(Drawable drawable, int activeColor, int normalColor) {
        // Unlike tint(), nothing is wrapped: the tint list is set on the mutated drawable and the
        // passed reference is returned.
        if (drawable != null) {
            drawable.mutate().setTintList(states(activeColor, normalColor));
        }
        return drawable;
    }

    public static void setIconColors(Drawable drawable, int activeColor, int normalColor) {
        tintDrawable(drawable, activeColor, normalColor);
    }

    /**
     * The resource-id variants all end here: load from the application's resources, then tint.
     */
    public static Drawable getDrawable(int drawableRes, int activeColor, int normalColor) {
        return tint(resource(drawableRes), activeColor, normalColor);
    }

    public static Drawable createDrawable(int drawableRes, int activeColor, int normalColor) {
        return getDrawable(drawableRes, activeColor, normalColor);
    }

    public static Drawable createIconDrawable(int drawableRes, int activeColor, int normalColor) {
        return getDrawable(drawableRes, activeColor, normalColor);
    }

    public static Drawable createRoundCornerBackground(int drawableRes, int activeColor, int normalColor) {
        return getDrawable(drawableRes, activeColor, normalColor);
    }

    public static Drawable getRoundCornerDrawable(int drawableRes, int activeColor, int normalColor) {
        return getDrawable(drawableRes, activeColor, normalColor);
    }

    public static Drawable createStateDrawable(Context context, int drawableRes, int activeColor, int normalColor) {
        return tint(context.getResources().getDrawable(drawableRes), activeColor, normalColor);
    }

    /**
     * The drawable with a touch ripple in the theme's light grey over it.
     */
    public static Drawable createBackground(Context context, Drawable drawable) {
        return new RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), drawable, null);
    }

    public static Drawable wrapDrawable(Context context, Drawable drawable) {
        return DrawableCompat.wrap(drawable.mutate());
    }

    private static Drawable roundRect(int color) {
        GradientDrawable shape = new GradientDrawable();
        // Corner radius is 4dp in pixels: density 3.0 gives 12px, density 1.5 gives 6px.
        shape.setCornerRadius(ApplicationProvider.getInstance().getResources().getDisplayMetrics().density * 4);
        shape.setColor(color);
        return shape;
    }

    /**
     * The add-to-cart button: the main theme colour.
     */
    public static Drawable addToCartBackground() {
        return roundRect(CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getPrimaryColor(), R.color.default_main_theme_color));
    }

    /**
     * The button of a sale that has not started: light grey.
     */
    public static Drawable notStartedBackground() {
        return roundRect(0xFFEEEEEE);
    }

    /**
     * The button of a sold-out sale: grey.
     */
    public static Drawable soldOutBackground() {
        return roundRect(0xFFB4B4B4);
    }

    // ---- backgrounds ----

    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Tints the view's background; a view without one gets a plain background of the colour.
     */
    public static void setBackgroundColors(View view, int activeColor, int normalColor) {
        // A background tint needs a drawable to act on, so a view without a background first gets
        // a white ColorDrawable. Under the default SRC_IN tint mode the white is fully replaced;
        // for example, setBackgroundColor(view, red) paints red in every state.
        if (view.getBackground() == null) {
            view.setBackground(new ColorDrawable(Color.WHITE));
        }
        ViewCompat.setBackgroundTintList(view, states(activeColor, normalColor));
    }

    public static void setBackgroundStates(View view, int activeColor, int normalColor) {
        setBackgroundColors(view, activeColor, normalColor);
    }

    public static void setBackgroundColor(View view, int color) {
        setBackgroundColors(view, color, color);
    }

    public static void tintView(View view, int color) {
        setBackgroundColors(view, color, color);
    }

    /**
     * Colours one layer (by its id) of the view's layered background.
     */
    public static void applyIconBackground(View view, int layerId, int color) {
        Drawable background = view.getBackground();
        // Only a LayerDrawable background is touched; any other background, no background, or an
        // unknown layer id leaves the view as it is.
        if (background instanceof LayerDrawable) {
            Drawable layer = ((LayerDrawable) background.mutate()).findDrawableByLayerId(layerId);
            if (layer != null) {
                layer.setTint(color);
            }
        }
    }

    public static void setRankBackground(View view, int layerId, int color) {
        applyIconBackground(view, layerId, color);
    }

    /**
     * The border of the view's shape background.
     */
    public static void applyBorderColors(View view, int activeColor, int normalColor) {
        Drawable background = view.getBackground();
        // A GradientDrawable background is mutated and kept, so its fill and corners stay; any
        // other background is replaced by a new empty shape that shows only the border.
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        // Stroke width is 1dp rounded to whole pixels, never below 1: density 0.75 gives 1px, and
        // 2.625 gives 3px.
        shape.setStroke(Math.max(1, Math.round(view.getResources().getDisplayMetrics().density)),
                states(activeColor, normalColor));
        view.setBackground(shape);
    }

    /**
     * A ripple over the view's background when touched.
     */
    public static void applyRipple(View view) {
        // The current background becomes the ripple's content, so each call wraps whatever is
        // there, including a ripple from an earlier call.
        view.setBackground(createBackground(view.getContext(), view.getBackground()));
    }

    /**
     * A round badge: white bold small text on an oval in the main theme colour.
     */
    public static void applyBadgeStyle(TextView badge) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getPrimaryColor(), R.color.default_main_theme_color));
        badge.setBackground(oval);
        badge.setTextColor(Color.WHITE);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setGravity(Gravity.CENTER);
    }

    // ---- texts ----

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void applyTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void applyStateColors(TextView view, int activeColor, int normalColor) {
        // A state list, so checked or pressed text changes colour without further calls.
        view.setTextColor(states(activeColor, normalColor));
    }

    public static void setTextColorStates(TextView view, int activeColor, int normalColor) {
        applyStateColors(view, activeColor, normalColor);
    }

    /**
     * A tab title: the main theme colour when selected, grey otherwise.
     */
    public static void styleTextView(TextView view) {
        // Active titles take the CmsColorHelper theme colour; all others take Color.GRAY.
        applyStateColors(view, CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getPrimaryColor(), R.color.default_main_theme_color), Color.GRAY);
    }

    public static void styleButtonText(Button button) {
        applyStateColors(button, CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getPrimaryColor(), R.color.default_main_theme_color), Color.DKGRAY);
    }

    /**
     * Tints the drawables beside the text.
     */
    public static void tintTextView(TextView view, int activeColor, int normalColor) {
        // The four slots come in the order start, top, end, bottom. Empty slots stay null because
        // tint() passes null through, and the intrinsic-bounds setter sizes each tinted copy.
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = tint(drawables[i], activeColor, normalColor);
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * The button's mark tinted and its text coloured with the same two colours.
     */
    public static void setButtonStyle(CompoundButton button, int drawableRes, int activeColor, int normalColor) {
        // The mark is loaded through the button's own context and tinted, and the text gets the
        // same state colours, so the mark and the label change together.
        button.setButtonDrawable(createStateDrawable(button.getContext(), drawableRes, activeColor, normalColor));
        applyStateColors(button, activeColor, normalColor);
    }

    /**
     * The query text in dark grey on the search field.
     */
    public static void styleSearchView(SearchView searchView) {
        // search_src_text is the inner query field of AppCompat's SearchView; when the view is
        // absent, nothing changes.
        TextView query = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (query != null) {
            query.setTextColor(Color.DKGRAY);
            query.setHintTextColor(Color.GRAY);
        }
    }

    // ---- images ----

    public static void tintImage(ImageView view, int activeColor, int normalColor) {
        // Tints the ImageView rather than its drawable, so the tint stays when a new image is set
        // later.
        view.setImageTintList(states(activeColor, normalColor));
    }

    public static void setImageColors(ImageView view, int activeColor, int normalColor) {
        tintImage(view, activeColor, normalColor);
    }

    public static void applyColorStates(ImageView view, int activeColor, int normalColor) {
        // Tints a copy of the current drawable instead, so a drawable set afterwards is not
        // tinted; an empty view stays empty because tint() returns null.
        view.setImageDrawable(tint(view.getDrawable(), activeColor, normalColor));
    }

    public static void applyIconTint(ImageView view, int activeColor, int normalColor) {
        applyColorStates(view, activeColor, normalColor);
    }

    public static void applyColors(ImageView view, int activeColor, int normalColor) {
        tintImage(view, activeColor, normalColor);
    }
}
