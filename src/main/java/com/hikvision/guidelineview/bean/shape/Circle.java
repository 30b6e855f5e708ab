/*
 * Circle shape stored as a centre and a radius. getWidth and getHeight both report the diameter,
 * and getType reports 0 where Rectangle reports 1. scale changes only the radius, so the centre
 * stays where it is.
 */
package com.hikvision.guidelineview.bean.shape;

import android.graphics.PointF;

/**
 * @description: 圆
 */

public class Circle implements Shape
{
    /**
     * The no-argument constructor leaves all three values at 0.
     */
    private float cx, cy, radius;

    public Circle()
    {
    }

    public Circle(float cx, float cy, float radius)
    {
        this.cx = cx;
        this.cy = cy;
        this.radius = radius;
    }

    public float getCx()
    {
        return cx;
    }

    @Override
    public void scale(float multi)
    {
        // For example, a radius of 10 scaled by 1.5 becomes 15, and the diameter becomes 30.
        radius = radius * multi;
    }

    public float getCy()
    {
        return cy;
    }

    public float getRadius()
    {
        return radius;
    }

    @Override
    public PointF getCenter()
    {
        // A new PointF is returned each time, so changing it does not move the circle.
        return new PointF(cx, cy);
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public float getWidth()
    {
        return radius * 2;
    }

    @Override
    public float getHeight()
    {
        return radius * 2;
    }

    @Override
    public String toString()
    {
        return "Circle{" +
                "cx=" + cx +
                ", cy=" + cy +
                ", radius=" + radius +
                '}';
    }
}
