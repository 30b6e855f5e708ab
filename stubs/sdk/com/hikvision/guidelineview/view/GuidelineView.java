/*
 * Stand-in for the maker's coach-mark view (com.hikvision.guidelineview.view.GuidelineView), which
 * is not in the tree (only its shapes are). Shown over the activity, it dims the screen and shows
 * each guideline's layout at its target, moved by its offset, one after another: a tap moves on,
 * and after the last one it removes itself.
 */
package com.hikvision.guidelineview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import guide.view.core.model.Guideline;

public class GuidelineView extends FrameLayout {

    public interface GuideListener {
        void onGuideChanged(int index, Guideline current);

        void onStart();

        void onFinish();
    }

    private final List<Guideline> guidelines = new ArrayList<>();
    private GuideListener listener;
    private int index = -1;

    private GuidelineView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        setClickable(true);
        setOnClickListener(v -> showGuideline(index + 1));
    }

    public static GuidelineView create(Context context) {
        return new GuidelineView(context);
    }

    public void addGuideline(Guideline guideline) {
        guidelines.add(guideline);
    }

    public void setGuideListener(GuideListener listener) {
        this.listener = listener;
    }

    public void show(FragmentActivity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onStart();
        }
        showGuideline(0);
    }

    private void showGuideline(int next) {
        removeAllViews();
        if (next >= guidelines.size()) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        index = next;
        Guideline guideline = guidelines.get(next);
        View content = LayoutInflater.from(getContext()).inflate(guideline.layoutId, this, false);
        int[] location = new int[2];
        guideline.target.getLocationInWindow(location);
        content.setTranslationY(location[1] + guideline.offsetY);
        addView(content);
        if (listener != null) {
            listener.onGuideChanged(next, guideline);
        }
    }
}
