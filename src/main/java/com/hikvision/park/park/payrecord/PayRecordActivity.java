/*
 * Takes a parking record from the "bundle" extra and asks the presenter for that bill's payments
 * and refunds. Each row shows the pay type, amount, time and trade number. Discount and refund
 * details appear only when their amounts are positive. An empty result shows a dedicated empty
 * view.
 */
package com.hikvision.park.park.payrecord;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.api.bean.PayRefundInfo;
import com.hikvision.park.common.base.BaseMvpActivity;

import java.util.List;

/**
 * 缴费记录：账单详情中点击实付金额进入，列出该账单的每笔支付及退款
 */
public class PayRecordActivity extends BaseMvpActivity<PayRecordPresenter> implements PayRecordView {

    /**
     * 账单详情传入的停车记录（bundle 中的 pay_records）
     */
    private ParkRecordInfo recordInfo;

    private RecyclerView recyclerView;

    @Override
    protected void initView() {
        // Fails fast when opened without the record, because loadData needs its unique id, park id
        // and plate number.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null || bundle.getSerializable("pay_records") == null) {
            throw new RuntimeException("Park record is null");
        }
        recordInfo = (ParkRecordInfo) bundle.getSerializable("pay_records");
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_record);
        setToolbarTitle(getString(R.string.pay_records));
        recyclerView = findViewById(R.id.pay_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public PayRecordPresenter createPresenter() {
        return new PayRecordPresenter();
    }

    @Override
    protected boolean loadData() {
        // The bill is identified by its unique id, park id and plate number together.
        presenter.loadPayRecords(recordInfo.getUniqueId(), recordInfo.getParkId(),
                recordInfo.getPlateNo());
        return false;
    }

    @Override
    public void showPayRecords(List<PayRefundInfo> records) {
        // A new adapter is built each time records arrive, replacing any earlier one on the list.
        CommonAdapter<PayRefundInfo> adapter = new CommonAdapter<PayRefundInfo>(this,
                R.layout.pay_record_list_item_layout, records) {
            @Override
            protected void convertItem(ViewHolder holder, PayRefundInfo item, int position) {
                holder.setText(R.id.pay_type_tv, item.getPayTypeText());
                // The amount goes through AmountUtils.fen2yuan before it is put into the
                // currency-sign format.
                holder.setText(R.id.pay_money_tv, getString(R.string.rmb_sign_format,
                        AmountUtils.fen2yuan(item.getPayMoney())));
                holder.setText(R.id.pay_time_tv, item.getPayTime());
                holder.setText(R.id.trade_no_tv, getString(R.string.trade_no_format,
                        item.getTradeNo()));
                // 优惠与退款只在有金额时显示
                boolean discounted = item.getDiscount() != null && item.getDiscount() > 0;
                // Visibility is set on every bind, because recycled rows would otherwise keep the
                // state of an earlier item; a null or zero discount hides the view.
                holder.setVisible(R.id.discount_tv, discounted);
                if (discounted) {
                    holder.setText(R.id.discount_tv, getString(R.string.pay_discount_format,
                            AmountUtils.fen2yuan(item.getDiscount())));
                }
                boolean refunded = item.getRefundMoney() != null && item.getRefundMoney() > 0;
                // The refund block follows the same rule: it is shown only for a refund amount
                // above zero, and it is reset on every bind.
                holder.setVisible(R.id.refund_layout, refunded);
                if (refunded) {
                    holder.setText(R.id.refund_type_tv, item.getRefundTypeText());
                    holder.setText(R.id.refund_money_tv, getString(R.string.rmb_sign_format,
                            AmountUtils.fen2yuan(item.getRefundMoney())));
                    holder.setText(R.id.refund_time_tv, item.getRefundTime());
                }
            }
        };
        // The empty view is set before the adapter is attached, so an empty or null result shows
        // it.
        adapter.setEmptyView(R.layout.empty_view_for_pay_record_list, recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
