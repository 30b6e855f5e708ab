/*
 * Pins down the validators in InspectionUtils with example inputs, one test per kind of form
 * field, so a change to any rule shows up as a failing case.
 */
package com.hikvision.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input checks that the phone, plate and e-mail forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class InspectionUtilsTest {

    @Test
    public void phoneNeedsElevenCharacters() {
        assertTrue(InspectionUtils.isPhoneNum("13800000000"));
        // Eleven characters pass and ten fail; null gives false rather than an exception.
        assertFalse(InspectionUtils.isPhoneNum("1380000000"));
        assertFalse(InspectionUtils.isPhoneNum(null));
    }

    @Test
    public void platesOfEachKindAreRecognised() {
        // The accepted shapes include seven- and eight-character plates, a lowercase letter with a
        // trailing character, and a two-letter prefix before the province character; a
        // three-character input fails.
        assertTrue(InspectionUtils.isVehiclePlateNum("浙A12345"));
        assertTrue(InspectionUtils.isVehiclePlateNum("浙AD35684"));
        assertTrue(InspectionUtils.isVehiclePlateNum("浙a3568学"));
        assertTrue(InspectionUtils.isVehiclePlateNum("WJ京3500B"));
        assertFalse(InspectionUtils.isVehiclePlateNum("虚18"));
    }

    @Test
    public void emailMustMatchAsAWhole() {
        assertTrue(InspectionUtils.isEmailAddress("driver.one@example.com"));
        // A partial match fails: nothing after the at sign, or text and a space before the
        // address; the empty string fails too.
        assertFalse(InspectionUtils.isEmailAddress("driver@"));
        assertFalse(InspectionUtils.isEmailAddress("mail driver@example.com"));
        assertFalse(InspectionUtils.isEmailAddress(""));
    }

    @Test
    public void passwordNeedsMixedCaseAndDigits() {
        assertTrue(InspectionUtils.isPasswordQualified("Abc12345"));
        // Eight characters that mix upper case, lower case and digits pass; no capital, seven
        // characters, a symbol or seventeen characters each fail.
        assertFalse(InspectionUtils.isPasswordQualified("abc12345"));
        assertFalse(InspectionUtils.isPasswordQualified("Abc1234"));
        assertFalse(InspectionUtils.isPasswordQualified("Abc12345!"));
        assertFalse(InspectionUtils.isPasswordQualified("Abcdefghij123456X"));
    }
}
