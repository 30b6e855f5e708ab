/*
 * Backend replacement (see Backend): accounts and sessions — registration, SMS codes (the SMS
 * gateway is a plain stand-in that writes each code to the backend's log), password challenges,
 * logins, token refresh, logout, and password and phone changes.
 */
package park.backend;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(Backend b) {
        b.open("POST", "driver/v2/api/isPhoneRegistered", c ->
                Collections.singletonMap("isRegistered", c.store.driverByPhone(c.required("phone")) != null ? 1 : 0));
        b.open("POST", "driver/v2/api/sendVerifyCode", AccountApi::sendVerifyCode);
        b.open("POST", "auth/v2/api/getChallengeCode", AccountApi::challenge);
        b.open("POST", "driver/v2/api/register", AccountApi::registerDriver);
        b.open("POST", "auth/v2/api/driver/login", AccountApi::login);
        b.open("POST", "auth/v2/api/driver/loginByVerifyCode", c -> {
            String phone = c.required("phone");
            checkSmsCode(c, phone);
            Store.Driver d = c.store.driverByPhone(phone);
            if (d == null) {
                throw new ApiError(1003, "该手机号未注册");
            }
            return loginInfo(c, d, true);
        });
        b.open("POST", "auth/v2/api/refreshToken", c -> {
            String refreshToken = c.required("refreshToken");
            for (Map.Entry<String, Store.Session> e : c.store.sessions.entrySet()) {
                Store.Session s = e.getValue();
                if (s.refreshToken.equals(refreshToken) && c.store.driver(s.driverId) != null) {
                    c.store.sessions.remove(e.getKey());
                    String[] pair = c.store.openSession(c.store.driver(s.driverId));
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("token", pair[0]);
                    info.put("refreshToken", pair[1]);
                    return info;
                }
            }
            throw new ApiError(215, "登录已失效，请重新登录");
        });
        b.on("GET", "auth/v2/api/driver/loginInfo", c -> loginInfo(c, c.driver(), false));
        b.on("GET", "auth/v2/api/driver/logout", c -> {
            c.store.closeSessions(c.driver().id);
            return null;
        });
        b.open("PUT", "driver/v2/api/resetPassword", c -> {
            String phone = c.required("phone");
            Store.Driver d = c.store.driverByPhone(phone);
            if (d == null) {
                throw new ApiError(1003, "该手机号未注册");
            }
            checkSmsCode(c, phone);
            setPassword(c, d);
            return null;
        });
        b.on("PUT", "driver/v2/api/password", c -> {
            checkSmsCode(c, c.driver().phone);
            setPassword(c, c.driver());
            return null;
        });
        b.on("PUT", "driver/v2/api/phone", c -> {
            String phone = c.required("phone");
            Store.Driver other = c.store.driverByPhone(phone);
            if (other != null && other != c.driver()) {
                throw new ApiError(1004, "该手机号已被使用");
            }
            checkSmsCode(c, phone);
            c.driver().phone = phone;
            return null;
        });
    }

    private static Object sendVerifyCode(Call c) {
        String phone = c.required("phone");
        if (!Crypto.md5Hex(phone + c.required("randomNum")).equals(c.str("sign"))) {
            throw new ApiError(1005, "请求签名错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.store.smsCodes.put(phone, code);
        c.backend.log("SMS to " + phone + ": verification code " + code);
        return null;
    }

    /** Checks and uses up the SMS code sent to the phone. */
    private static void checkSmsCode(Call c, String phone) {
        String sent = c.store.smsCodes.get(phone);
        if (sent == null || !sent.equals(c.str("verifyCode"))) {
            throw new ApiError(1006, "验证码错误");
        }
        c.store.smsCodes.remove(phone);
    }

    /** The account's salt, or a new one for a phone not yet registered, with a one-time login salt. */
    private static Object challenge(Call c) {
        String account = c.required("account");
        Store.Driver d = c.store.driverByPhone(account);
        String salt = d != null ? d.salt : randomHex();
        String loginSalt = randomHex();
        String codeKey = UUID.randomUUID().toString();
        c.store.challenges.put(codeKey, new String[]{account, salt, loginSalt});
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("salt", salt);
        config.put("loginSalt", loginSalt);
        config.put("codeKey", codeKey);
        return config;
    }

    private static Object registerDriver(Call c) {
        String phone = c.required("phone");
        if (c.store.driverByPhone(phone) != null) {
            throw new ApiError(1001, "该手机号已注册");
        }
        checkSmsCode(c, phone);
        Store.Driver d = new Store.Driver();
        d.id = c.store.nextId();
        d.phone = phone;
        setPassword(c, d);
        c.store.drivers.add(d);
        return null;
    }

    /** Stores the password the app sent: AES of SHA-256(password + salt), with that salt. */
    private static void setPassword(Call c, Store.Driver d) {
        String[] challenge = c.store.challenges.remove(c.required("codeKey"));
        String salt = c.required("salt");
        if (challenge == null || !challenge[1].equals(salt)) {
            throw new ApiError(1007, "请求已失效，请重试");
        }
        d.salt = salt;
        d.passwordHash = Crypto.aesDecrypt(c.required("password"));
    }

    /** The password is SHA-256(SHA-256(password + salt) + loginSalt), for a challenge used once. */
    private static Object login(Call c) {
        String account = c.required("account");
        String[] challenge = c.store.challenges.remove(c.required("codeKey"));
        if (challenge == null || !challenge[0].equals(account)) {
            throw new ApiError(1007, "请求已失效，请重试");
        }
        Store.Driver d = c.store.driverByPhone(account);
        if (d == null || !Crypto.sha256Hex(d.passwordHash + challenge[2]).equals(c.str("password"))) {
            throw new ApiError(1008, "账号或密码错误");
        }
        return loginInfo(c, d, true);
    }

    private static Object loginInfo(Call c, Store.Driver d, boolean newSession) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("driverId", d.id);
        info.put("phone", d.phone);
        info.put("nickName", d.nickName);
        info.put("avatarUrl", d.avatarUrl);
        if (newSession) {
            d.loginCount++;
            String[] pair = c.store.openSession(d);
            info.put("token", pair[0]);
            info.put("refreshToken", pair[1]);
            info.put("isFirstLogin", d.loginCount == 1 ? 1 : 0);
        }
        return info;
    }

    private static String randomHex() {
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
