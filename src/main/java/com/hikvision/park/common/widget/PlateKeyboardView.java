/*
 * Draws every key of a KeyboardView itself and decides, from the current plate text and plate
 * type, which keys are shown disabled. setPlateInput stores that input. onDraw walks the
 * keyboard's keys, picks a disabled flag for each key code, draws each key through drawKeyByState
 * or drawDeleteKey, and rebuilds disabledKeyCodes from the flags. isKeyDisabled answers from the
 * list the last draw produced, so its answer reflects the input as of the last onDraw.
 */
package com.hikvision.park.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:车牌键盘视图
 */
public class PlateKeyboardView extends KeyboardView {
    /**
     * Plate text typed so far; it is never null because setPlateInput maps null to an empty
     * string, which the length and charAt checks in onDraw rely on.
     */
    private String plateText = "";
    /**
     * onDraw treats -1 as no type chosen, which satisfies the type part of every key rule.
     */
    private int plateType = -1;
    /**
     * Key codes stored as strings, cleared and refilled on each onDraw.
     */
    private List<String> disabledKeyCodes = new ArrayList<>();

    public PlateKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据key的状态绘制相应的背景和文字颜色
     *
     * @param canvas
     * @param disabled 为true时按禁用状态绘制
     */
    private void drawKeyByState(Canvas canvas, Keyboard.Key key, boolean disabled) {
        int bg = -1;
        int textColor = R.color.disabled_key_text_color;
        // Only a key's first code is checked. -301, -305 and the group -302/-303/-304 get left,
        // right and middle backgrounds and reach the shared drawing at the end; every other key
        // returns early through drawDisabledKey or drawCommonKey.
        if (key.codes[0] == -301) {
            bg = disabled ? R.drawable.special_keyboard_left_key_disable : R.drawable.special_keyboard_left_key_selector;
            textColor = disabled ? R.color.disabled_key_text_color : R.color.txt_black_color;
        } else if (key.codes[0] == -305) {
            bg = disabled ? R.drawable.special_keyboard_right_key_disable : R.drawable.special_keyboard_right_key_selector;
            textColor = disabled ? R.color.disabled_key_text_color : R.color.txt_black_color;
        } else if (key.codes[0] == -303
                || key.codes[0] == -304
                || key.codes[0] == -302) {
            bg = disabled ? R.drawable.shape_special_keyboard_middle_key_normal : R.drawable.special_keyboard_middle_key_selector;
            textColor = disabled ? R.color.disabled_key_text_color : R.color.txt_black_color;
        } else {
            if (disabled) {//无效状态
                drawDisabledKey(key, canvas);
                return;
            }
            drawCommonKey(key, canvas);
            return;
        }

        drawKeyBackground(key, canvas, bg);
        drawKeyLabel(key, canvas, textColor);
    }

    /**
     * 删除相关键,这个键不需要显示失效状态
     *
     * @param key
     * @param canvas
     */
    private void drawDeleteKey(Keyboard.Key key, Canvas canvas) {
        drawKeyBackground(key, canvas, R.drawable.selector_delete_key);
        drawKeyLabel(key, canvas, R.color.txt_black_color);
    }

    /**
     * 绘制键盘中的背景
     *
     * @param key
     * @param canvas
     * @param drawResId
     */
    private void drawKeyBackground(Keyboard.Key key, Canvas canvas, int drawResId) {
        Drawable drawable = getResources().getDrawable(drawResId);
        // Copying the key's drawable state lets selector backgrounds show the pressed state.
        drawable.setState(key.getCurrentDrawableState());
        // Key coordinates exclude the view's top padding, so it is added to both vertical edges.
        drawable.setBounds(key.x, key.y + getPaddingTop(),
                key.x + key.width, key.y + getPaddingTop() + key.height);// 设置背景的绘制区域
        drawable.draw(canvas);
    }

    /**
     * 绘制禁用的key
     *
     * @param key
     * @param canvas
     */
    private void drawDisabledKey(Keyboard.Key key, Canvas canvas) {
        drawKeyBackground(key, canvas, R.drawable.selector_keyboard_disable_key);
        // 描绘文字
        drawKeyLabel(key, canvas, R.color.disabled_key_text_color);
    }

