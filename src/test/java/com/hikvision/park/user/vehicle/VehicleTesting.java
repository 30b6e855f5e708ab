package com.hikvision.park.user.vehicle;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.main.MainScreen;

/** Shared steps of the vehicle tests: the rows of a list. */
public final class VehicleTesting {

    private VehicleTesting() {
    }

    /** The list's row at the position, once the list has laid it out. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = MainScreen.layOut(activity.findViewById(listId));
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so such
        // a position fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
