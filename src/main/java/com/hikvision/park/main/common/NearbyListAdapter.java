/*
 * Binds each nearby park to a list row: name, address, distance formatted by DistanceConverter,
 * and the free-space count, colored as short when the park flags it.
 */
package com.hikvision.park.main.common;

import android.content.Context;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.ParkInfo;

import java.util.List;

/**
 * 附近停车场列表：名称、地址、距离和空车位数
 */
public class NearbyListAdapter extends CommonAdapter<ParkInfo> {

    public NearbyListAdapter(Context context, List<ParkInfo> parks) {
        super(context, R.layout.nearby_list_item_layout, parks);
    }

    @Override
    protected void convertItem(ViewHolder holder, ParkInfo park, int position) {
        holder.setText(R.id.parking_name_tv, park.getParkName());
        holder.setText(R.id.parking_addr_tv, park.getParkAddr());
        holder.setText(R.id.distance_tv, DistanceConverter.m2km(context.getResources(), park.getDistance()));
        // An offline park's count is not live, so it is shown as unknown.
        boolean known = park.getIsOnline() == 1 && park.getLeftParkSpaceNum() != null;
        // An online park with a non-null count shows that count through the format string; an
        // offline park or a null count shows the unknown text.
        holder.setText(R.id.left_space_num_tv, known
                ? context.getString(R.string.left_parking_space_format, park.getLeftParkSpaceNum())
                : context.getString(R.string.left_parking_space_unknown));
        // The short color is used only when the count is known and isShort is 1; every other case
        // uses the normal number color.
        holder.setTextColor(R.id.left_space_num_tv, context.getResources().getColor(
                known && park.getIsShort() == 1
                        ? R.color.parking_space_short_color : R.color.parking_detail_num_color));
    }
}