    /**
     * 绘制按键 上面的文字
     *
     * @param key
     * @param canvas
     * @param textColor
     */
    private void drawKeyLabel(Keyboard.Key key, Canvas canvas, int textColor) {
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.sp2px(getResources(), 18f));
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(textColor));
        float textX = key.x + key.width / 2;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        RectF targetRect = new RectF(key.x, key.y + getPaddingTop(), key.x
                + key.width, key.y + getPaddingTop() + key.height);
        // Centres the text vertically by taking the rect's centre minus the midpoint of the font's
        // top and bottom. Example: a 100px key at y 0 with no padding, top -40 and bottom 10 gives
        // (100 + 0 - 10 + 40) / 2 = 65.
        float textY = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2f;
        canvas.drawText(key.label.toString(), textX, textY, textPaint);
    }

    /**
     * 普通的按键绘制
     *
     * @param key
     * @param canvas
     */
    private void drawCommonKey(Keyboard.Key key, Canvas canvas) {
        drawKeyBackground(key, canvas, R.drawable.selector_common_key);
        drawKeyLabel(key, canvas, R.color.txt_black_color);
    }

    /**
     * 设置车牌输入
     *
     * @param plateText 车牌输入文字
     * @param plateType 车牌号码类型
     */
    public void setPlateInput(String plateText, int plateType) {
        // Nothing is redrawn here; the new input changes key states on the next onDraw.
        this.plateText = plateText == null ? "": plateText;
        this.plateType = plateType;
    }

    /**
     * 根据keyCode判断按键是否处于禁用状态
     * @param keyCode
     * @return
     */
    public boolean isKeyDisabled(int keyCode) {
        return disabledKeyCodes.contains(String.valueOf(keyCode));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so this loop draws every key.
        Keyboard keyboard = getKeyboard();
        List<Keyboard.Key> keyList = keyboard.getKeys();
        // Clearing before the loop makes the list describe this draw only.
        disabledKeyCodes.clear();
        //绘制所有key
        for (Keyboard.Key key : keyList) {
            int keyCode = key.codes[0];
            // Keys that have a rule start disabled and are enabled only when their condition
            // holds.
            boolean disabled = true;
            switch (keyCode) {
                case -202:
                    // -202 is usable only while nothing has been typed.
                    if (plateText.length() <= 0) {
                        disabled = false;
                    }
                    break;
                case -3:
                    // The delete key (-3) gets its own style and is never recorded as disabled.
                    drawDeleteKey(key, canvas);
                    continue;
                case -102:
                case -101:
                    // With no type chosen these keys are enabled for any text; with type 4 they
                    // are enabled unless the text starts with 'WJ'; with any other type they are
                    // disabled.
                    if ((plateType == 4 || plateType == -1)
                            && (plateType != 4 || !plateText.startsWith("WJ"))) {
                        disabled = false;
                    }
                    break;
                case -305:
                case -304:
                    // Needs exactly six characters, a Chinese first character and a non-Chinese
                    // last one; the length test comes first, so the charAt calls stay in range.
                    if ((plateType == 4 || plateType == -1)
                            && plateText.length() == 6
                            && StringUtils.isChineseString(String.valueOf(plateText.charAt(0)))
                            && !StringUtils.isChineseString(String.valueOf(plateText.charAt(plateText.length() - 1)))) {
                        disabled = false;
                    }
                    break;
                // Enabled for type 2 or no type once exactly six characters are typed.
                case -303:
                    //已经是学结尾的则保持禁用
                    if ((plateType == 2 || plateType == -1)
                            && plateText.length() == 6
                            && !plateText.endsWith(getResources().getString(R.string.xue))) {
                        disabled = false;
                    }
                    break;
                case -302:
                case -301:
                    // The same six-character and non-Chinese-last rule as -304/-305, minus the
                    // first-character test, for type 3 or no type.
                    if ((plateType == 3 || plateType == -1)
                            && plateText.length() == 6
                            && !StringUtils.isChineseString(String.valueOf(plateText.charAt(plateText.length() - 1)))) {
                        disabled = false;
                    }
                    break;
                // 48 to 57 are the character codes of '0' to '9'.
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    //数字键在输入不少于两位后可用
                    if (plateText.length() >= 2) {
                        disabled = false;
                    }
                    break;
                default:
                    // Keys without a rule are always drawn enabled and are never recorded.
                    drawKeyByState(canvas, key, false);
                    continue;
            }
            drawKeyByState(canvas, key, disabled);
            //记录禁用的按键
            if (disabled) {
                // Stored as a string; isKeyDisabled converts its int argument the same way before
                // looking it up.
                disabledKeyCodes.add(String.valueOf(keyCode));
            }
        }
    }
}
