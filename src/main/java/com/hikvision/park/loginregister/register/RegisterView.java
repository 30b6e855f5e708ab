/*
 * View of registration: the login callbacks plus a warning for a password that fails the pattern.
 */
package com.hikvision.park.loginregister.register;

import com.hikvision.park.loginregister.login.LoginView;

public interface RegisterView extends LoginView {

    void showPasswordIllegal();
}
