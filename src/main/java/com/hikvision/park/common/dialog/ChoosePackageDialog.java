/*
 * Lets the user pick a package from a list passed as arguments, in a full-window dialog that
 * slides up from the bottom. Only busiType 3 gets a title and item text, built from TimeRangeInfo
 * durations and prices. The row at selectedPos shows a check mark and is scrolled into view when
 * the list is set up. Tapping a row sends the package and its position to the listener and
 * dismisses.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.PackageInfo;
import com.hikvision.park.common.api.bean.TimeRangeInfo;

import java.util.ArrayList;
import java.util.List;

public class ChoosePackageDialog extends BaseDialogFragment {

    private List<PackageInfo> packages;
    /**
     * Index of the row that shows the check mark; it defaults to 0 and does not change on click
     * because a click closes the dialog.
     */
    private int selectedPos;
    private CommonAdapter<PackageInfo> adapter;
    /**
     * Defaults to -1 when absent. Only 3 is handled; other values leave the title unchanged and
     * item text empty.
     */
    private int busiType;

    public ChoosePackageDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    private TranslateAnimation slideAnimation;
    private PackageSelectListener listener;

    private void initAnimation() {
        // Moves from one full own height below to its resting place over 500 ms, which gives the
        // slide-up effect.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(500);
    }

    private String getPackageText(PackageInfo data) {
        switch (busiType) {
            case 3:
                // For busiType 3 every list element must be a TimeRangeInfo, or this cast throws
                // ClassCastException.
                return formatPackageText((TimeRangeInfo) data);
            default:
                return "";
        }
    }

    private void setupPackageList(RecyclerView rv, final List<PackageInfo> packageList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(getActivity(), 0, 0, 0);
        rv.addItemDecoration(divider);
        adapter = new CommonAdapter<PackageInfo>(getActivity(), R.layout.dialog_choose_package_list_item_layout, packageList) {
            @Override
            protected void convertItem(ViewHolder holder, PackageInfo packageInfo, int positionInAdapter) {
                holder.setVisible(R.id.check_img, positionInAdapter == selectedPos);
                TextView packageTv = holder.getView(R.id.package_tv);
                packageTv.setText(getPackageText(packageInfo));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap neither reports nor dismisses.
                if (listener != null) {
                    listener.onPackageSelected(packageList.get(position), position);
                    dismiss();
                }
            }
        });
        rv.setAdapter(adapter);
        // Runs right after setAdapter, before any layout. With no visible children both visible
        // positions are NO_POSITION (-1), so the direct scrollToPosition branch is taken.
        scrollToSelected(layoutManager, rv, selectedPos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 通过时间范围计价信息得到按时的包期信息。
     *
     * @param data 收费标准
     */
    private String formatPackageText(TimeRangeInfo data) {
        // Price is in fen. Package type 1 counts months and 2 counts years. Example: type 1,
        // duration 3 gives the month text for 3, three spaces, then the yuan amount. Other types
        // give an empty duration and log an error.
        int duration = data.getDuration();
        int price = data.getPrice();
        String timeCount;
        switch (data.getPackageType()) {
            case 1:
                timeCount = getString(R.string.month_count_format, duration);
                break;
            case 2:
                timeCount = getString(R.string.year_count_format, duration);
                break;
            default:
                timeCount = "";
                PLog.e("后台返回包期类型数据异常");
        }
        return timeCount + "   " + getString(R.string.yuan, AmountUtils.fen2yuan((long) price));
    }

    public void scrollToSelected(LinearLayoutManager layoutManager, RecyclerView rv, int position) {
        int itemPosition = position;
        // 第一个可见位置
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        // A target equal to the first visible position also counts as not shown, since that row
        // may be only partly visible. Otherwise the child index is the offset from the first
        // visible row. Example: first 2, target 4 scrolls by the top of child 2 so it reaches the
        // list top.
        if (itemPosition <= firstItemPosition || itemPosition > lastItemPosition) {
            // 未显示该item 直接滚动到该位置
            rv.scrollToPosition(position);
        } else {
            int top = rv.getChildAt(itemPosition - firstItemPosition).getTop();
            // 滚动到对应的距离
            rv.scrollBy(0, top);
        }
    }

    public void setListener(PackageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            // The caller must pass arguments containing the list; "busi_type" and "select_pos"
            // fall back to -1 and 0.
            throw new RuntimeException("Bundle is null");
        }
        // The stored Serializable must be an ArrayList of PackageInfo.
        packages = (ArrayList<PackageInfo>) args.getSerializable("package_list");
        busiType = args.getInt("busi_type", -1);
        selectedPos = args.getInt("select_pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_choose_package, container, false);
        TextView titleTv = view.findViewById(R.id.title_tv);
        if (busiType == 3) {
            titleTv.setText(R.string.bag_package);
        }

        TextView cancelBtn = view.findViewById(R.id.cancel_tv_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initAnimation();
        LinearLayout rootLayout = view.findViewById(R.id.root_layout);
        // The animation starts on the root layout as it becomes visible, so the panel slides in
        // when the dialog opens.
        rootLayout.startAnimation(slideAnimation);
        rootLayout.setVisibility(View.VISIBLE);
        RecyclerView rv = view.findViewById(R.id.package_rv);
        setupPackageList(rv, packages);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface PackageSelectListener {
        void onPackageSelected(PackageInfo packageInfo, int position);
    }
}
