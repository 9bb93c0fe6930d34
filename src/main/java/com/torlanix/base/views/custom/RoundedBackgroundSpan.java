/*
 * Replaces a text range with a badge, in two steps that must agree: getSize reserves the text
 * width plus padding on both sides plus the margin, and draw paints the box and text into that
 * space. The shared Paint is restored after drawing, so later text keeps its own color and style.
 */
package com.torlanix.base.views.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Text drawn as a badge: a rounded box (filled or outlined, as style says) in backgroundColor
 * with the text in textColor, padded left and right and set off from the text after it.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final Paint.Style style;
    private final int backgroundColor;
    private final int textColor;
    private final float radius;
    private final float padding;
    private final float margin;

    public RoundedBackgroundSpan(Paint.Style style, int backgroundColor, int textColor,
                                 float radius, int padding, int margin) {
        this.style = style;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
        this.padding = padding;
        this.margin = margin;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40 px with padding 8 and margin 4 reserves round(40 + 16 + 4) =
        // 60 px, while draw's box is only 56 px wide, leaving the margin blank after it. The font
        // metrics are left unchanged, so the line height comes from the text.
        return Math.round(paint.measureText(text, start, end) + 2 * padding + margin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * padding;
        // The color and style are saved here because the paint is shared with the surrounding
        // text. Without the restore at the end, text after the span would be drawn in the badge
        // colors or outline style.
        int color = paint.getColor();
        Paint.Style paintStyle = paint.getStyle();
        paint.setColor(backgroundColor);
        paint.setStyle(style);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        // The text is always filled, even when the box is drawn as a STROKE outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
        paint.setStyle(paintStyle);
    }
}
