/*
 * A compound row view that reads a head, a description and a reference string from its XML
 * attributes, inflates its own layout into itself and shows the strings in three text views. Each
 * constructor passes its attributes to loadAttributes, which reads them and then builds the views,
 * so referenceView is set before any caller can reach hideReference.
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

public class ServiceDescriptionChildView extends RelativeLayout {

    private String headText;
    private String descriptionText;
    private String referenceText;

    private TextView referenceView;

    public ServiceDescriptionChildView(Context context) {
        super(context);
        // With no AttributeSet only theme or style defaults can supply values, so the three
        // strings may stay null.
        loadAttributes(null,0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs,0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs,defStyle);
    }

    private void loadAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ServiceDescriptionChildView, defStyle, 0);
        headText = array.getString(R.styleable.ServiceDescriptionChildView_childHeadString);
        descriptionText = array.getString(R.styleable.ServiceDescriptionChildView_childDescripString);
        referenceText = array.getString(R.styleable.ServiceDescriptionChildView_childRefString);
        // The strings are copied out before recycling, because the TypedArray goes back to a
        // shared pool and must not be read afterwards.
        array.recycle();
        initViews();
    }

    private void initViews(){
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children part of the row, and the returned
        // root is this view, so the lookups below search its own children.
        View rootView = inflater.inflate(R.layout.service_description_child_view, this, true);

        TextView headView = (TextView) rootView.findViewById(R.id.service_description_child_head);
        TextView desView = (TextView) rootView.findViewById(R.id.service_description_child_des);
        referenceView = (TextView) rootView.findViewById(R.id.service_description_child_ref);

        headView.setText(headText);
        desView.setText(descriptionText);
        referenceView.setText(referenceText);
    }

    /**
     * GONE removes the reference line from layout so it takes no space; referenceView is always
     * set by the constructors.
     */
    public final void hideReference(){
        referenceView.setVisibility(GONE);
    }
}
