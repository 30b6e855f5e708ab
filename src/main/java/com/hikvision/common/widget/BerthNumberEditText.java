/*
 * Draws a fixed-length berth number, six characters by default, as a row of equal cells. onDraw
 * never calls super, so it replaces the normal text rendering. It first derives mGridRectWidth
 * from the view width, which every helper reads. It then draws the outer frame, the cell
 * separators, a highlight on the next empty cell and finally each character centred in its cell.
 * The shared mPaint is reconfigured by each helper before it draws. The caret is hidden, and while
 * focused the selection is pushed to the end of the text.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.hikvision.common.R;

/**
 * @description: 泊位号输入框
 */

public class BerthNumberEditText extends AppCompatEditText
{
    //需要输入泊位号的长度
    private int mBerthNumberLength = 6;

    //画笔
    private Paint mPaint;
    //边框颜色
    private int mBgColor = getResources().getColor(R.color.edit_view_stroke_color);
    //分割线颜色
    private int mDivisionLineColor = mBgColor;
    //分割线宽度
    private float mDivisionLineSize = 0.5f;
    //每个格子矩形宽度
    private float mGridRectWidth;
    //焦点边框颜色
    private int mFocusStrokeColor = getResources().getColor(R.color.colorAccent);
    public BerthNumberEditText(Context context)
    {
        this(context, null);
    }

    public BerthNumberEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
        initAttributeSet(context, attrs);
        // The caret is hidden because drawFocusRect marks the next input cell instead.
        setCursorVisible(false);
    }

    private int dip2px(float dpValue)
    {
        // The result is truncated to whole pixels, so 0.5dp at density 3 gives 1px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getResources().getDisplayMetrics());
    }

    /**
     * @param: [canvas]
     * @return: void
     * @description: 绘制泊位号
     */
    private void drawBerthNumber(Canvas canvas)
    {
        int len = this.getText().length();
        //重置画笔
        mPaint.setColor(this.getCurrentTextColor());
        mPaint.setTextSize(this.getTextSize());
        mPaint.setStyle(Paint.Style.FILL);

        String text = getText().toString();

        RectF regionRect = new RectF(
                mDivisionLineSize,
                mDivisionLineSize,
                getWidth() - mDivisionLineSize,
                getHeight() - mDivisionLineSize);

        for (int i = 0; i < len; i++)
        {
            // Finds cell i's centre: i separators and i cells, plus half a cell, plus the left
            // frame line. With a line width of 1 and a cell width of 50, i=0 gives 26 and i=1
            // gives 77.
            float startX = (i * mDivisionLineSize + i * mGridRectWidth)
                    + mGridRectWidth / 2 + mDivisionLineSize;

            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt f = mPaint.getFontMetricsInt();
            // Centres the text vertically. f.top is negative, so subtracting (bottom + top) / 2
            // from the region's midpoint puts the glyphs' middle on the middle of the region.
            float baseline = (regionRect.bottom + regionRect.top -
                    f.bottom - f.top) / 2;

            // Each character is drawn separately so that each one lands in its own cell.
            canvas.drawText(text.substring(i, i + 1), startX, baseline, mPaint);
        }
    }

    /**
     * @param: [canvas]
     * @return: void
     * @description:  绘制背景
     */
    private void drawBg(Canvas canvas)
    {
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDivisionLineSize);

        // The frame is inset by the line width on every side, so the stroke stays inside the view
        // bounds.
        RectF rectF = new RectF(mDivisionLineSize, mDivisionLineSize,
                getWidth() - mDivisionLineSize, getHeight() - mDivisionLineSize);
        canvas.drawRect(rectF, mPaint);
    }

    /**
     * @param: [canvas]
     * @return: void
     * @description:  绘制分割线
     */
    private void drawDivisionLine(Canvas canvas)
    {
        mPaint.setStrokeWidth(mDivisionLineSize);
        mPaint.setColor(mDivisionLineColor);

        // With n cells only n-1 separators are needed, so six cells give five lines. Separator i
        // sits after i+1 cells and i+1 line widths, plus the left frame line.
        for (int i = 0; i < mBerthNumberLength - 1; i++)
        {
            float startX = ((i+1) * mDivisionLineSize + (i+1) * mGridRectWidth) + mDivisionLineSize;
            canvas.drawLine(startX, mDivisionLineSize, startX,
                    getHeight() - mDivisionLineSize, mPaint);
        }
    }

    /**
     * @param: [canvas]
     * @return: void
     * @description: 绘制焦点矩形
     */
    private void drawFocusRect(Canvas canvas)
    {
        int len = this.getText().length();
        // Once every cell is filled, no cell is highlighted.
        if (len >= mBerthNumberLength)
        {
            //输入完成不需高亮
            return;
        }
        mPaint.setColor(mFocusStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDivisionLineSize);
        //左上角坐标
        float startX = len * mGridRectWidth + (len + 1) * mDivisionLineSize;

        RectF rectF;
        // The last cell ends at its own width, so it meets the outer frame. Any other cell extends
        // one line width further, so its rectangle covers the next separator.
        if (len == mBerthNumberLength - 1)
        {
            rectF = new RectF(startX,
                    mDivisionLineSize,
                    startX + mGridRectWidth,
                    getHeight() - mDivisionLineSize);
        }
        else
        {
            rectF = new RectF(startX,
                    mDivisionLineSize,
                    startX + mGridRectWidth + mDivisionLineSize,
                    getHeight() - mDivisionLineSize);
        }
        canvas.drawRect(rectF, mPaint);

    }

    private void initAttributeSet(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.BerthNumberEditText);

        //分割线宽度
        int dimens = (int) typedArray.getDimension(
                R.styleable.BerthNumberEditText_divisionLineSize,
                dip2px(mDivisionLineSize));
        mDivisionLineSize = dimens;

        //背景边框宽度
        dimens = (int) typedArray.getDimension(
                R.styleable.BerthNumberEditText_bgSize,
                mDivisionLineSize);
        // If bgSize is present, it replaces the divisionLineSize just read; otherwise that value
        // is kept. Either way, one width is used for the frame, the separators and all the cell
        // maths.
        mDivisionLineSize = dimens;

        //背景边框颜色
         int bgColor = typedArray.getColor(
                R.styleable.BerthNumberEditText_bgColor,
                mBgColor);
        mBgColor = bgColor;

        // The default here is the resource colour copied when the field was initialised, not the
        // bgColor read above. Setting only bgColor therefore leaves the separators in the resource
        // colour.
        int divisionLineColor = typedArray.getColor(
                R.styleable.BerthNumberEditText_divisionLineColor,
                mDivisionLineColor);
        mDivisionLineColor = divisionLineColor;

        typedArray.recycle();
    }

    private void initPaint()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public int getRequiredLength()
    {
        // This is the number of cells drawn. Nothing in this class stops longer text from being
        // entered.
        return mBerthNumberLength;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        //计算每个格子的宽度
        mGridRectWidth = (getWidth() - (mBerthNumberLength + 1) * mDivisionLineSize)
                / mBerthNumberLength;

        // Order matters: the focus rectangle is drawn over the separators, and the characters are
        // drawn last so they stay on top.
        drawBg(canvas);
        drawDivisionLine(canvas);
        drawFocusRect(canvas);
        drawBerthNumber(canvas);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        if (this.hasFocus())
        {
            // Any selection change while focused moves the caret back to the end, so input always
            // fills the next cell in order.
            setSelection(this.getText().toString().length());
        }
    }
}
