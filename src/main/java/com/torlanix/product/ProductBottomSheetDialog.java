/*
 * A bottom-sheet-styled dialog that, once attached, sizes itself to full width and three quarters
 * of the screen height. It can be dismissed by back or by an outside tap.
 */
package com.torlanix.product;

import com.torlanix.R;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.torlanix.helper.UiUtils;

/**
 * 從畫面底部顯示、高度為螢幕 3/4 的 dialog
 */
public class ProductBottomSheetDialog extends Dialog {
    private static final int dialogStyle = R.style.TorlaNixBottomSheetDialogStyle;

    public ProductBottomSheetDialog(Context context) {
        super(context, dialogStyle);
    }

    @Override
    public void onAttachedToWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // With no window or attributes, the dialog keeps its style's default size.
        if (this.getWindow() == null || this.getWindow().getAttributes() == null) {
            return;
        }

        // 3/4 screen height
        int screenHeight = UiUtils.getScreenHeight();
        // Integer math: a 1920-pixel screen gives a height of 1440 and a y offset of 480.
        int height = screenHeight * 3 / 4;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the style's flags; only size and position are
        // overridden.
        layoutParams.copyFrom(this.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        layoutParams.x = 0;
        layoutParams.y = screenHeight - height;
        this.getWindow().setAttributes(layoutParams);
    }
}
