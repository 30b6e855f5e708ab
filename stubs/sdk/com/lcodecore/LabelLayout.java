/*
 * Stand-in for lcodecore's LabelLayout (com.lcodecore.LabelLayout), which is not served. A row of
 * check boxes, one per label, the first checked to begin with; each check change is reported
 * with its label, and the clearing of the last checked one besides.
 */
package com.lcodecore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LabelLayout extends LinearLayout {

    public interface OnCheckChangedListener {
        void onCheckChanged(Label label, boolean isChecked);

        void onLabelsCleared();
    }

    private final List<Label> labels = new ArrayList<>();
    private OnCheckChangedListener listener;

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLabels(List<Label> list) {
        removeAllViews();
        labels.clear();
        labels.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            Label label = list.get(i);
            CheckBox box = new CheckBox(getContext());
            box.setText(label.getName());
            box.setChecked(i == 0);
            box.setOnCheckedChangeListener((button, isChecked) -> {
                if (listener != null) {
                    listener.onCheckChanged(label, isChecked);
                    if (getCheckedLabelsCount() == 0) {
                        listener.onLabelsCleared();
                    }
                }
            });
            addView(box);
        }
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    public int getCheckedLabelsCount() {
        return getCheckedLabelIds().size();
    }

    public List<String> getCheckedLabelIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (((CheckBox) getChildAt(i)).isChecked()) {
                ids.add(labels.get(i).getId());
            }
        }
        return ids;
    }
}
