/*
 * Supplies one plate preview page for each entry of the list, which holds plate type codes. Each
 * page gets that type's background and text color. Its AutoScalingTextView is tagged with the page
 * position as an Integer so the fragment can find it with findViewWithTag.
 */
package com.hikvision.park.user.vehicle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.hikvision.cloudpark.R;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.util.PlateUtils;

import java.util.List;

/**
 * 说明 : PlateViewPagerAdapter
 */

public class PlateViewPagerAdapter extends PagerAdapter {

	private List<Integer> plateColors;

	public PlateViewPagerAdapter(List<Integer> plateColors) {
		this.plateColors = plateColors;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		if (object != null) {
			view.setTag(null);
		}
	}

	@Override
	public int getCount() {
		return plateColors.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager rebuild every page whenever notifyDataSetChanged is
		// called.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(container.getContext())
				.inflate(R.layout.plate_text_view, null);
		AutoScalingTextView autoScalingTextView = inflate.findViewById(R.id.plate_tv);

		int type = plateColors.get(position);
		inflate.setBackgroundResource(PlateUtils.getPlateBackground(type));
		autoScalingTextView.setTextColor(PlateUtils.getPlateTextColor(container.getResources(), type));
		// The fragment's findViewWithTag lookups match on this Integer tag.
		autoScalingTextView.setTag(position);

		container.addView(inflate);
		return inflate;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
