/*
 * A compound view that shows one heading string read from its XML attributes. Each constructor
 * hands its attributes to loadAttributes, which reads the string and recycles the TypedArray, then
 * calls initView to inflate the head layout into this view and set the text.
 */
package com.torlanix.servicedescription;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;

public class ServiceDescriptionHeadView extends RelativeLayout{

    private String headText;

    public ServiceDescriptionHeadView(Context context) {
        super(context);
        // With no AttributeSet the heading can only come from defaults and may stay null.
        loadAttributes(null,0);
    }

    public ServiceDescriptionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs,0);
    }

    public ServiceDescriptionHeadView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs,defStyle);
    }

    private void loadAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ServiceDescriptionHeadView, defStyle, 0);
        headText = array.getString(R.styleable.ServiceDescriptionHeadView_HeadString);
        // The heading is copied out before the pooled TypedArray is recycled.
        array.recycle();
        initView();
    }

    private void initView() {
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the heading layout its child, so findViewById searches
        // within this view.
        View rootView = inflater.inflate(R.layout.service_description_head_view, this, true);

        TextView headView = (TextView) rootView.findViewById(R.id.service_description_head);
        headView.setText(headText);
    }

}
