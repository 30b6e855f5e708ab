/*
 * Static format checks for user-entered strings: email, password strength, phone length, tax
 * number and vehicle plate. Each returns a boolean from one regular expression or length test, and
 * main prints plate results for sample inputs.
 */
package com.hikvision.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InspectionUtils {

    public static boolean isEmailAddress(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isPasswordQualified(String password) {
        // The lookaheads demand an uppercase letter, a lowercase letter and a digit; the body
        // allows only 8 to 16 ASCII letters or digits, so "Abcdef12" passes and "Abcdef1!" fails.
        return password.matches("(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[a-zA-Z0-9]{8,16}");
    }

    public static boolean isPhoneNum(String phoneNum) {
        // Only the length is checked: any 11 characters count, digits or not.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
    }

    /**
     * 税号验证
     */
    public static boolean isTaxlegal(String taxlegal) {
        Pattern p = Pattern.compile("^[A-Z0-9]{15}|[A-Z0-9]{18}|[A-Z0-9]{20}$");
        Matcher m = p.matcher(taxlegal);
        // matches() needs the whole input to fit one alternative, so only 15, 18 or 20 uppercase
        // letters or digits pass.
        return m.matches();
    }
//正则表达式：验证车牌号

    @SuppressLint("DefaultLocale")
    public static boolean isVehiclePlateNum(String vehiclePlateNum) {
        Pattern p = Pattern.compile("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼A-Z]{1}[A-Z]{1}[警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{0,1}[A-Z0-9]{4,6}[A-Z0-9挂学警港澳使领应急]{1,2}$");
        // Input is uppercased first, so lowercase letters are accepted; "浙A12345" matches as
        // region character, "A", no optional character, "1234", then "5".
        Matcher m = p.matcher(vehiclePlateNum.toUpperCase());
        return m.matches();

    }

    ////////////////////测试代码\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    public static void main(String[] args) {
        System.out.print("WJ京3500B----------" + isVehiclePlateNum("WJ京3500B") + "\n");
        System.out.print("浙A2356警----------" + isVehiclePlateNum("浙A2356警") + "\n");
        System.out.print("VA00002----------" + isVehiclePlateNum("VA00002") + "\n");
        System.out.print("京A2356应急----------" + isVehiclePlateNum("京A2356应急") + "\n");
        System.out.print("粤ZF023港----------" + isVehiclePlateNum("粤ZF023港") + "\n");
        System.out.print("浙A12345----------" + isVehiclePlateNum("浙A12345") + "\n");
        System.out.print("浙AD35684----------" + isVehiclePlateNum("浙AD35684") + "\n");
        System.out.print("浙A3568学----------" + isVehiclePlateNum("浙A3568学") + "\n");
        System.out.print("浙A6666使----------" + isVehiclePlateNum("浙A6666使") + "\n");
        System.out.print("虚18----------" + isVehiclePlateNum("虚18") + "\n");
    }

}
