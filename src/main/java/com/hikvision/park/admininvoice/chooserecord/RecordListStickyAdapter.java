/*
 * Binds parking fee records and bag records to two row layouts, and supplies month headers for a
 * sticky header decoration. The row type comes from the record's class, BillItem or BagBillItem,
 * and the same check picks the bind method and the header text. Each row takes its colors and
 * checkbox drawable from the record's enable and choose flags, which the presenter sets. Taps are
 * reported through OnRecordClickListener with the row's current position.
 */
package com.hikvision.park.admininvoice.chooserecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.BagBillItem;
import com.hikvision.park.common.api.bean.BillInfo;
import com.hikvision.park.common.api.bean.BillItem;

import java.util.List;

public class RecordListStickyAdapter extends RecyclerView.Adapter<ViewHolder>
        implements StickyHeaderAdapter<ViewHolder> {

    /**
     * Kept as passed rather than copied, so changes to this list or to the records' flags appear
     * after notifyDataSetChanged.
     */
    private List<BillInfo> records;
    private Context context;
    private OnRecordClickListener itemClickListener;

    public RecordListStickyAdapter(List<BillInfo> records, Context context) {
        this.records = records;
        this.context = context;
    }

    private void bindBagRecord(ViewHolder holder, BagBillItem bagInfo) {
        // Enabled rows use the normal text colors, and disabled rows use a dimmed set for the
        // title, the body fields and the package hint alike.
        if (bagInfo.isEnable()) {
            int color = context.getResources().getColor(R.color.invoice_bill_text_color);
            holder.setTextColor(R.id.bag_pay_time_tv, context.getResources().getColor(R.color.shallow_black));
            holder.setTextColor(R.id.plate_no_tv, color);
            holder.setTextColor(R.id.parking_name_tv, color);
            holder.setTextColor(R.id.bag_start_end_time_tv, color);
            holder.setTextColor(R.id.invoice_amount_tv, color);
            holder.setTextColor(R.id.invoice_bag_hint_tv, context.getResources().getColor(R.color.invoice_bag_hint_color));
        } else {
            int color = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            holder.setTextColor(R.id.bag_pay_time_tv, context.getResources().getColor(R.color.invoice_unenable_title_color));
            holder.setTextColor(R.id.plate_no_tv, color);
            holder.setTextColor(R.id.parking_name_tv, color);
            holder.setTextColor(R.id.bag_start_end_time_tv, color);
            holder.setTextColor(R.id.invoice_amount_tv, color);
            holder.setTextColor(R.id.invoice_bag_hint_tv, context.getResources().getColor(R.color.invoice_unenable_bag_hint_color));
        }
        // Checkbox drawable: the selected box when the record is chosen, otherwise a usable or an
        // unusable empty box depending on the enable flag.
        holder.setBackgroundRes(R.id.select_cb, bagInfo.isChoose() ? R.drawable.chk_selected
                : bagInfo.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable);
        holder.setText(R.id.bag_pay_time_tv, bagInfo.getPayTime());
        holder.setText(R.id.plate_no_tv, bagInfo.getFormatPlateNos());
        holder.setText(R.id.parking_name_tv, bagInfo.getParkName());
        holder.setText(R.id.bag_start_end_time_tv, bagInfo.getValidTime());
        // Amounts are held in fen and shown in yuan through the currency sign format.
        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format, AmountUtils.fen2yuan
                (bagInfo.getInvoiceAmount().longValue())));
        // The package hint shows only when the bag state is 1; a null state hides it instead of
        // failing on unboxing.
        holder.setVisible(R.id.invoice_bag_hint_tv, bagInfo.getBagState() != null && bagInfo.getBagState() == 1);
    }

    private void bindBillRecord(ViewHolder holder, BillItem record) {
        // textColor first holds a color resource id for the pay time title, and is then reused for
        // the resolved color value applied to the other fields.
        int textColor;
        if (record.isEnable()) {
            textColor = R.color.shallow_black;
            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(textColor));
            textColor = context.getResources().getColor(R.color.invoice_bill_text_color);
        } else {
            textColor = R.color.invoice_unenable_title_color;
            holder.setTextColor(R.id.pay_time_tv, context.getResources().getColor(textColor));
            textColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
        }
        holder.setTextColor(R.id.plate_no_tv, textColor);
        holder.setTextColor(R.id.parking_name_tv, textColor);
        holder.setTextColor(R.id.invoice_amount_tv, textColor);
        holder.setBackgroundRes(R.id.select_cb, record.isChoose() ? R.drawable.chk_selected
                : record.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable);
        holder.setText(R.id.pay_time_tv, record.getPayTime());
        holder.setText(R.id.plate_no_tv, record.getFormatPlateNo());
        holder.setText(R.id.parking_name_tv, record.getParkName());
        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format, AmountUtils.fen2yuan
                (record.getInvoiceAmount().longValue())));
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        final BillInfo record = records.get(position);
        // Headers get their text only for the two known record classes.
        if (record instanceof BillItem || record instanceof BagBillItem) {
            holder.setText(R.id.head_year_month_tv, record.getBargainMonth());
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (itemClickListener != null) {
            // Reads the holder's layout position at click time instead of capturing position, so a
            // recycled or moved holder reports the row it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onRecordClick(records.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
        }
        BillInfo record = records.get(position);
        if (record instanceof BillItem) {
            bindBillRecord(holder, (BillItem) record);
        } else if (record instanceof BagBillItem) {
            bindBagRecord(holder, (BagBillItem) record);
        }

    }

    @Override
    public long getHeaderId(int position) {
        BillInfo recordItem = records.get(position);
        int headerId;
        if (recordItem instanceof BillItem || recordItem instanceof BagBillItem) {
            // The header id is the digits of the month label parsed as an int, so rows with the
            // same month label share one header; all other records fall under id 0.
            headerId = Integer.valueOf(StringUtils.getDigitsFromText(recordItem.getBargainMonth()));
        } else {
            headerId = 0;
        }
        return headerId;
    }

    @Override
    public int getItemCount() {
        if (records != null) {
            return records.size();
        }
        return 0;
    }

    /**
     * Type 0 has no layout in onCreateViewHolder, so every record must be a BillItem or BagBillItem.
     */
    @Override
    public int getItemViewType(int position) {
        BillInfo info = records.get(position);
        if (info instanceof BillItem) {
            return 1;
        }
        if (info instanceof BagBillItem) {
            return 2;
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // One header layout serves every group, and onBindHeaderViewHolder fills in the month.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bill_record_for_invoice_list_header, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 maps to the parking fee layout and type 2 to the bag layout, matching
        // getItemViewType.
        int layoutId = 0;
        switch (viewType) {
            case 1: {
                layoutId = R.layout.invoice_bill_order_list_item_layout;
                break;
            }
            case 2: {
                layoutId = R.layout.invoice_bag_order_list_item_layout;
                break;
            }
            default:
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    /**
     * Implemented by the fragment, which passes only the position on to the presenter.
     */
    public interface OnRecordClickListener {
        void onRecordClick(BillInfo record, int position);
    }
}
