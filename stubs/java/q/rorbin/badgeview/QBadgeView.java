/*
 * Stand-in for the badge view library's QBadgeView (q.rorbin badgeview, not served by any
 * registry): a view laid over its target's top-right corner that draws a count or a short text in
 * a red circle; a number of 0 or a null text hides it, a negative number shows a dot.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public QBadgeView(Context context) {
        super(context);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBadgeTextSize(11, true);
        setVisibility(GONE);
    }

    /**
     * In this stub the badge is added to the target itself when the target is a ViewGroup, or else
     * to the target's parent, and its placement there comes only from FrameLayout-style gravity;
     * the library instead takes the target out of its parent and puts a container of its own in
     * the target's place, holding both the target and the badge.
     */
    @Override
    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup host = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        host.addView(this, params);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.text = number > 99 ? "99+" : number > 0 ? String.valueOf(number) : null;
        return refresh(number != 0);
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        return refresh(text != null);
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        return refresh(getVisibility() == VISIBLE);
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            circlePaint.setShadowLayer(2, 0, 1, Color.GRAY);
        } else {
            circlePaint.clearShadowLayer();
        }
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        setTranslationX(-offsetX * scale);
        setTranslationY(offsetY * scale);
        return this;
    }

    private Badge refresh(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        setContentDescription(text);
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = textPaint.getTextSize() * 1.6f;
        float width = text == null || text.isEmpty() ? height / 2 : Math.max(height, textPaint.measureText(text) + height / 2);
        setMeasuredDimension((int) Math.ceil(width), (int) Math.ceil(text == null || text.isEmpty() ? width : height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, circlePaint);
        if (text != null && !text.isEmpty()) {
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}
