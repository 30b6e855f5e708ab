/*
 * Builds the map marker for one park from its kind, state and display flags. A drawable is picked
 * from 24 combinations: roadside (type 1) or parking lot, then offline, short or plentiful, then
 * with or without fee, then selected or not. A layout is picked by kind and by selected or
 * nearest, and it is inflated only when the marker shows text or a nearest popup.
 */
package com.hikvision.park.main.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.third.map.bean.MapItemHolder;

public class MarkerFactory {

    /**
     * spaceNum is unboxed whenever isOnline is true, so it must be non-null then; it is not read
     * for offline parks.
     */
    public static MapItemHolder createMarker(Context context, boolean isShort,
                                             boolean isOnline, Integer spaceNum,
                                             boolean isSelected,
                                             int type, boolean isShowFee, boolean isNearest) {
        // id is the marker drawable and layoutId the layout; every branch below assigns both.
        int id;
        int layoutId;

        // type 1 is roadside parking, everything else a parking lot
        if (type == 1) {
            // Offline is checked before short, so an offline park gets the offline icon whatever
            // isShort says.
            if (!isOnline) {
                if (isShowFee) {
                    if(isSelected){
                        id = R.drawable.ic_marker_roadside_parking_offline_sel_charge;
                    }else{
                        id = R.drawable.ic_marker_roadside_parking_offline_charge;
                    }
                } else {
                    if(isSelected){
                        id = R.drawable.ic_marker_roadside_parking_offline_sel;
                    }else{
                        id = R.drawable.ic_marker_roadside_parking_offline;
                    }
                }
            } else if (isShort) {
                if (isShowFee) {
                    if(isSelected){
                        id = R.drawable.ic_marker_roadside_parking_short_sel_charge;
                    }else{
                        id = R.drawable.ic_marker_roadside_parking_short_charge;
                    }
                } else {
                    if(isSelected) {
                        id = R.drawable.ic_marker_roadside_parking_short_sel;
                    }else{
                        id = R.drawable.ic_marker_roadside_parking_short;
                    }
                }
            } else {
                // Neither offline nor short: the plentiful icon.
                if (isShowFee) {
                    if(isSelected){
                        id = R.drawable.ic_marker_roadside_parking_enough_sel_charge;
                    }else{
                        id = R.drawable.ic_marker_roadside_parking_enough_charge;
                    }
                } else {
                    if(isSelected){
                        id = R.drawable.ic_marker_roadside_parking_enough_sel;
                    }else {
                        id = R.drawable.ic_marker_roadside_parking_enough;
                    }
                }
            }
        } else {
            // Parking lots follow the same offline, short, plentiful order as roadside parking,
            // with their own drawables.
            if (!isOnline) {
                if (isShowFee) {
                    if(isSelected){
                        id = R.drawable.ic_marker_parking_lot_offline_sel_charge;
                    }else{
                        id = R.drawable.ic_marker_parking_lot_offline_charge;
                    }
                } else {
                    if(isSelected){
                        id = R.drawable.ic_marker_parking_lot_offline_sel;
                    }else{
                        id = R.drawable.ic_marker_parking_lot_offline;
                    }
                }
            } else if (isShort) {
                if (isShowFee) {
                    if(isSelected){
                        id = R.drawable.ic_marker_parking_lot_short_sel_charge;
                    }else {
                        id = R.drawable.ic_marker_parking_lot_short_charge;
                    }

                } else {
                    if(isSelected){
                        id = R.drawable.ic_marker_parking_lot_short_sel;
                    }else {
                        id = R.drawable.ic_marker_parking_lot_short;
                    }
                }
            } else {
                if (isShowFee) {
                    if(isSelected){
                        id = R.drawable.ic_marker_parking_lot_enough_sel_charge;
                    }else{
                        id = R.drawable.ic_marker_parking_lot_enough_charge;
                    }

                } else {
                    if(isSelected){
                        id = R.drawable.ic_marker_parking_lot_enough_sel;
                    }else{
                        id = R.drawable.ic_marker_parking_lot_enough;
                    }
                }
            }
        }

        // Selected wins over nearest, so a selected nearest park gets the selected layout.
        if (type == 1) {
            if (isSelected) {
                layoutId = R.layout.marker_roadside_selected;
            } else if (isNearest) {
                layoutId = R.layout.marker_roadside_with_nearest_popwin;
            } else {
                layoutId = R.layout.marker_roadside_normal;
            }
        } else {
            if (isSelected) {
                layoutId = R.layout.marker_parking_lot_selected;
            } else if (isNearest) {
                layoutId = R.layout.marker_parking_lot_with_nearest_popwin;
            } else {
                layoutId = R.layout.marker_parking_lot_normal;
            }
        }

        MapItemHolder markerBitmap;

        // An offline park that is not the nearest has no text, so only its drawable is wrapped.
        // Every other case inflates the layout, sets the drawable as the background of the
        // parking_marker text view and wraps that view.
        if (!isOnline && !isNearest) {
            markerBitmap = new MapItemHolder(id);
        } else {
            // Inflated without a parent, since the view is only wrapped in a marker holder.
            final View view = LayoutInflater.from(context).inflate(layoutId, null);
            TextView marker = (TextView) view.findViewById(R.id.parking_marker);
            marker.setBackgroundResource(id);
            // Only online parks show a count; an offline nearest park keeps the popup layout with
            // no text.
            if (isOnline) {
                String leftSpaceNum =
                        spaceNum.intValue() > 99 ? "99+" : String.valueOf(spaceNum);
                marker.setText(leftSpaceNum);
            }
            markerBitmap = new MapItemHolder(view);
        }

        return markerBitmap;
    }
}
