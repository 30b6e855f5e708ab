package com.hikvision.guidelineview.bean.shape;

import android.graphics.PointF;

/**
 * Common contract for highlight shapes: scaling keeps the centre in place, and getType gives 0 for
 * Circle and 1 for Rectangle.
 */
public interface Shape
{

    /**
     * @param: [multi]
     * @return: void
     * @description: 缩放形状
     */
    void scale(float multi);

    /**
     * @param: []
     * @return: android.graphics.PointF
     * @description: 获取形状中心
     */
    PointF getCenter();

    /**
     * @param: []
     * @return: float
     * @description: 获取形状宽度
     */
    float getWidth();

    /**
     * @param: []
     * @return: float
     * @description: 获取形状高度
     */
    float getHeight();

    /**
     * @param: []
     * @return: int
     * @description: 获取形状类型
     */
    int getType();
}
