package com.hikvision.park.user.vehicle;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import park.backend.BackendRule;
import park.backend.LoggedIn;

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

    /** Logs the driver in on the login page. */
    public static void login(String phone, String password) {
        LoggedIn.as(phone, password);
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
