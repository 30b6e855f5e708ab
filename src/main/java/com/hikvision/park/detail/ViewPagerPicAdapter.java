/*
 * Shows a fixed list of image views, one per ViewPager page. Each page's key object is the view
 * itself, so the pager matches pages by identity.
 */
package com.hikvision.park.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 停车场图片，一页一张
 */
public class ViewPagerPicAdapter extends PagerAdapter {

    private final List<SimpleDraweeView> pictures;

    public ViewPagerPicAdapter(List<SimpleDraweeView> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as the key, so identity is the right test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView picture = pictures.get(position);
        // The same view object is reused whenever its page comes back, so it has to be detached
        // first, which destroyItem does.
        container.addView(picture);
        return picture;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaching here lets the view be added again when the pager recreates this page.
        container.removeView((View) object);
    }
}
