/*
 * Checks CommonAdapter with one header view in a RecyclerView. Rows are bound with their position
 * in the data, and item clicks report data positions rather than adapter positions that count the
 * header.
 */
package com.hikvision.park.common.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.adapter.base.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists with a header row: rows bind their own item, and clicks report positions in the data. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    /**
     * Any layout with a package_tv TextView can serve as the row; this one is taken from the app.
     */
    private static final int ROW = R.layout.dialog_choose_package_list_item_layout;

    private RecyclerView list;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // A plain activity hosts the list, which uses a vertical LinearLayoutManager.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the adapter under a header; returns the text of the last row. */
    private String show(CommonAdapter<String> adapter) {
        adapter.addHeaderView(new TextView(list.getContext()));
        adapter.setOnItemClickListener((a, view, position) -> clicks.add(position));
        list.setAdapter(adapter);
        // An exact 1080 by 1920 measure and layout creates the child views, which exist only after
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // There are three children: the header at index 0, then the two data rows.
        assertEquals(3, list.getChildCount());
        // Clicking the second row and then the first records data positions 1 and 0.
        list.getChildAt(2).performClick();
        list.getChildAt(1).performClick();
        return ((TextView) list.getChildAt(2).findViewById(R.id.package_tv)).getText().toString();
    }

    @Test
    public void commonAdapter() {
        assertEquals("1B", show(new CommonAdapter<String>(list.getContext(), ROW, Arrays.asList("A", "B")) {
            @Override
            protected void convertItem(ViewHolder holder, String item, int position) {
                // The position leaves out the header, so B at data position 1 becomes 1B.
                holder.setText(R.id.package_tv, position + item);
            }
        }));
        assertEquals(Arrays.asList(1, 0), clicks);
    }
}
