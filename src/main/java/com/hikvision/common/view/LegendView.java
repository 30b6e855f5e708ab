/*
 * Shows one legend entry: a coloured circle beside a text label. The label starts from the
 * legendText XML attribute, and both the circle colour and the text can be changed later through
 * the two setters.
 */
package com.hikvision.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.common.R;

/**
 * @description: 图例
 */

public class LegendView extends LinearLayout
{
    private CircleView mCircleView;
    private TextView mLegendTv;

    public LegendView(Context context)
    {
        this(context, null);
    }

    public LegendView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LegendView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LegendView);
        String legendText = ta.getString(R.styleable.LegendView_legendText);
        ta.recycle();

        // The layout is inflated without a parent and then added as this view's only child. Both
        // setters use the references found here, so legend_view must contain the ids circle_view
        // and tv.
        View inflate = LayoutInflater.from(context).inflate(R.layout.legend_view, null);
        mCircleView = inflate.findViewById(R.id.circle_view);
        mLegendTv = inflate.findViewById(R.id.tv);

        mLegendTv.setText(legendText);

        addView(inflate);
    }

    public void setColor(int color)
    {
        mCircleView.setColor(color);
    }

    public void setText(CharSequence text)
    {
        mLegendTv.setText(text);
    }
}
