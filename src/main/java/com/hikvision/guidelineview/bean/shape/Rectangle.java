/*
 * Rectangle shape built on RectF, so its public left, top, right and bottom fields are its
 * geometry. Size and centre are delegated to RectF, and getType reports 1.
 */
package com.hikvision.guidelineview.bean.shape;

import android.graphics.PointF;
import android.graphics.RectF;

public class Rectangle extends RectF implements Shape
{
    @Override
    public void scale(float multi)
    {
        float dx = (multi - 1) / 2;
        // Width and height are read before any edge moves, because RectF derives both from the
        // edges.
        float width = getWidth();
        float height = getHeight();
        // Each side moves out by half the growth, so the centre stays fixed. A width of 100 with
        // multi 1.2 gives dx 0.1, so left moves by -10 and right by +10, giving a width of 120.
        left = left - dx * width;
        right = right + dx * width;
        top = top - dx * height;
        bottom = bottom + dx * height;
    }


    @Override
    public PointF getCenter()
    {
        return new PointF(centerX(), centerY());
    }

    @Override
    public float getWidth()
    {
        return width();
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public float getHeight()
    {
        return height();
    }
}
