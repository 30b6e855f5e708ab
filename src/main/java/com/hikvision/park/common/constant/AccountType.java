package com.hikvision.park.common.constant;

/**
 * What an SMS verification code is asked for.
 */
public class AccountType {

    /**
     * Sent as the SMS request's type; the login screen passes LOGIN.
     */
    public static final int REGISTER = 1;
    public static final int LOGIN = 2;
    public static final int RETRIEVE_PASSWORD = 3;
    public static final int SET_PASSWORD = 4;
}
