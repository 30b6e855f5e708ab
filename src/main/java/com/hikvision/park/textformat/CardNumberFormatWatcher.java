/*
 * Reformats an EditText's text as it changes into space-separated groups of 3, 4 and 4 characters,
 * capped at 13 characters, and keeps the cursor after the same number of non-space characters.
 * Register it on the same EditText passed to the constructor; beforeTextChanged and onTextChanged
 * set shared fields that decide whether afterTextChanged rewrites the text.
 */
package com.hikvision.park.textformat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatWatcher implements TextWatcher {


    private EditText editText;

    public CardNumberFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    private int previousLength = 0;
    private boolean formatting = true;
    //记录之前文本，主要是为了防止循环调用
    private String formatted = "";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formatting is skipped when the length is unchanged or at most 3, since the first space
        // only goes after the third character.
        int curLength = s.length();
        //长度未变或不超过3个字符时不格式化
        formatting = !(curLength == previousLength || curLength <= 3);
    }

    @Override
    public void afterTextChanged(Editable s) {
        //判断是否需要格式化
        if (TextUtils.equals(s.toString(), formatted)) {
            // setText below re-enters this watcher with the formatted text, and this return ends
            // that nested pass.
            return;
        }
        if (formatting) {
            //计算格式化前的光标位置
            //暂时还没经过格式化的文本
            int cursorEndBef = editText.getSelectionEnd();
            String cursorStrBef = s.toString().substring(0, cursorEndBef);
            String cursorDigitsBef = cursorStrBef.replaceAll(" ", "");
            StringBuffer sbBe = new StringBuffer();
            for (int i = 0; i < cursorDigitsBef.length(); i++) {
                sbBe.append(cursorDigitsBef.charAt(i));
                if (i == 2 || i == 6) {
                    sbBe.append(" ");
                }
            }
            //格式化后的光标位置，两个光标位置有可能不同。
            //例如光标在文本末尾，格式化过程添加空格，导致光标位置后移，如果要移动的光标位置超过了文本长度，就会报错。
            int cursorEndAf = sbBe.toString().trim().length() - cursorStrBef.length();
            // For example, "12345678" becomes "123 4567 8"; index shifts each insertion by the
            // spaces already added.
            String tem = s.toString().replaceAll(" ", "");
            StringBuffer sb = new StringBuffer(tem);
            //添加字符
            int index = 1;
            for (int i = 0; i < tem.length(); i++) {
                if (i == 2 || i == 6) {
                    sb.insert(i + index, " ");
                    index++;
                }
            }
            formatted = sb.toString();

            // 13 characters is 3+1+4+1+4, so at most 11 digits survive.
            if (formatted.length() > 13) {
                formatted = formatted.substring(0, 13);
            }
            if (formatted.endsWith(" ")) {
                formatted = formatted.substring(0, formatted.length() - 1);
            }
            //显示格式化后的文本
            editText.setText(formatted);
            //重置光标位置=原文光标开始位置加上新添字符的长度
            cursorEndAf += cursorEndBef;
            // Example: typing 4 at the end of "123" gives cursorEndAf = 5 - 4 + 4 = 5, just past
            // "123 4"; the clamp matters when truncation shortens the text.
            if (cursorEndAf > formatted.length()) {
                cursorEndAf = formatted.length();
            } else if (cursorEndAf < 0) {
                cursorEndAf = 0;
            }
            //移动光标
            editText.setSelection(cursorEndAf);
        }
        formatting = false;
    }
}
