/*
 * Supplies plate strings to a grid and draws each one as a PlateNumTextView with a fixed
 * background and text colour. Cells whose text is empty are disabled. When dataType is 1, the
 * constructor pads the list with blank entries so the last row is full.
 */
package com.hikvision.park.bag;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.BaseListAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.widget.PlateNumTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌显示 GridView 适配器
 *
 */
public class PlateNumGridAdapter extends BaseListAdapter<String> {

    private final int backgroundRes;
    private final int textColor;

    public PlateNumGridAdapter(Context context, List<String> data,
                               int itemLayoutId, int dataType, int numColumn,
                               int res, @ColorInt int textColor) {
        super(context, padToRowSize(data, numColumn, dataType), itemLayoutId);
        this.backgroundRes = res;
        this.textColor = textColor;
    }

    /**
     * 当最后一行数据不够的时候，在最后一行的数据前添加空数据
     *
     * @param data
     * @param rowSize
     * @return 将要填充空数据的新的List
     */
    private static List<String> padToRowSize(List<String> data, int rowSize, int dataType) {
        if (!data.isEmpty() && dataType == 1) {
            // blanks is the number of cells the last row is missing; for example, 5 items in rows
            // of 4 gives 3, while 8 items gives 4, equal to rowSize, which means the row is
            // already full.
            int blanks = rowSize - (data.size() % rowSize);
            if (blanks != rowSize) {
                // A copy is padded, so the caller's list is left unchanged.
                List<String> realData = new ArrayList<>(data);
                for (int i = 0; i < blanks; i++) {
                    // Blanks go in before the last row's existing items and push them to the
                    // right; for example, A–E with rowSize 4 becomes A, B, C, D, "", "", "", E.
                    realData.add(realData.size() - (rowSize - blanks), "");
                }
                return realData;
            }
        }

        return data;
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        PlateNumTextView plateNumTextView = (PlateNumTextView) holder.getView(R.id.plate_no_tv);
        plateNumTextView.setText(item);
        plateNumTextView.setTextColor(textColor);
        plateNumTextView.setBackgroundResource(backgroundRes);
        // Blank padding cells are disabled.
        plateNumTextView.setEnabled(!TextUtils.isEmpty(item));
    }
}
