/*
 * Inflates the card layout into itself and shows the card picture, either from a URL through
 * ImageLoader or from a raw resource decoded in place. setEnableClick turns on or off the tap that
 * opens MemberZoneBarcodeDialog. The dialog is given the Activity found by unwrapping the view's
 * context.
 */
package com.torlanix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.memberzone.MemberZoneBarcodeDialog;

/**
 * The member card of the member zone: the card's picture (the tier card's image, or the shop's
 * own card), with the barcode hint; when clicks are on, a tap shows the member barcode.
 */
public class MemberCardView extends FrameLayout {
    private final ImageView cardImage;
    public final View barcodeView;

    public MemberCardView(Context context) {
        this(context, null);
    }

    public MemberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.member_card_view, this, true);
        cardImage = findViewById(R.id.member_card_view_image);
        barcodeView = findViewById(R.id.member_card_view_barcode);
    }

    public void setCardImg(String imageUrl) {
        ImageLoader.getInstance(getContext()).load(imageUrl, cardImage);
    }

    public void setCardImg(@RawRes int rawRes) {
        // try-with-resources closes the stream. If the data cannot be decoded, decodeStream
        // returns null and the image is cleared.
        try (InputStream in = getResources().openRawResource(rawRes)) {
            cardImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException ignored) {
        }
    }

    public void setEnableClick(boolean enabled) {
        if (!enabled) {
            setOnClickListener(null);
            // Setting a click listener makes the view clickable, so turning clicks off needs this
            // step as well.
            setClickable(false);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new MemberZoneBarcodeDialog().show(activityOf(getContext()));
            }
        });
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; a context with none, such as
        // the application context, gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
