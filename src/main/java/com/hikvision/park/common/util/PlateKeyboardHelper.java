/*
 * Drives an on-screen plate-number keyboard for one EditText. The activity layout must contain a
 * PlateKeyboardView with id keyboard_view. Three Keyboard layouts (province abbreviations, letters
 * and numbers, and letters with special keys) are inflated lazily and swapped as keys are pressed.
 * Each key press edits the text at the cursor, then hands the whole text and the plate color to
 * the view, which decides which keys are disabled. Plate color and the wj flag are mirrored into
 * the EditText when it is a PlateNumEditText, and showKeyboard with reset set to true resets both
 * along with the layout.
 */
package com.hikvision.park.common.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.widget.PlateKeyboardView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 车牌键盘辅助类
 */

public class PlateKeyboardHelper {

    /**
     * Always overwritten by the constructor; it changes afterwards only through showKeyboard with
     * reset.
     */
    private int plateColor = -1;

    private Keyboard provinceKeyboard;
    private Keyboard letterKeyboard;
    private Keyboard specialKeyboard;

    private EditText editText;

    private PlateKeyboardView keyboardView;

    private Activity activity;

    /**
     * Turned on by key -101 and off when the text is emptied or the keyboard is reset. While it is
     * on, deleting with the cursor at 2 removes two characters.
     */
    private boolean wjInputMode;

    public PlateKeyboardHelper(Activity activity, EditText editText, int defaultPlateColor) {
        this.activity = activity;
        this.editText = editText;
        this.plateColor = defaultPlateColor;
        keyboardView = (PlateKeyboardView) activity.findViewById(R.id.keyboard_view);
        // Starts on the province layout with no input.
        showProvinceKeyboard(null, plateColor);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Only key presses are handled; press, release, text and swipe events are ignored.
                onKeyPressed(primaryCode);
            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
    }

    /**
     * 获取自定义键的字符
     */
    private CharSequence getKeyLabel(int primaryCode) {
        // Only codes -301 to -305 reach this method from onKeyPressed, so the default branch with
        // id 0 is not hit from there.
        int strId = 0;
        switch (primaryCode) {
            case -301:
                strId = R.string.hk_short;
                break;
            case -302:
                strId = R.string.macau_short;
                break;
            case -303:
                strId = R.string.xue;
                break;
            case -304:
                strId = R.string.jing;
                break;
            case -305:
                strId = R.string.emergency;
                break;
            default:
        }
        return activity.getString(strId);
    }

