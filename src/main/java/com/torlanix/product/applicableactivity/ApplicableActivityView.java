/*
 * Hosts the RecyclerView used by the applicable-activity sheet and forwards a picked activity to a
 * listener. The constructor inflates the layout and adds an item decoration that leaves a one-dp
 * gap above each row and paints a light grey line in the gaps between rows. bind receives a row's
 * model and passes it to whatever listener was set, which is how the dialog learns of a pick.
 */
package com.torlanix.product.applicableactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.views.recycler.ItemBindable;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

public final class ApplicableActivityView extends FrameLayout implements ItemBindable {

    @Nullable
    private OnActivityClickListener clickListener;

    /**
     * Package-private so ApplicableActivityDialog can set its layout manager and adapter directly.
     */
    RecyclerView recyclerView;


    public ApplicableActivityView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_activity, this, true);
        recyclerView = findViewById(R.id.layout_product_activity_recyclerview);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private Drawable divider = new ColorDrawable(0xfff0f0f0);
            @SuppressWarnings("PMD.AvoidFloatingPointLiterals")
            int dividerHeight = DisplayUtils.dpToPx(1f, TorlaNixApp.application.getResources().getDisplayMetrics());

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();

                // Stops before the last child, so a line is drawn only under rows that have a row
                // below; with 4 rows shown, 3 lines are drawn.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The line starts at the child's bottom plus its bottom margin, which is the
                    // top of the gap reserved above the next row.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + dividerHeight;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, the first included, is pushed down by dividerHeight; the first row's
                // gap has no line drawn in it.
                outRect.set(0, dividerHeight, 0, 0);
            }
        });
    }

    public final void setOnActivityClickListener(@NonNull OnActivityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnActivityClickListener {
        void onActivityClick(ProductApplicableActivityDetailModel activityDetailModel);
    }

    @Override
    public void bind(Object data, int position) {
        ProductApplicableActivityDetailModel activityDetailModel = (ProductApplicableActivityDetailModel) data;
        if (clickListener != null) {
            clickListener.onActivityClick(activityDetailModel);
        }
    }

}
