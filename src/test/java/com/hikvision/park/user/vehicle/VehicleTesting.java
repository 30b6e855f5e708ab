package com.hikvision.park.user.vehicle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.api.bean.model.CodeConfig;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.remote.ParkRequestManager;
import com.hikvision.park.common.util.AppPrefs;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.security.MessageDigest;

import org.robolectric.RuntimeEnvironment;

import park.backend.BackendRule;

/** Shared steps of the vehicle tests: a signed-in driver and the rows of a list. */
public final class VehicleTesting {

    private VehicleTesting() {
    }

    public static <T> T await(Single<T> single) {
        TestObserver<T> observer = single.test();
        BackendRule.await(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Logs the driver in through the login endpoints and keeps the token as the app does. */
    public static void login(String phone, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ParkRequestManager manager = ParkRequestManager.getInstance(app);
        AuthRequest challenge = new AuthRequest();
        challenge.setAccount(phone);
        CodeConfig config = await(manager.getChallengeCode(challenge));
        AuthRequest request = new AuthRequest();
        request.setAccount(phone);
        request.setPassword(sha256(sha256(password + config.getSalt()) + config.getLoginSalt()));
        request.setCodeKey(config.getCodeKey());
        AppPrefs.setToken(app, await(manager.login(request)).getToken());
    }

    /** The list's row at the position, once the list has laid it out. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