    /**
     * 显示字母键盘
     *
     * @param param      当前输入
     * @param plateColor 车牌颜色
     */
    private void showLetterKeyboard(String param, int plateColor) {
        // Each layout is built on first use and kept, so switching back to it does not inflate it
        // again.
        if (letterKeyboard == null) {
            letterKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.number_or_letters);
        }
        // The view receives the current text and color before the switch, so key states match the
        // input.
        keyboardView.setPlateInput(param, plateColor);
        keyboardView.setKeyboard(letterKeyboard);
    }

    private void setWjInputMode(boolean mode) {
        wjInputMode = mode;
        if (editText instanceof PlateNumEditText) {
            ((PlateNumEditText) editText).setWJInputMode(mode);
        }
    }

    private void onKeyPressed(int primaryCode) {
        // Keys that the view marks disabled for the current input do nothing.
        if (keyboardView.isKeyDisabled(primaryCode)) {
            return;
        }
        Editable editable = editText.getText();
        // The cursor position is read once before editing; inserts and the delete start both use
        // it.
        int start = editText.getSelectionStart();
        switch (primaryCode) {
            case -102:
                // 切换到字母键盘
                showLetterKeyboard(editable.toString(), plateColor);
                break;
            case -201:
                // 切换特殊字符键盘
                showSpecialKeyboard(editable.toString(), plateColor);
                break;
            case -202:
                // 省份简称
                showProvinceKeyboard(editable.toString(), plateColor);
                break;
            case -301:
            case -302:
            case -303:
            case -304:
            case -305:
                // 港澳、学、警等特殊字符
                editable.insert(start, getKeyLabel(primaryCode));
                showLetterKeyboard(editable.toString(), plateColor);
                break;
            case -101:
                // wj模式
                setWjInputMode(true);
                // Inserting an empty string leaves the text unchanged; this key only turns wj mode
                // on and redraws the view with the current text.
                editable.insert(start, "");
                keyboardView.setPlateInput(editable.toString(), plateColor);
                keyboardView.postInvalidate();
                break;
            case -3:
                //执行删除操作
                if (editable == null || editable.length() <= 0) {
                    return;
                }
                if (start > 0) {
                    // 输入军队车牌的wj字符模式
                    boolean deleteWjPattern = start == 2 && wjInputMode;
                    // 特殊的那个符号也是双位
                    boolean deleteInsurancePattern = start == editable.length()
                            && editable.toString().contains(activity.getString(R.string.emergency));
                    if (deleteWjPattern || deleteInsurancePattern) {
                        // Two characters are removed at once in two cases: in wj mode with the
                        // cursor at 2, or with the cursor at the end when the text contains the
                        // emergency label anywhere. For example, with text of length 7 and the
                        // cursor at 7, positions 5 and 6 are deleted.
                        start -= 2;
                    } else {
                        start--;
                    }
                    // The end of the range is the selection read again from the EditText. Nothing
                    // has moved it since start was taken, so the range runs from start up to the
                    // old cursor.
                    editable.delete(start, editText.getSelectionStart());
                }
                // An empty text clears wj mode and returns to the province layout. In wj mode, a
                // length of 2 also returns to provinces but keeps wj mode on.
                if (editable.length() == 0 || wjInputMode && editable.length() == 2) {
                    // 输入wj字符模式下删除wj
                    // 全部删除后, 切换回省份简称键盘
                    if (editable.length() == 0) {
                        setWjInputMode(false);
                    }
                    showProvinceKeyboard(editable.toString(), plateColor);
                    return;
                }
                showLetterKeyboard(editable.toString(), plateColor);
                break;
            default:
                String input = Character.toString((char) primaryCode);
                editable.insert(start, input);
                if (StringUtils.isChineseString(input)) {
                    showLetterKeyboard(editable.toString(), plateColor);
                    break;
                }
                keyboardView.setPlateInput(editable.toString(), plateColor);
                // A key from the special layout is a one-off, and the letter layout comes back
                // after it. On the other layouts only a redraw is needed to show the new key
                // states.
                if (keyboardView.getKeyboard() == specialKeyboard) {
                    keyboardView.setKeyboard(letterKeyboard);
                } else {
                    keyboardView.postInvalidate();
                }
        }
    }

    private void showProvinceKeyboard(String param, int plateColor) {
        if (provinceKeyboard == null) {
            provinceKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.province_abbreviation);
        }
        keyboardView.setPlateInput(param, plateColor);
        keyboardView.setKeyboard(provinceKeyboard);
    }

    private void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
        if (editText instanceof PlateNumEditText) {
            ((PlateNumEditText) editText).setPlateColor(plateColor);
        }
    }

    private void showSpecialKeyboard(String param, int plateColor) {
        if (specialKeyboard == null) {
            specialKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.number_or_letters_with_special_keys);
        }
        keyboardView.setPlateInput(param, plateColor);
        // Pressing the special-keys switch again toggles back to the letter layout.
        if (keyboardView.getKeyboard() == specialKeyboard) {
            keyboardView.setKeyboard(letterKeyboard);
        } else {
            keyboardView.setKeyboard(specialKeyboard);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        keyboardView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示键盘
     *
     * @param isReset          是否重置为省份简称键盘
     * @param defaultPlateType 车牌颜色
     */
    public void showKeyboard(boolean isReset, int defaultPlateType) {
        // Reset sets the color and wj flag before showing the province layout with no input; the
        // EditText's text is not cleared here.
        if (isReset) {
            setPlateColor(defaultPlateType);
            setWjInputMode(false);
            showProvinceKeyboard(null, defaultPlateType);
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * 禁用掉系统输入法
     */
    public void disableSystemSoftInput() {
        // The window flag hides the system keyboard at window level; the EditText is then told not
        // to open it on focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        // The method name differs by API level, so it is looked up by reflection at runtime. Below
        // API 14 no name is chosen, and the input type is set to TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }
}
